/*
 * Screen that loads one customer's anamnese questionnaire, shows it as a vertical list for the
 * user to answer, and saves it. onCreate builds the presenter and adapter and reads the anamnese
 * and customer ids from the intent extras. It then asks the presenter for the form, unless a
 * CustomerAnamnese saved in the bundle can be restored. The presenter calls back through the view
 * interface: showResult, offline and anamnesesLoadError switch the visible state and the
 * allowToSave flag, which gates the save menu action. Saving sends the adapter's current items to
 * the presenter. On success the screen returns RESULT_OK, posts a sticky refresh event and closes.
 */
package br.com.pelnotra.ui.activities.anamnese;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.RefreshCustomerEvent;
import br.com.pelnotra.domain.models.Anamnese;
import br.com.pelnotra.domain.models.CustomerAnamnese;
import br.com.pelnotra.presenter.anamnese.AnamneseFormPresenter;
import br.com.pelnotra.presenter.view.AnamneseFormView;
import br.com.pelnotra.ui.activities.commons.BaseListActivity;
import br.com.pelnotra.ui.adapters.AnamneseFormAdapter;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

public class AnamneseFormActivity extends BaseListActivity implements AnamneseFormView {

    //region ViewInject
    @InjectView(R.id.recycler_anamnese_questions)
    RecyclerView mRecyclerView;
    //endregion

    private ProgressDialog loadingAnamneseForm;

    private AnamneseFormPresenter anamneseFormPresenter;

    private AnamneseFormAdapter anamneseFormAdapter;

    private Anamnese anamnese;

    private Integer customerId;
    private Integer anamneseId;

