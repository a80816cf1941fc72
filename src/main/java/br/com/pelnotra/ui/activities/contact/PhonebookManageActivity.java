/*
 * A form screen that either creates a new phonebook entry or edits one passed in through the
 * intent. The entry is a Phonebook whose first Contact holds the phone, cellphone, fax and email.
 * onCreate picks type 1 for a new entry or 2 for an edit, hands it to PhonebookManagePresenter,
 * installs the field validators and fills the form through userLoadCompleted. Save validates every
 * field, copies the form text into the Phonebook and calls presenter.persist. The
 * ContactManageView callback contactPersisted then returns the entry as the activity result, posts
 * a sticky created or updated event and closes the screen.
 */
package br.com.pelnotra.ui.activities.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Contact;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.presenter.phonebook.PhonebookManagePresenter;
import br.com.pelnotra.presenter.view.ContactManageView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.widgets.EmptyEmailFieldValidator;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.EmptyPhoneFieldValidator;
import br.com.pelnotra.ui.widgets.PhoneEditText;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Activity utilizada para criação de contatos novos e/ou edição.
 */
public class PhonebookManageActivity extends BaseActivity implements ContactManageView {

    public static final int REQUEST_CODE_MANAGE = 2;
    public static final int REQUEST_CODE_EDIT = 3;

    @InjectView(R.id.name_image)
    protected ImageView mNameImage;
    @InjectView(R.id.name_text)
    protected MaterialEditText mNameText;
    @InjectView(R.id.phone_image)
    protected ImageView mPhoneImage;
    @InjectView(R.id.phone_text)
    protected PhoneEditText mPhoneText;
    @InjectView(R.id.cellphone_image)
    protected ImageView mCellphoneImage;
    @InjectView(R.id.cellphone_text)
    protected PhoneEditText mCellphoneText;
    @InjectView(R.id.fax_image)
    protected ImageView mFaxImage;
    @InjectView(R.id.fax_text)
    protected PhoneEditText mFaxText;
    @InjectView(R.id.email_image)
    protected ImageView mEmailImage;
    @InjectView(R.id.email_text)
    protected MaterialEditText mEmailText;

