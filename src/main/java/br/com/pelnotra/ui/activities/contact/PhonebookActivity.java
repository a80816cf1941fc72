/*
 * Shows one phonebook entry, read from a Parcelable extra, as rows for name, phone, cellphone, fax
 * and email with icons, hiding each row whose value is empty. onCreate checks the toolbar and the
 * extra, creates a PhonebookPresenter with itself as the PhonebookView, binds the fields and
 * styles the toolbar. Tapping a phone-type icon places a call once CALL_PHONE is granted, and the
 * email icon opens an email action. For PERSONAL entries the menu offers edit, which sends the
 * entry to PhonebookManageActivity and rebinds the returned copy, and delete, which confirms, asks
 * the presenter to delete, then on the contactRemoved callback closes the screen.
 */
package br.com.pelnotra.ui.activities.contact;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalvanex.commons.system.IntentUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.models.Contact;
import br.com.pelnotra.domain.models.ContactType;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.presenter.phonebook.PhonebookPresenter;
import br.com.pelnotra.presenter.view.PhonebookView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

public class PhonebookActivity extends BaseActivity implements PhonebookView {

    /**
     * Container of the name row, hidden as a whole when the name is empty. The phone, cellphone,
     * fax and email containers below each also have a separator view that is hidden together with
     * the container.
     */
    @InjectView(R.id.name_view)
    View mNameView;

    @InjectView(R.id.phone_view)
    View mPhoneView;

    @InjectView(R.id.cellphone_view)
    View mCellphoneView;

    @InjectView(R.id.fax_view)
    View mFaxView;

    @InjectView(R.id.email_view)
    View mEmailView;

    @InjectView(R.id.phone_view_separator)
    View mPhoneViewSeparator;

    @InjectView(R.id.cellphone_view_separator)
    View mCellphoneViewSeparator;

    @InjectView(R.id.fax_view_separator)
    View mFaxViewSeparator;

    @InjectView(R.id.email_view_separator)
    View mEmailViewSeparator;

    /**
     * Icon and text pairs filled by bindContactInformation. The phone, cellphone, fax and email
     * icons are also click targets.
     */
    @InjectView(R.id.name_image)
    protected ImageView mNameImage;

    @InjectView(R.id.name_text)
    protected TextView mNameText;

    @InjectView(R.id.phone_image)
    protected ImageView mPhoneImage;

    @InjectView(R.id.phone_text)
    protected TextView mPhoneText;

    @InjectView(R.id.cellphone_image)
    protected ImageView mCellphoneImage;

    @InjectView(R.id.cellphone_text)
    protected TextView mCellphoneText;

    @InjectView(R.id.fax_image)
    protected ImageView mFaxImage;

    @InjectView(R.id.fax_text)
    protected TextView mFaxText;

    @InjectView(R.id.email_image)
    protected ImageView mEmailImage;

    @InjectView(R.id.email_text)
    protected TextView mEmailText;

    @InjectView(R.id.contact_type)
    protected TextView mContactTypeText;

    /**
     * Receives the delete requests and the recent-list removal, and reports back through the
     * PhonebookView callbacks.
     */
    private PhonebookPresenter presenter;

    /**
     * The entry on screen. It is replaced by the edited copy in onActivityResult, and only the
     * first element of contactsAttributes is ever shown or used.
     */
    private Phonebook phonebook;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_contact;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar is checked before anything else because configureActionBarToolbar styles it and
        // sets its navigation listener.
        if(toolbar == null) {
            throw new IllegalArgumentException("This activity must have a Toolbar");
        }

        // The same key is used when passing the entry to the edit screen and when reading its
        // result.
        phonebook = getIntent().getExtras().getParcelable("br.com.pelnotra.domain.models.Contact");

        if(phonebook == null) {
            throw new IllegalArgumentException("ContactActivity must have a parcelable Extras.CONTACT");
        }

        // Created before binding so the menu and delete handlers always find a presenter.
        presenter = new PhonebookPresenter(this);