    /**
     * Starts false, so tapping save before a form arrives only shows a toast. It becomes true only
     * when a non-empty question list is shown, and the offline and error callbacks set it back to
     * false.
     */
    private Boolean allowToSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary_anamnese));

        // The presenter exists before any load request, because both the fresh-load path and the
        // restore path below use it.
        anamneseFormPresenter = new AnamneseFormPresenter(this);
        anamneseFormPresenter.init();

        anamneseFormAdapter = new AnamneseFormAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(anamneseFormAdapter);

        // Both ids are kept in fields because tryAgain and updateForm reuse them later.
        anamneseId = getIntent().getExtras().getInt("br.com.pelnotra.ANAMNESE");
        customerId = getIntent().getExtras().getInt("br.com.pelnotra.domain.models.Customer");

        if (anamneseId == null || customerId == null) {
            finish();
        }

        // A fresh start always loads from the presenter. After a recreation, the form stored by
        // onSaveInstanceState is reused, so answers typed so far are kept.
        if (savedInstanceState == null) {
            anamneseFormPresenter.getAnamneseForm(anamneseId, customerId);
        } else {
            CustomerAnamnese aux = savedInstanceState.getParcelable("br.com.pelnotra.ANAMNESE_LIST");
            if (aux == null) {
                // nothing was saved (e.g. the form had not loaded yet), so load it again
                anamneseFormPresenter.getAnamneseForm(anamneseId, customerId);
            } else {
                // The restored object goes back onto the presenter so the next onSaveInstanceState
                // finds it again. This keeps the answers across repeated recreations.
                anamneseFormPresenter.customerAnamnese = aux;
                showResult(aux);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_teeth_manage, menu);
        // The save item's icon is replaced with a font-drawn icon in the toolbar icon color and
        // size.
        PrintDrawable drawable = (new PrintDrawable.Builder(this)).iconTextRes(R.string.ic_action_ok)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        menu.findItem(R.id.action_save).setIcon(drawable);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ok stays true for the two items handled here, which marks the event as consumed; any
        // other item falls through to the base class.
        boolean ok = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_save:
                // The keyboard is hidden whether or not saving is allowed.
                AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
                if (allowToSave) {
                    updateForm();
                } else {
                    Toast.makeText(this, getString(R.string.anamnese_form_save_disabled), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                ok = super.onOptionsItemSelected(item);
                break;
        }
        return ok;
    }

    //region Overriden Methods

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_anamnese_form;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public void hideLoading() {
        // Skipped while the activity is finishing and when no dialog has been shown yet.
        if (!isFinishing() && loadingAnamneseForm != null && loadingAnamneseForm.isShowing()) {
            loadingAnamneseForm.cancel();
            loadingAnamneseForm.dismiss();
        }
    }

    @Override
    public void showResult(CustomerAnamnese result) {
        toolbar.setTitle(result.anamnese.name);
        anamnese = result.anamnese;
        // These adapter items are what updateForm later sends and what onSaveInstanceState writes
        // back into the presenter's object.
        anamneseFormAdapter.addAll(result.anamneseQuestionAndAnswerList);
        allowToSave = true;

        // states view
        setRefreshingSwipe(false);
        mSwipeRefreshError.setVisibility(View.GONE);
        mSwipeRefreshOffline.setVisibility(View.GONE);
        // A null or empty question list shows the empty state and blocks saving. For example, a
        // result with zero questions hides the list, and a later save tap only shows the disabled
        // toast.
        if (result.anamneseQuestionAndAnswerList == null || result.anamneseQuestionAndAnswerList.isEmpty()) {
            showEmptySwipeRefresh();

            allowToSave = false;

            mRecyclerView.setVisibility(View.GONE);
        } else {
            showDefaultSwipeRefresh();

            allowToSave = true;

            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void offline() {
        showOfflineSwipeRefresh();

        allowToSave = false;

        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void anamnesesLoadError(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();

        allowToSave = false;

        showErrorSwipeRefresh();
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(@StringRes Integer path) {
        // The last argument makes the dialog non-cancelable, so it stays until hideLoading
        // dismisses it.
        loadingAnamneseForm = ProgressDialog.show(this, "", getString(path), true, false);
    }

    @Override
    public void invalidDescription(int position) {
        // Positions are zero-based in the list but shown one-based, so position 2 appears as
        // question 3 in the message.
        Toast.makeText(this, getString(R.string.anamnese_form_invalid_description, String.valueOf(position + 1)), Toast.LENGTH_LONG).show();

        // The lookup matches a view whose tag equals the boxed position. A row that isn't
        // currently attached isn't found, so in that case only the toast appears.
        MaterialEditText materialEditText = (MaterialEditText) mRecyclerView.findViewWithTag(position);
        if (materialEditText != null) {
            materialEditText.validate();
        }
    }

    @Override
    public void invalidAnswer(int position) {
        Toast.makeText(this, getString(R.string.anamnese_form_invalid_answer, String.valueOf(position + 1)), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSuccess() {
        Toast.makeText(this, getString(R.string.anamnese_form_anamnese_updated), Toast.LENGTH_LONG).show();
        // RESULT_OK tells a caller that started this screen for a result that the form was saved.
        // The sticky event is also delivered to subscribers that register later.
        setResult(RESULT_OK);
        EventBus.getDefault().postSticky(new RefreshCustomerEvent());
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //endregion

    @OnClick({R.id.try_again, R.id.try_again_connect})
    public void tryAgain() {
        // Reloads with the same ids read in onCreate.
        anamneseFormPresenter.getAnamneseForm(anamneseId, customerId);
    }

    private void updateForm() {
        // Passes the ids, the anamnese from the last showResult, and the adapter's items, which
        // hold the user's edits.
        anamneseFormPresenter.updateForm(customerId, anamneseId, anamnese, anamneseFormAdapter.getItems());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Nothing is stored until the presenter holds a loaded form, so a recreation before that
        // falls back to a fresh load in onCreate. The adapter's items are copied onto the object
        // first, so typed answers go into the bundle.
        CustomerAnamnese aux = anamneseFormPresenter.customerAnamnese;
        if (aux != null) {
            aux.setAnamneseQuestionAnswerList(anamneseFormAdapter.getItems());
            outState.putParcelable("br.com.pelnotra.ANAMNESE_LIST", aux);
        }

        super.onSaveInstanceState(outState);
    }
}
