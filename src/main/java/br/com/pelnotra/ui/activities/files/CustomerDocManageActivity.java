package br.com.pelnotra.ui.activities.files;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.presenter.files.CustomerDocManagePresenter;
import br.com.pelnotra.presenter.files.CustomerDocManageView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.util.FileDocumentUtils;
import br.com.pelnotra.ui.util.HandleExternalIntent;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.PathSelect;
import br.com.pelnotra.util.FileUtils;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen that attaches a PDF document to a customer. It is opened either empty (CREATE) or with a
 * document Uri shared in from another app (EDIT), and optionally with an existing tag used as the
 * folder.
 */
public class CustomerDocManageActivity extends BaseActivity implements CustomerDocManageView {

    public static final int CREATE = 1;
    /**
     * EDIT is 2. mode only ever holds CREATE or EDIT, and EDIT means a document Uri arrived with
     * the launching intent.
     */
    public static final int EDIT = CREATE + 1;
    public int mode;
    public int tagMode;
    public String Path;
    private CustomerDoc doc;
    private CustomerDocTag docTag;
    private DocumentFile docFile;
    /**
     * Stream opened on the chosen file in setFile. When it is set, saveOrUpdate compresses from it
     * instead of from the resolved path in doc.file.
     */
    private InputStream is;
    private boolean createFolder;
    private CustomerDocManagePresenter presenter;
    private ProgressDialog loadingDialog;

    /**
     * Assigned from R.string.default_folder in onCreate. It is the tag used when the user gives no
     * folder name and selects no folder.
     */
    public static String EMPTY_PATH;

    // CONSTANTS
    private static final int PERMISSION_READ_EXTERNAL_STORAGE = 0;
    private static final int PICKFILE_RESULT_CODE = 666;
    public static final int NEW_TAG = 16;
    /**
     * EXISTING_TAG is 32. tagMode only holds NEW_TAG or EXISTING_TAG.
     */
    public static final int EXISTING_TAG = NEW_TAG * 2;

    // LAYOUT
    @InjectView(R.id.name)
    MaterialEditText mName;

    @InjectView(R.id.txt_file_error)
    TextView mFileError;

    @InjectView(R.id.new_tag)
    MaterialEditText mNewTag;

    @InjectView(R.id.loading)
    View mLoadingView;

    @InjectView(R.id.description)
    MaterialEditText mDescription;

    @InjectView(R.id.btn_select_file)
    protected Button btnSelect;

    @InjectView(R.id.txt_selected_file)
    TextView txtSelectedFile;

    @InjectView(R.id.txt_selected_folder)
    TextView txtSelectedFolder;

    @InjectView(R.id.txt_folder)
    TextView txtFolder;

    @InjectView(R.id.layout_file)
    LinearLayout layoutFile;
    @InjectView(R.id.layout_selected_file)
    RelativeLayout layoutSelectedFile;
    @InjectView(R.id.img_doc)
    ImageView imgDoc;
    @InjectView(R.id.img_remove)
    ImageView imgRemove;
    @InjectView(R.id.linear_create_folder)
    LinearLayout linearFolder;
    @InjectView(R.id.linear_folder_choose)
    LinearLayout linearFolderChoose;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_customer_document_manage;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new CustomerDocManagePresenter(this);

        EMPTY_PATH = this.getResources().getString(R.string.default_folder);

        doc = new CustomerDoc();

        // HANDLING PARAMETER
        Intent intent = getIntent();
        doc.docUri = HandleExternalIntent.handleSendPdf(intent);

        // doc is never null at this point, so only the Uri taken from the intent decides the mode.
        if (doc != null && doc.docUri != null) {
            mode = EDIT;
        } else {
            mode = CREATE;
        }

        // GETTING 'CUSTOMER_DOC_TAG'
        Intent intentDocTags = getIntent();

        docTag = intentDocTags.getParcelableExtra("br.com.pelnotra.CUSTOMER_DOC_TAG");

        // A tag with an empty name counts as no tag, so the user must supply a folder instead.
        if (docTag != null && !docTag.tagName.isEmpty()) {
            tagMode = EXISTING_TAG;
        } else {
            tagMode = NEW_TAG;
        }

        // FILE URI PARSE/HANDLING
        if (mode == EDIT) {
            // mode must already be set: setFile writes into doc, and the visibility helper reads
            // mode to decide on the remove button.
            setFile(doc.docUri);
        } else {
            setLayoutSelectedFileVisibility(View.GONE);
        }