        bindContactInformation();
        configureActionBarToolbar();
    }

    /**
     * Called from onCreate and again after an edit, so it must fully reset the screen each time
     * rather than assume the initial layout state.
     */
    private void bindContactInformation() {
        // Guarantees an element at index 0, so every get(0) below and in the click handlers cannot
        // go out of bounds for an entry without contacts.
        if(phonebook.contactsAttributes.isEmpty())
            phonebook.contactsAttributes.add(new Contact());

        // Everything is made visible first so that a row hidden on an earlier pass comes back when
        // an edit fills in its value, for example a fax number added after it was blank.
        mNameView.setVisibility(View.VISIBLE);
        mPhoneView.setVisibility(View.VISIBLE);
        mPhoneViewSeparator.setVisibility(View.VISIBLE);
        mCellphoneView.setVisibility(View.VISIBLE);
        mCellphoneViewSeparator.setVisibility(View.VISIBLE);
        mFaxView.setVisibility(View.VISIBLE);
        mFaxViewSeparator.setVisibility(View.VISIBLE);
        mEmailView.setVisibility(View.VISIBLE);
        mEmailViewSeparator.setVisibility(View.VISIBLE);

        if(TextUtils.isEmpty(phonebook.name)) {
            mNameView.setVisibility(View.GONE);
        }
        // Each empty value hides its row and that row's separator together, so no separator is
        // left without a row.
        if(TextUtils.isEmpty(phonebook.contactsAttributes.get(0).phone)) {
            mPhoneView.setVisibility(View.GONE);
            mPhoneViewSeparator.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(phonebook.contactsAttributes.get(0).cellphone)) {
            mCellphoneView.setVisibility(View.GONE);
            mCellphoneViewSeparator.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(phonebook.contactsAttributes.get(0).fax)) {
            mFaxView.setVisibility(View.GONE);
            mFaxViewSeparator.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(phonebook.contactsAttributes.get(0).email)) {
            mEmailView.setVisibility(View.GONE);
            mEmailViewSeparator.setVisibility(View.GONE);
        }

        mNameImage.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_contact_name)
                .iconColorRes(R.color.contact_detail_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        mNameText.setText(phonebook.name);

        mPhoneImage.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_contact_phone_home)
                .iconColorRes(R.color.contact_detail_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        mPhoneText.setText(phonebook.contactsAttributes.get(0).phone);

        mCellphoneImage.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_contact_cellphone)
                .iconColorRes(R.color.contact_detail_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        mCellphoneText.setText(phonebook.contactsAttributes.get(0).cellphone);

        mFaxImage.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_contact_fax)
                .iconColorRes(R.color.contact_detail_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        mFaxText.setText(phonebook.contactsAttributes.get(0).fax);

        mEmailImage.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_contact_email_big)
                .iconColorRes(R.color.contact_detail_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        mEmailText.setText(phonebook.contactsAttributes.get(0).email);

        // The type is shown as a display name resolved from the entry's ContactType.
        mContactTypeText.setText(PelnoTraUtils.getContactTypeName(this, phonebook.type));
    }

    /**
     * The switch picks the number by the clicked view's id: phone_image gives phone,
     * cellphone_image gives cellphone, fax_image gives fax. Any other id leaves phone as null.
     */
    @OnClick({R.id.phone_image, R.id.cellphone_image, R.id.fax_image})
    public void onClickPhone(View v) {
        String phone = null;
        switch (v.getId()) {
            case R.id.phone_image:
                phone = phonebook.contactsAttributes.get(0).phone;
                break;
            case R.id.cellphone_image:
                phone = phonebook.contactsAttributes.get(0).cellphone;
                break;
            case R.id.fax_image:
                phone = phonebook.contactsAttributes.get(0).fax;
                break;
        }

        // When the permission is missing, this tap only requests it with request code 1 and does
        // not start a call.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
         /*
          * Ainda não possui a permissão de chamar telefones.
          * Requisitando permissão.
          */
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    1);
        } else {
            //já foi concedida a permissão
            IntentUtils.startCallPhoneActivity(PhonebookActivity.this, phone);
        }
    }

    @OnClick(R.id.email_image)
    public void onClickEmail() {
        // Only the recipient address is supplied, from the first contact; the other arguments are
        // passed as null.
        IntentUtils.sendEmailActivity(this, null, phonebook.contactsAttributes.get(0).email, null, null);
    }

    private void configureActionBarToolbar() {
        // The toolbar background is made transparent, its title hidden and the up arrow shown, so
        // only the back navigation remains visible on it.
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"NewApi"})
            public void onClick(View view) {
                // Setting RESULT_CANCELED tells the caller nothing changed when the user leaves
                // with the toolbar arrow. finishAfterTransition needs API 21, which the NewApi
                // suppression covers since it is only reached when isLollipop() is true.
                setResult(RESULT_CANCELED);
                if(isLollipop())
                    finishAfterTransition();
                else
                    finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only PERSONAL entries get the edit and delete actions; returning false for other types
        // means no options menu is shown at all.
        boolean hasAction = phonebook.type.equals(ContactType.PERSONAL);
        if (hasAction) {
            getMenuInflater().inflate(R.menu.menu_customer, menu);
            menu.findItem(R.id.action_edit).setIcon(new PrintDrawable.Builder(this)
                    .iconTextRes(R.string.ic_action_edit)
                    .iconColorRes(R.color.toolbar_icon)
                    .iconSizeRes(R.dimen.toolbar_icon_size)
                    .build());
            menu.findItem(R.id.action_delete).setIcon(new PrintDrawable.Builder(this)
                    .iconTextRes(R.string.ic_trash)
                    .iconColorRes(R.color.toolbar_icon)
                    .iconSizeRes(R.dimen.toolbar_icon_size)
                    .build());
        }
        return hasAction;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home goes through onBackPressed so it also sets RESULT_CANCELED. delete only opens the
        // confirmation dialog and returns false; edit returns true; unknown ids fall back to the
        // superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_delete:
                confirmDelete();
                handled = false;
                break;
            case R.id.action_edit:
                startEditContactActivity();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Nothing is deleted unless the positive button is pressed. Cancel only dismisses the dialog.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.delete_contact));
        builder.setMessage(R.string.delete_contact_message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                presenter.deleteContact(phonebook);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void startEditContactActivity() {
        Intent intent = new Intent(this, PhonebookManageActivity.class);
        intent.putExtra("br.com.pelnotra.domain.models.Contact", phonebook);
        // Request code 3 is the one onActivityResult matches to handle the edited entry.
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a non-OK result leaves the current entry and screen unchanged.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, getString(R.string.contact_persisted), Toast.LENGTH_LONG).show();
                // Replaces the shown entry with the saved copy returned under the same key, then
                // rebinds so that rows hide or reappear to match the new values.
                phonebook = data.getParcelableExtra("br.com.pelnotra.domain.models.Contact");
                bindContactInformation();
            }
        }
    }

    /**
     * PhonebookView callback used once the deletion succeeds.
     */
    @Override
    public void contactRemoved() {
        presenter.removeContactFromRecentList(phonebook);
        // Posted as sticky so a subscriber that registers after this screen closes still receives
        // the deleted entry.
        EventBus.getDefault().postSticky(new EntityDeletedEvent<>(phonebook));
        supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_CANCELED for a back press.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
