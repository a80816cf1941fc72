/*
 * Shows a full-screen black chooser between the tag list and the document management screen. It
 * reads the tag from the intent, and each choice forwards that tag to CustomerDocManageActivity:
 * the folder view sends CREATE_FOLDER as true and the file view sends it as false. Tapping the
 * surrounding frame just closes the chooser.
 */
package br.com.pelnotra.ui.activities.files;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.ui.activities.commons.BaseActivity;

import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

public class DocumentPickerActivity extends BaseActivity {


    CustomerDocTag customTag;
    @Override
    protected int getLayoutResource() {

        return R.layout.activity_document_picker;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrintDrawable fabClose = new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_close)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();

        // Read with no checks and passed on unchanged by sendFile, so a missing extra is forwarded
        // as null.
        customTag = getIntent().getParcelableExtra("br.com.pelnotra.CUSTOMER_DOC_TAG");
        // Uses the close glyph as the navigation icon, and clears both title setters so that only
        // the black bar shows.
        toolbar.setNavigationIcon(fabClose.getCurrent());
        toolbar.setTitle("");
        getSupportActionBar().setTitle("");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        toolbar.setBackgroundColor(getResources().getColor(R.color.black));

    }

    /**
     * Opens the tag list screen with a fresh intent and ends this picker.
     */
    public void close(){
        Intent intent = new Intent(this , CustomerDocTagActivity.class);
        startActivity(intent);
        finish();
    }
    @OnClick(R.id.folder_view)
    void OnClickCreateFolder() {
        sendFile(true);
    }

    @OnClick(R.id.file_view)
    void OnClickSendFile(){
        sendFile(false);
    }

    /**
     * anyObject becomes the CREATE_FOLDER extra; finish() keeps the picker off the back stack, so
     * going back from the manage screen skips it.
     */
    private void sendFile(boolean anyObject){
        Intent intent = new Intent(this, CustomerDocManageActivity.class);
        intent.putExtra("CREATE_FOLDER", anyObject);
        intent.putExtra("br.com.pelnotra.CUSTOMER_DOC_TAG", customTag);
        startActivity(intent);
        finish();
    }

    /**
     * A tap outside the two choices dismisses the picker without starting anything.
     */
    @OnClick(R.id.frame)
    public void onClickFrame(){
        finish();
    }
}