    /**
     * This one instance is shared by all the steps. onCreate sets it, userLoadCompleted displays
     * it, updateContactInformation writes into it, and contactPersisted puts it into the result
     * intent.
     */
    private Phonebook contact;
    private PhonebookManagePresenter presenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_contact_manage;
    }

    /**
     * Desabilita o drawer layout.
     */
    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolbar is inherited from BaseActivity and is checked only after super.onCreate. A
        // layout without a toolbar therefore stops creation right here.
        if (toolbar == null) {
            throw new IllegalArgumentException("This activity must have a Toolbar");
        }

        // 1 = novo contato, 2 = edição
        int type = 2;
        // The key is the Contact class name, but the value read back is a Phonebook.
        // SearchPhonebookActivity and contactPersisted use the same key string, so all three
        // places must change together.
        contact = getIntent().getParcelableExtra("br.com.pelnotra.domain.models.Contact");

        // Caso não venha um contato no intent é criado um novo
        if (contact == null) {
            contact = new Phonebook();
            type = 1;
        }
        // setType must run before init, and the same type later comes back in contactPersisted to
        // choose which event to post.
        presenter = new PhonebookManagePresenter(this);
        presenter.setType(type);
        presenter.init();

        configureToolbar();

        // Both calls read the fields injected during super.onCreate. Validators are attached
        // before userLoadCompleted puts the initial text into the fields.
        createValidators();
        userLoadCompleted(contact);
    }

    /**
     * Método utilizado para criar validações nos campos do formulário.
     */
    private void createValidators() {
        // Each phone validator is given the field it guards. The name field and the email field
        // each get a validator with no field argument.
        EmptyFieldValidator notEmpty = new EmptyFieldValidator(this);
        EmptyEmailFieldValidator emailNotEmpty = new EmptyEmailFieldValidator(this);
        EmptyPhoneFieldValidator phoneNotEmpty = new EmptyPhoneFieldValidator(this, mPhoneText);
        EmptyPhoneFieldValidator cellphoneNotEmpty = new EmptyPhoneFieldValidator(this, mCellphoneText);
        EmptyPhoneFieldValidator faxNotEmpty = new EmptyPhoneFieldValidator(this, mFaxText);
        mFaxText.addValidator(faxNotEmpty);
        mCellphoneText.addValidator(cellphoneNotEmpty);
        mPhoneText.addValidator(phoneNotEmpty);
        mNameText.addValidator(notEmpty);
        mEmailText.addValidator(emailNotEmpty);

    }

    private void configureToolbar() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact_manage, menu);
        MenuItem save = menu.findItem(R.id.action_save);
        // The save item's icon is replaced by a PrintDrawable drawn from an icon-font string,
        // using the toolbar color and size resources.
        save.setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_action_ok)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like Back, so the screen is left without saving.
                onBackPressed();
                handled = true;
                break;
            case R.id.action_save:
                saveOrUpdateContact();
                // The keyboard is hidden after every save attempt, whether or not validation
                // passed.
                AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Método para atualizar ou persistir o contato.
     */
    private void saveOrUpdateContact() {
        // When validation fails, contact is left untouched and only a toast is shown. Nothing is
        // sent to the presenter.
        if (allFieldsAreValid()) {
            updateContactInformation();
            presenter.persist(contact);
        } else {
            Toast.makeText(
                    PhonebookManageActivity.this,
                    getString(R.string.verify_error_fields),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Método para atualizar o objeto tipo contato com os dados.
     */
    private void updateContactInformation() {
        // The name is written twice: to the Phonebook and to its first Contact.
        contact.name = mNameText.getText().toString();
        // A missing list is created and an empty list gets a placeholder Contact, so the get(0)
        // calls below always have an element. Only index 0 is ever written, and any further
        // Contacts are left unchanged.
        if (contact.contactsAttributes == null) {
            contact.contactsAttributes = new ArrayList<>();
        }
        if (contact.contactsAttributes.isEmpty()) {
            contact.contactsAttributes.add(new Contact());
        }

        contact.contactsAttributes.get(0).name = mNameText.getText().toString();
        contact.contactsAttributes.get(0).phone = mPhoneText.getText().toString();
        contact.contactsAttributes.get(0).cellphone = mCellphoneText.getText().toString();
        contact.contactsAttributes.get(0).email = mEmailText.getText().toString();
        contact.contactsAttributes.get(0).fax = mFaxText.getText().toString();
    }

    /**
     * Método para checar a consistencia de todos os dados recebidos.
     */
    private boolean allFieldsAreValid() {
        // Because && short-circuits, checking stops at the first field that fails, in the order
        // name, fax, phone, cellphone, email. For example, if the name is empty, the other four
        // validators are never called.
        return mNameText.validate() && mFaxText.validate() && mPhoneText.validate()
                && mCellphoneText.validate() && mEmailText.validate();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void userLoadCompleted(Phonebook contacts) {
        // This mutates the object passed in. With the activity's own contact, the placeholder
        // added here is the one updateContactInformation later fills.
        if (contacts.contactsAttributes.isEmpty()) {
            contacts.contactsAttributes.add(new Contact());
        }
        // Every row icon uses the same color and size. Only the icon-font string differs from row
        // to row.
        mNameImage.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_contact_name)
                .iconColorRes(R.color.contact_detail_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        // The name text comes from Phonebook.name, while the other four fields are read from the
        // first Contact.
        mNameText.setText(contacts.name);
        mPhoneImage.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_contact_phone_home)
                .iconColorRes(R.color.contact_detail_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        mPhoneText.setText(contacts.contactsAttributes.get(0).phone);
        mCellphoneImage.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_contact_cellphone)
                .iconColorRes(R.color.contact_detail_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        mCellphoneText.setText(contacts.contactsAttributes.get(0).cellphone);
        mFaxImage.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_contact_fax)
                .iconColorRes(R.color.contact_detail_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        mFaxText.setText(contacts.contactsAttributes.get(0).fax);
        mEmailImage.setImageDrawable(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_contact_email_big)
                .iconColorRes(R.color.contact_detail_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        mEmailText.setText(contacts.contactsAttributes.get(0).email);
    }

    @Override
    public void contactPersisted(Phonebook result, int type) {
        Intent intent = new Intent();
        // The result intent carries the activity's contact field, whereas the event below carries
        // the result parameter.
        intent.putExtra("br.com.pelnotra.domain.models.Contact", contact);
        setResult(RESULT_OK, intent);
        // Only type 1 posts a created event. Every other value, including 2, posts an updated
        // event. Sticky posting keeps the last event of each type, so a subscriber that registers
        // after this point still receives it.
        switch (type) {
            case 1:
                EventBus.getDefault().postSticky(new EntityCreatedEvent<>(result));
                break;
            default:
                EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(result));
        }

        // setResult is called before finish, so the caller receives RESULT_OK together with the
        // intent.
        finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