        // Must run after tagMode is known, because it appends the existing tag name to
        // doc.tagList. In CREATE mode it replaces doc, which so far holds only a null Uri.
        bindDocument();

        // With an existing tag, its name is shown as the selected folder
        if (tagMode == EXISTING_TAG) {
            mNewTag.setVisibility(View.VISIBLE);
            txtSelectedFolder.setText(docTag.tagName);
            mNewTag.setText(docTag.tagName);
            txtFolder.setVisibility(View.VISIBLE);
        } else {

            mNewTag.setVisibility(View.VISIBLE);
            txtFolder.setVisibility(View.GONE);

        }

        // Shows either the folder creation or the folder selection
        createFolder = getIntent().getBooleanExtra("CREATE_FOLDER", true);

        if (createFolder) {
            linearFolder.setVisibility(View.VISIBLE);
            linearFolderChoose.setVisibility(View.GONE);
        } else {
            linearFolder.setVisibility(View.GONE);
            linearFolderChoose.setVisibility(View.VISIBLE);
        }

        mName.addValidator(new EmptyFieldValidator(this));
    }

    @OnClick(R.id.img_remove)
    public void onRemoveClick() {
        // Clears the Uri, path and extension in doc, and shows the select button with the file
        // error.
        setFile(null);
    }

    @Optional
    @OnClick(R.id.linear_folder_choose)
    public void onClickPath(View view) {
        AndroidUtils.hideKeyboard(this, view);
        PathSelect dialog = new PathSelect();

        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<CustomerDocTag>() {

            @Override
            public void itemSelected(CustomerDocTag docTag) {
                // This parameter shadows the docTag field. Only the label changes, and
                // saveOrUpdate reads the label back when createFolder is false.
                txtSelectedFolder.setText(docTag.tagName);
            }

        });
        dialog.show(getSupportFragmentManager(), "InsuranceDialog");
    }

    @OnClick(R.id.btn_select_file)
    public void onSelectClick() {
        // The permission request does not block. The picker starts right away, whatever the user
        // answers.
        takeFile(PICKFILE_RESULT_CODE);
        AndroidUtils.hideKeyboard(CustomerDocManageActivity.this, CustomerDocManageActivity.this.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle(R.string.add_document);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_customer_document_manage, menu);
        MenuItem saveItem = menu.findItem(R.id.action_save);
        saveItem.setIcon(new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.ic_action_ok)
                        .iconColorRes(R.color.toolbar_icon)
                        .iconSizeRes(R.dimen.toolbar_icon_size)
                        .build()
        );
        MenuItem editItem = menu.findItem(R.id.action_edit);
        editItem.setIcon(new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.ic_photo_library)
                        .iconColorRes(R.color.toolbar_icon)
                        .iconSizeRes(R.dimen.toolbar_icon_size)
                        .build()
        );
        return true;
    }

    private void bindDocument() {
        // NEW 'CustomerDoc' In 'CREATE' Mode
        if (mode == CREATE) {
            doc = new CustomerDoc();
        }
        // DocTag is passed in a 'String' List into doc.tagList
        if (tagMode == EXISTING_TAG) {
            doc.tagList.add(docTag.tagName);
        }

        // SETTING DOCUMENT (NAME AND DESCRIPTION), IF THERES ANY
        if (doc.name != null) {
            mName.setText(doc.name);
        }
        if (doc.description != null) {
            mDescription.setText(doc.description);
        }
    }

    /**
     * Saves the 'customerDoc'
     **/
    private void saveOrUpdate() {
        // &= is used so every check runs and each field shows its own error, instead of stopping
        // at the first failure.
        boolean valid = mName.validate();
        valid &= fileValidation(doc.docUri);
        // With an existing tag, || skips mNewTag.validate(), so the folder field is not checked at
        // all.
        valid &= (tagMode == EXISTING_TAG) || mNewTag.validate();

        if (valid) {

            try {
                // Without an open stream, compression falls back to the path resolved in setFile.
                if (is == null ){
                    doc.file = FileUtils.compressPDF(doc.file);
                }else{
                    closeStream();
                    is = getContentResolver().openInputStream(doc.docUri);
                    doc.file = FileUtils.compressPDF(is);
                }
                // A failure in compression or naming is only printed. The save goes on with
                // whatever doc.file holds.
                doc.fileName = doc.docUri.getLastPathSegment();
                // Replaces the "PDF" set in setFile with lowercase "pdf".
                doc.fileExt = "pdf";
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Adds the folder name into doc.tagList
            if (tagMode == NEW_TAG) {
                doc.tagList.clear();

                // Both fields empty means the default folder string is used as the tag.
                if (mNewTag.getText().toString().isEmpty() && txtSelectedFolder.getText().toString().isEmpty()){
                    doc.tagList.add(EMPTY_PATH);
                } else {
                    // createFolder picks the source: the typed name, or the label filled by the
                    // folder chooser.
                    if(createFolder){
                        doc.tagList.add(mNewTag.getText().toString());
                    }else {
                        doc.tagList.add(txtSelectedFolder.getText().toString());
                    }

                }
            }

            //SETTING TEXT FIELDS INTO DOC
            if (fileValidation(doc.file)) {

                // Reached only when the compressed file value passed the String check, which
                // rejects any text containing "null".
                doc.name = mName.getText().toString();
                doc.description = mDescription.getText().toString();

                // The outcome comes back through persisted() or error().
                presenter.persist(doc);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_edit:
                takeFile(PICKFILE_RESULT_CODE);
                AndroidUtils.hideKeyboard(CustomerDocManageActivity.this, CustomerDocManageActivity.this.getWindow().getDecorView().findViewById(android.R.id.content));
                break;
            case R.id.action_save:
                saveOrUpdate();
                AndroidUtils.hideKeyboard(CustomerDocManageActivity.this, CustomerDocManageActivity.this.getWindow().getDecorView().findViewById(android.R.id.content));
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * When the doc is sucessfully persisted.
     *
     * @param doc the persisted doc
     */
    @Override
    public void persisted(CustomerDoc doc) {
        // Posts a sticky event: created or updated, depending on the presenter's type
        if (presenter.getType() == CREATE) {
            EventBus.getDefault().postSticky(new EntityCreatedEvent<>(doc));
        } else {
            EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(doc));
        }

        // Emite a 'Feedback' do sucesso
        onSendSuccess();
    }

    /**
     * Shows the 'Loading Bar'
     */
    @Override
    public void showLoading() {
        // Indeterminate and not cancelable, so the user cannot dismiss it while the document is
        // being sent. The message is the document name.
        this.loadingDialog = ProgressDialog.show(this, "Enviando", doc.name, true, false);
    }

    /**
     * Hides the 'Loading Bar'
     */
    @Override
    public void hideLoading() {
        // Skips the call when the dialog was never shown or the activity is already finishing, so
        // no window is touched after teardown.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
        }
    }

    /**
     * Emits a toast warning the error
     *
     * @param message the error messagem
     */
    @Override
    public void error(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Starts an 'Intent' that asks the user to choose a file (set to '*.pdf' only)
     *
     * @param PICKFILE_RESULT_CODE the 'requestCode'
     */
    public void takeFile(int PICKFILE_RESULT_CODE) {
        checkReadPermission();

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The picker offers only PDF content.
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(Intent.createChooser(intent, "ESCOLHA UM ARQUIVO"), PICKFILE_RESULT_CODE);
    }

    /**
     * Handles the file picker result and sets the chosen file into doc
     *
     * @param requestCode the requestCode fired for the 'result''selectFile' Intent.
     * @param resultCode  the resultCode thats generating this call for
     *                    'onActivityResult'
     * @param data        -
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Gets the 'File' reference
            case PICKFILE_RESULT_CODE:
                // A cancelled pick or an empty result leaves the current file as it is.
                if (resultCode == RESULT_OK && data != null) {
                    setFile(data.getData());
                }
                break;

        }
    }

    /**
     * Verifica se existe a permissao necessario para abrir um arquivo a partir do storage externo.
     */
    private void checkReadPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                // The result of this request arrives with request code 0.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_READ_EXTERNAL_STORAGE);

        }
    }


    /**
     * Sets the document into the layout and into doc
     * @param file - 'Uri' reference for the document
     */
    public void setFile(Uri file) {

        try {
            if (file != null) {

                // The stream is opened before docFile is replaced. If openInputStream throws
                // FileNotFoundException, doc, docFile and the stream keep the previous file, and
                // the user is shown an error.
                InputStream newStream = getContentResolver().openInputStream(file);
                closeStream();
                is = newStream;
                docFile = DocumentFile.fromSingleUri(this, file);

                // Sets bot file 'Uri' and 'Path to the file into doc
                doc.docUri = file;
                // The resolved path can contain "null". fileValidation(String) checks for that at
                // save time.
                doc.file = FileDocumentUtils.INSTANCE.getPath(this, file);

                doc.fileExt = "PDF";

                // File name without its extension
                String fileName = docFile.getName();
                // The name is cut at the last dot: "exam.final.pdf" gives the name "exam.final".
                int dotIndex = fileName != null ? fileName.lastIndexOf(".") : -1;
                mName.setText(dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName);
            } else {

                doc.docUri = null;
                doc.file = null;
                doc.fileExt = null;
            }
            fileValidation(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            error(getString(R.string.corrupted_file_permission_denied));
        }
    }

    /**
     * Validates the file, warning if it was corrupted or empty, not proceeding to 'saveorupdate'
     *
     * @param file - 'Uri' of the file to be validated
     * @return 'true' or 'false' value and proceeds the further action according to the file status.
     */
    public boolean fileValidation(Uri file) {
        // The displayed name comes from docFile, not from this argument, so docFile must already
        // belong to the same Uri, as setFile ensures.
        boolean valid = false;

        if (file != null) {
            setLayoutSelectedFileVisibility(View.VISIBLE);

            btnSelect.setVisibility(View.GONE);

            mFileError.setVisibility(View.GONE);

            txtSelectedFile.setText(docFile.getName());

            valid = true;
        } else {
            setLayoutSelectedFileVisibility(View.GONE);

            btnSelect.setVisibility(View.VISIBLE);

            mFileError.setVisibility(View.VISIBLE);
        }
        return valid;
    }

    /**
     * Validates the resolved file path, warning that the file is corrupted or that the
     * permission was denied when the path is not valid.
     *
     * @param file - 'String' of the file path (pdf) to be validated
     * @return 'true' or 'false' value and proceeds the further action according to the file status.
     */
    public boolean fileValidation(String file) {
        // A plain text check. Any path containing "null", such as "null/doc.pdf", is treated as
        // unreadable or as denied permission.
        boolean valid = false;

        if (!file.contains("null")) {
            setLayoutSelectedFileVisibility(View.VISIBLE);

            btnSelect.setVisibility(View.GONE);

            mFileError.setVisibility(View.GONE);

            valid = true;

        } else {
            setLayoutSelectedFileVisibility(View.GONE);

            btnSelect.setVisibility(View.VISIBLE);

            mFileError.setVisibility(View.VISIBLE);
            mFileError.setText(R.string.corrupted_file_permission_denied);

            // Clearing the name also makes the next mName validation fail.
            mName.setText("");
        }
        return valid;
    }

    /**
     * Controls the Layout visibility of 'Selected file' and 'RemoveButton'
     * depending on the 'mode'
     *
     * @param visibility the visibility to apply
     */
    public void setLayoutSelectedFileVisibility(int visibility) {
        layoutSelectedFile.setVisibility(visibility);
        imgDoc.setVisibility(visibility);

        // The remove button is only shown in create mode
        if (mode == CREATE) {
            // Only in CREATE can the user remove the file. In EDIT the shared document stays
            // attached.
            imgRemove.setVisibility(visibility);
        } else {
            imgRemove.setVisibility((View.GONE));
        }
    }

    /**
     * Returns the text after the last '/': "a/b/c.pdf" gives "c.pdf". Without a slash it returns
     * the whole path, and with a trailing slash it returns "".
     */
    public String getName(String path) {
        String fName = path;

        for (int i = path.length() - 1; i >= 0; i--) {
            if (path.charAt(i) == '/') {
                fName = path.substring(i + 1, (path.length()));
                break;
            }
        }
        return fName;
    }

    @Override
    public void onBackPressed() {
        // Leaves without confirmation. Any unsaved input is dropped.
        finish();
    }

    @Override
    protected void onDestroy() {
        closeStream();
        super.onDestroy();
    }

    private void closeStream() {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            is = null;
        }
    }

    public void onSendSuccess() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.send_success));
        builder.setMessage(getString(R.string.send_file_success));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The activity closes only when the success dialog is acknowledged.
                CustomerDocManageActivity.this.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
