/*
 * Edits one tooth's notes and type. bindView copies the intent's tooth note and arcade into the
 * form. The type dialog writes the chosen code straight onto the arcade. Save copies the notes
 * text into the note and hands both to TeethManagePresenter. The TeethManageView methods at the
 * end get the result: success posts sticky events and finishes the screen, and failure shows a
 * toast.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.ArcadeUpdatedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.SimpleNameListEntityImpl;
import br.com.pelnotra.domain.models.ToothNote;
import br.com.pelnotra.presenter.TeethManagePresenter;
import br.com.pelnotra.presenter.TeethManageView;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.ToothTypeSelect;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TeethManageActivity extends BaseActivity implements TeethManageView {

    @InjectView(R.id.notes)
    MaterialEditText mNotes;

    @InjectView(R.id.teeth_type)
    MaterialEditText mTeethType;

    @InjectView(R.id.teeth_number)
    MaterialEditText mTeethNumber;

    /**
     * Treatment theme colours, passed on to the type dialog.
     */
    private int colorPrimary, colorPrimaryDark;

    ToothNote toothNote;
    private DentalArcade arcade;

    TeethManagePresenter presenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_teeth_manage;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TeethManagePresenter(this);

        toothNote = getIntent().getParcelableExtra("br.com.pelnotra.TOOTH_NOTE");
        arcade = getIntent().getParcelableExtra("br.com.pelnotra.DENTAL_ARCADE");

        // With no note in the intent, a new one is tied to the arcade; for example, id 21 gives
        // tooth "21".
        if (toothNote == null) {
            toothNote = new ToothNote();
            toothNote.tooth = String.valueOf(arcade.id);
        }

        toolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary_treatment));
        colorPrimary = getResources().getColor(R.color.theme_primary_treatment);
        colorPrimaryDark = getResources().getColor(R.color.theme_primary_dark_treatment);

        bindView();
    }

    /**
     * Only non-null values are written, so missing data leaves the layout's empty text. The type
     * field shows a display name from PelnoTraUtils, not the stored code.
     */
    private void bindView() {
        if (toothNote.notes != null) {
            mNotes.setText(toothNote.notes);
        }

        if (arcade.toothType != null) {
            mTeethType.setText(PelnoTraUtils.getToothTypeName(this, arcade.toothType));
        }

        // mTeethNumber is filled here and is not read back on save.
        if (arcade.tooth != null) {
            mTeethNumber.setText(String.valueOf(arcade.tooth));
        }
    }

    /**
     * Offers a fixed list of eight tooth types, each pairing the code kept on the arcade with its
     * display string.
     */
    @OnClick(R.id.teeth_type)
    public void onClickType(View view) {
        AndroidUtils.hideKeyboard(this, view);
        ToothTypeSelect dialog = new ToothTypeSelect();
        dialog.setColors(colorPrimary, colorPrimaryDark);
        dialog.setUseFixedEntities(true);

        List<SimpleNameListEntityImpl> items = new ArrayList<>();
        items.add(new SimpleNameListEntityImpl("A", getString(R.string.tooth_type_a)));
        items.add(new SimpleNameListEntityImpl("I", getString(R.string.tooth_type_i)));
        items.add(new SimpleNameListEntityImpl("D", getString(R.string.tooth_type_d)));
        items.add(new SimpleNameListEntityImpl("S", getString(R.string.tooth_type_s)));
        items.add(new SimpleNameListEntityImpl("P", getString(R.string.tooth_type_p)));
        items.add(new SimpleNameListEntityImpl("N", getString(R.string.tooth_type_n)));
        items.add(new SimpleNameListEntityImpl("M", getString(R.string.tooth_type_m)));
        items.add(new SimpleNameListEntityImpl("W", getString(R.string.tooth_type_w)));

        dialog.setEntities(items);
        dialog.setOnSelectedItemListener(new BaseSearchFragment.Callback<SimpleNameListEntityImpl>() {
            @Override
            public void itemSelected(SimpleNameListEntityImpl item) {
                // The field shows the name while the arcade keeps the code; picking the entry
                // built with "A" stores "A" in toothType until Save sends it.
                mTeethType.setText(item.name);
                arcade.toothType = item.value;
            }
        });
        dialog.show(getSupportFragmentManager(), "TypeDialog");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_teeth_manage, menu);
        // The save icon is drawn from an icon-font string resource through PrintDrawable, with
        // colour and size taken from resources.
        menu.findItem(R.id.action_save).setIcon(
                new PrintDrawable.Builder(this)
                        .iconTextRes(R.string.ic_action_ok)
                        .iconColorRes(R.color.toolbar_icon)
                        .iconSizeRes(R.dimen.toolbar_icon_size)
                        .build());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case R.id.action_save:
                AndroidUtils.hideKeyboard(this, getWindow().getDecorView().findViewById(android.R.id.content));
                updateTeeth();
                consumed = true;
                break;
            // The toolbar's home item behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    /**
     * Notes are read from the field only at save time; the type already sits on the arcade.
     */
    private void updateTeeth() {

        if (toothNote == null) {
            toothNote = new ToothNote();
        }

        toothNote.notes = mNotes.getText().toString();
        presenter.update(toothNote, arcade);
    }

    @Override
    public void showLoading() {
        // NOOP
    }

    @Override
    public void updateCompleted(DentalArcade arcade) {
        EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(null));
        EventBus.getDefault().postSticky(new ArcadeUpdatedEvent(arcade));
        finish();
    }

    @Override
    public void updateError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
