/*
 * Collects a name and a description for a PDF received from another app, and saves it as a
 * customer document. The host context must implement ExternalFileInterface, which supplies the
 * CustomerDoc being built. Tapping send runs save, which compresses the PDF, fills the doc and
 * hands it to the presenter. When the presenter reports persisted, a sticky EntityCreatedEvent is
 * posted for list screens and the activity finishes.
 */
package br.com.pelnotra.ui.fragments.customer.files;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.presenter.files.externalApp.CustomerExternalFileDescriptionPresenter;
import br.com.pelnotra.presenter.files.externalApp.CustomerExternalFileDescriptionView;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.util.ExternalFileInterface;
import br.com.pelnotra.util.FileUtils;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

public class CustomerExternalFileDescriptionFragment extends BaseFragment implements CustomerExternalFileDescriptionView {
    @InjectView(R.id.btn_send)
    protected FloatingActionButton mCreateButton;
    @InjectView(R.id.name)
    MaterialEditText mName;
    @InjectView(R.id.description)
    MaterialEditText mDescription;
    CustomerExternalFileDescriptionPresenter presenter;

    @OnClick(R.id.btn_send)
    public void onSendClick() {
        save();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_customer_external_file_description;
    }

    public static Fragment newInstance() {
        Fragment fragment = new CustomerExternalFileDescriptionFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CustomerExternalFileDescriptionPresenter(this);
        presenter.init();
        PrintDrawable createDrawable = new PrintDrawable.Builder(mContext)
                .iconTextRes(R.string.ic_action_ok)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        mCreateButton.setImageDrawable(createDrawable.getCurrent());
    }

    @Override
    public boolean save() {
        // The cast fails unless the fragment is attached to a context that implements
        // ExternalFileInterface.
        CustomerDoc cd = ((ExternalFileInterface) mContext).getDoc();
        // validate runs the name field's configured validators; when it fails, nothing is
        // compressed or persisted.
        if (mName.validate()) {
            // If compression throws, the stack trace is printed and the doc is not persisted.
            try {
                // The file, fileName and fileExt fields are set only after compression returns, so
                // a failure leaves the doc's file fields as they were. The file name is the last
                // segment of the document URI.
                cd.file = FileUtils.compressPDF(cd.docUri);
                cd.fileName = cd.docUri.getLastPathSegment();
                cd.fileExt = "pdf";
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Name and description are read from the inputs only after the file step has
            // succeeded.
            cd.name = mName.getText().toString();
            cd.description = mDescription.getText().toString();
            presenter.persist(cd);
            Log.d("Debug FILE", cd.toString());
        }
        return true;
    }

    @Override
    public void loading() {

    }

    @Override
    public void persisted(CustomerDoc customerDoc) {
        // The event is sticky so that a screen registering later still receives it; the activity
        // closes right after posting it.
        EventBus.getDefault().postSticky(new EntityCreatedEvent<>(customerDoc));
        getActivity().finish();
    }

    @Override
    public void hide() {
    }
}
