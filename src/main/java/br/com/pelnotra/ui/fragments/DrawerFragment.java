/*
 * Runs the side navigation drawer: it shows the current clinic and user name, lets the user switch
 * clinics from a list, and forwards menu clicks to the host activity. The host must implement
 * NavigableActivityListener, or onAttach throws. onViewCreated builds the clinic RecyclerView
 * before creating DrawerPresenter with this fragment as its DrawerView and calling init. The
 * DrawerView methods populateClinicsList, showUserName and showClinic then update the header and
 * list, and onDestroyView releases the presenter. Opening or closing the clinic chooser also
 * requests a fresh token, whose clinic list refills the adapter.
 */
package br.com.pelnotra.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.elnevia.views.BezelImageView;
import br.com.jalvanex.commons.system.LogUtils;
import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.repository.remote.ClinicRemoteRepository;
import br.com.pelnotra.domain.repository.remote.TokenCheckRemoteRepository;
import br.com.pelnotra.presenter.DrawerPresenter;
import br.com.pelnotra.presenter.view.DrawerView;
import br.com.pelnotra.ui.activities.treatment.QRCodeReadActivity;
import br.com.pelnotra.ui.adapters.ClinicsAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.util.DrawerPrivilegesDelegate;
import br.com.pelnotra.ui.util.NavigableActivityListener;
import br.com.pelnotra.ui.util.OnClinicChangeListener;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Fragmento responsável pela funcionalidade dos itens do menu lateral,
 * repassando para a activity hospedeira de onde veio um click em um dos botões
 * para que esta a altere o fragmento atual e apresente o apropriado.
 */
public class DrawerFragment extends BaseFragment implements DrawerView {

    private static final String TAG = LogUtils.makeLogTag(DrawerFragment.class);

    /**
     * Set in onAttach and cleared in onDetach. The delayed runnable and the click handlers check
     * it for null because they can run while the fragment is detached.
     */
    private NavigableActivityListener mNavigableActivity;

    private ClinicsAdapter mClinicsAdapter;
    /**
     * The menu item currently highlighted; setSelectedMenuItem clears it before marking a new one.
     */
    private View selectedMenuItem;
    private DrawerPresenter presenter;

    @InjectView(R.id.clinic_name_text)
    protected TextView mClinicName;
    @InjectView(R.id.profile_name_text)
    protected TextView mProfileName;
    @InjectView(R.id.clinic_image)
    protected BezelImageView mClinicImage;
    @InjectView(R.id.clinic_list)
    protected RecyclerView mClinicRecyclerView;
    @InjectView(R.id.more_clinics_indicator)
    protected View mMoreClinicsIndicator;
    @InjectView(R.id.navdrawer_section_list)
    protected View mSectionList;

    private DrawerPrivilegesDelegate drawerPrivilegesDelegate = new DrawerPrivilegesDelegate();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_drawer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerPrivilegesDelegate.onCreate();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureRecyclerView();
        // The adapter must exist before the presenter starts, because populateClinicsList and
        // hasManyClinics both dereference mClinicsAdapter.
        drawerPrivilegesDelegate.checkUserPrivileges(view);

