/*
 * Edits a customer's name and the phones and email of its first contact through
 * CustomerManagePresenter. onCreate picks CREATE or EDIT from the intent, attaches the validators
 * and passes the extra to the presenter's init. userLoadCompleted fills the form and stores the
 * customer that will be saved. The save menu item copies the form into that customer and calls
 * persist. customerPersisted returns the customer as the activity result, posts a sticky created
 * or updated event and closes the screen, and errors are shown as long toasts.
 */
package br.com.pelnotra.ui.activities.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Contact;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.presenter.customer.CustomerManagePresenter;
import br.com.pelnotra.presenter.view.CustomerManageView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.EmptyPhoneFieldValidator;
import br.com.pelnotra.ui.widgets.PhoneEditText;

import butterknife.InjectView;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Activity utilizada para criação de pacientes novos e/ou edição. Without a Customer extra it
 * creates one; with it, the customer is reloaded from the server and edited.
 */
public class CustomerManageActivity extends BaseActivity implements CustomerManageView {

    @InjectView(R.id.name_text)
    protected MaterialEditText mNameText;
    @InjectView(R.id.phone_text)
    protected PhoneEditText mPhoneText;
    @InjectView(R.id.cellphone_text)
    protected PhoneEditText mCellphoneText;
    @InjectView(R.id.email_text)
    protected MaterialEditText mEmailText;

    /**
     * Null until userLoadCompleted runs; while null, saving only shows the error toast, even if
     * every field is valid.
     */
    private Customer customer;
    private CustomerManagePresenter presenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_customer_manage;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The customer being edited, if any; whether it is present alone decides the mode on the
        // next line.
        Customer extra = getIntent().getParcelableExtra(Customer.class.getName());
        presenter = new CustomerManagePresenter(this);
        presenter.setType(extra == null ? CustomerManagePresenter.CREATE : CustomerManagePresenter.EDIT);

        // The email field gets no validator, so any text, including none, is accepted there.
        mNameText.addValidator(new EmptyFieldValidator(this));
        mPhoneText.addValidator(new EmptyPhoneFieldValidator(this, mPhoneText));
        mCellphoneText.addValidator(new EmptyPhoneFieldValidator(this, mCellphoneText));

        presenter.init(extra);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact_manage, menu);
        MenuItem save = menu.findItem(R.id.action_save);
        // The save icon is built from an icon-font string resource, tinted and sized from the
        // toolbar's colour and dimension resources.
        save.setIcon(new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_action_ok)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveOrUpdateCustomer();
            // The keyboard is hidden after every save attempt, whether or not validation passed.
            AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is sent until the customer is loaded and every field validates.
     */
    private void saveOrUpdateCustomer() {
        // Checks run left to right and stop at the first failure, so once the name fails the phone
        // fields are not validated and show no error marks of their own.
        if (customer != null && mNameText.validate() && mPhoneText.validate() && mCellphoneText.validate()) {
            customer.name = mNameText.getText().toString();
            // A customer without contacts gets a new list and one empty Contact, so get(0) below
            // always has an element.
            if (customer.contactsAttributes == null) {
                customer.contactsAttributes = new ArrayList<>();
            }
            if (customer.contactsAttributes.isEmpty()) {
                customer.contactsAttributes.add(new Contact());
            }
            // Only the first contact is edited, as in the contact form.
            Contact contact = customer.contactsAttributes.get(0);
            // The contact's name is copied from the customer, so the two are equal after every
            // save.
            contact.name = customer.name;
            contact.phone = mPhoneText.getText().toString();
            contact.cellphone = mCellphoneText.getText().toString();
            contact.email = mEmailText.getText().toString();
            presenter.persist(customer);
        } else {
            Toast.makeText(this, getString(R.string.verify_error_fields), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSaving() {

    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void userLoadCompleted(Customer customer) {
        this.customer = customer;
        mNameText.setText(customer.name);
        // Without a contact, the phone and email fields keep whatever they held.
        if (customer.contactsAttributes != null && !customer.contactsAttributes.isEmpty()) {
            Contact contact = customer.contactsAttributes.get(0);
            mPhoneText.setText(contact.phone);
            mCellphoneText.setText(contact.cellphone);
            mEmailText.setText(contact.email);
        }
    }

    /**
     * position is the presenter's type: CREATE announces a new customer, anything else an update.
     * The caller (CustomerActivity) rebinds from the customer in the result.
     */
    @Override
    public void customerPersisted(Customer client, int position) {
        // The caller receives the saved customer under the class-name key, the same key onCreate
        // reads its extra from.
        Intent intent = new Intent();
        intent.putExtra(Customer.class.getName(), client);
        setResult(RESULT_OK, intent);
        if (position == CustomerManagePresenter.CREATE) {
            // Sticky posts stay on the bus after this screen closes, so subscribers that register
            // later still receive them.
            EventBus.getDefault().postSticky(new EntityCreatedEvent<>(client));
        } else {
            EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(client));
        }
        // setResult runs before finish, so the caller sees this result.
        finish();
    }
}