        // After 500 ms the runnable reads the host's current fragment id and highlights the drawer
        // item with that id. An id of 0 leaves the highlight untouched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mNavigableActivity != null) {
                    //Inicializa o item selecionado com o que estiver selecionado no corrente fragmento
                    //no container principal.
                    final int item = mNavigableActivity.getFragmentId();
                    if(item != 0) {
                        selectedMenuItem = view.findViewById(item);
                        selectedMenuItem.setSelected(true);
                    }
                }
            }
        }, 500);

        presenter = new DrawerPresenter(this);
        presenter.init();
    }

    @Override
    public void onDestroyView() {
        this.presenter.release();
        super.onDestroyView();
    }

    private void configureRecyclerView() {

        mClinicRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mClinicRecyclerView.setLayoutManager(layoutManager);

        mClinicRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mClinicsAdapter = new ClinicsAdapter();
        // onClinicClickedListener is a field initialised when the fragment is constructed, so it
        // already exists when this method runs.
        mClinicsAdapter.setOnItemClickListener(onClinicClickedListener);
        mClinicRecyclerView.setAdapter(mClinicsAdapter);
    }

    AdapterView.OnItemClickListener onClinicClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i indexes the adapter's items. The chosen clinic goes first to the
            // presenter, then to the remote repository by its int id, and then to the host. The
            // host is cast to OnClinicChangeListener, so it must implement that interface as well.
            final Clinic clinic = (Clinic) mClinicsAdapter.getItem(i);

            presenter.chanceCurrentClinic(clinic);

            ClinicRemoteRepository clinicRemoteRepository = new ClinicRemoteRepository();
            clinicRemoteRepository.updateClinic(new Integer(clinic.id.intValue()));

            if( mNavigableActivity != null ) {
               ((OnClinicChangeListener) mNavigableActivity).onClinicChanged();
            }

            // Clearing the chooser's selected flag keeps it in step with the hidden list, so the
            // next tap in toggleClinicsList opens the list again.
            getView().findViewById(R.id.choose_clinic).setSelected(false);
            hideClinicsList();
        }
    };

    @OnClick(R.id.choose_clinic)
    public void toggleClinicsList(View v){

        // Each tap starts a token request, whether it opens or closes the list. On success the
        // stored Token is replaced and the list is refilled; an error changes nothing.
        TokenCheckRemoteRepository tokenCheckRemoteRepository = new TokenCheckRemoteRepository();
        tokenCheckRemoteRepository.get(updateTokenInformation(this));

        // The chooser's selected flag records whether the list is open, so a selected view means
        // this tap closes it.
        if(v.isSelected()) {
            v.setSelected(false);
            hideClinicsList();
        }
        else {
            v.setSelected(true);
            showClinicsList();
        }
    }

    @NonNull
    private RepositoryListener<Token> updateTokenInformation(final DrawerFragment fragmet) {
        return new RepositoryListener<Token>() {
            @Override
            public void success(Token token) {
                LogUtils.LOGD("CLINIC", "Token atualizado");

                // The token is stored under the key "Token" before the list is refilled from
                // token.user.clinics.
                DowStorage.getInstance().set("Token", token, Token.class);
                fragmet.populateClinicsList(token.user.clinics);
            }

            @Override
            public void error(ApiException e) {

            }
        };
    }

    @OnClick(R.id.drawer_logout)
    public void onClickLogout(View v) {
        PelnoTraUtils.logout(getActivity());
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Ouve o evento de click no item do menu selecionado e repassa para a activity controladora
     * tomar as devidas ações de seleção de fragmento.
     * @param v View origem do evento.
     */
    @OnClick({R.id.drawer_agenda, R.id.drawer_contacts, R.id.drawer_customers, R.id.drawer_financial_incoming,
            R.id.drawer_financial_outgoing, R.id.drawer_financial_cashflow, R.id.drawer_about})
    public void drawerMenuItemClicked(View v) {
        // A tap on the item already shown does nothing. Otherwise the options menu is rebuilt, the
        // host shows the fragment for the clicked id, the highlight moves and the drawer is
        // toggled; for example, tapping contacts while agenda is shown does all four.
        if(mNavigableActivity != null && v.getId() != mNavigableActivity.getFragmentId()){
            LogUtils.LOGD(TAG, "Access to fragment via Drawer: " + v.getId());
            getActivity().invalidateOptionsMenu();
            mNavigableActivity.showFragmentFor(v.getId());
            setSelectedMenuItem(v);
            mNavigableActivity.toggleDrawer();
        }
    }

    /**
     * With a null v the old highlight is cleared but selectedMenuItem keeps its reference.
     */
    private void setSelectedMenuItem(View v) {
        if(selectedMenuItem != null)
            selectedMenuItem.setSelected(false);

        if(v != null) {
            selectedMenuItem = v;
            selectedMenuItem.setSelected(true);
        }
    }

    /**
     * Mostra o indicador de que há outras clínicas disponíveis (no selecionador de clínica)
     */
    private void showMoreClinicsIndicator() {
        mMoreClinicsIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * True only with two or more clinics, so a single clinic never shows the indicator through
     * this class.
     */
    public boolean hasManyClinics() {
        return mClinicsAdapter.getItemCount() > 1;
    }

    /**
     * The clinic list and the section list swap visibility. INVISIBLE keeps the hidden one's
     * layout space.
     */
    private void showClinicsList(){
        mClinicRecyclerView.setVisibility(View.VISIBLE);
        mSectionList.setVisibility(View.INVISIBLE);
    }

    private void hideClinicsList() {
        mClinicRecyclerView.setVisibility(View.INVISIBLE);
        mSectionList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (hasManyClinics()) {
            showMoreClinicsIndicator();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof NavigableActivityListener) {
            mNavigableActivity = (NavigableActivityListener)activity;
        }
        else {
            throw new IllegalArgumentException("Activity não implementa interface de comunicação " +
                    NavigableActivityListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        mNavigableActivity = null;
        super.onDetach();
    }

    @Override
    public void populateClinicsList(List<Clinic> clinics) {
        mClinicsAdapter.replace(clinics);
        if (hasManyClinics()) {
            showMoreClinicsIndicator();
        }
    }

    @Override
    public void showUserName(String name) {
        mProfileName.setText(name);
    }

    @Override
    public void showClinic(Clinic clinic) {
        // Loads the bundled menu logo whatever the clinic is, fitted to the image view's size;
        // only the name text comes from the clinic.
        Picasso.with(getActivity())
                .load(R.drawable.img_logo_menu)
                .fit()
                .into(mClinicImage);

        mClinicName.setText(clinic.name);
    }

    @OnClick(R.id.drawer_qrcode)
    public void onClickQrCode(View v){
        Intent intent = new Intent(mContext, QRCodeReadActivity.class);
        startActivity(intent);
    }

}
