/*
 * Shows the documents held by a CustomerDocTag that arrives in the
 * "br.com.pelnotra.CUSTOMER_DOC_TAG" intent extra, as a vertical RecyclerView backed by
 * DocumentAdapter. onCreate reads the tag, builds the list and adapter through
 * configureRecyclerView, and then loads the tag's objects into the adapter. Tapping a row opens
 * that document's original file URL with an ACTION_VIEW intent. The create button passes the same
 * tag on to DocumentPickerActivity and closes this screen. A scroll listener keeps canScroll in
 * step with whether the list sits at its top.
 */
package br.com.pelnotra.ui.activities.files;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.presenter.files.CustomerDocTagPresenter;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.adapters.DocumentAdapter;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.melnykov.fab.FloatingActionButton;

/**
 * Lists the documents of a customer document tag.
 */
public class CustomerDocTagActivity extends BaseActivity {
    CustomerDocTagPresenter presenter;

    // ==============================================================================================
    // Properties
    // ==============================================================================================
    CustomerDocTag contend;

    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @InjectView(R.id.fab_create)
    protected FloatingActionButton mCreateButton;

    @InjectView(R.id.swipe_refresh)
    protected MultiSwipeRefreshLayout mSwipeRefresh;

    @InjectView(R.id.swipe_refresh_empty)
    protected MultiSwipeRefreshLayout mSwipeRefreshEmpty;

    /**
     * Adapter object, used by the RecyclerView.
     */
    DocumentAdapter mAdapter;


    @Override protected int getLayoutResource() {
        return R.layout.activity_customer_document_tag;
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }



    /**
     * Hands the current tag to the picker so the following screens know which tag to work on;
     * finish() takes this list off the back stack.
     */
    @OnClick(R.id.fab_create) public void onClickCreate() {
        Intent intent = new Intent(CustomerDocTagActivity.this, DocumentPickerActivity.class);
        intent.putExtra("br.com.pelnotra.CUSTOMER_DOC_TAG", contend);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar colour and title are set again on every resume, with the title taken from
        // the tag's name.
        toolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary));
        toolbar.setTitle(contend.tagName);
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CustomerDocTagPresenter();


        // If the extra is missing, contend is null and contend.objects below throws a
        // NullPointerException.
        contend = (CustomerDocTag) getIntent().getParcelableExtra("br.com.pelnotra.CUSTOMER_DOC_TAG");

        /* ATTACHING RECYCLERVIEW */
        configureRecyclerView();
        // This must come after configureRecyclerView, because mAdapter is only created there.
        mAdapter.addAll(contend.objects);

        // Scroll
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first attached child is checked: a top of 0 gives true, a top of -12
                // after scrolling down gives false, and an empty list with no child gives false.
                View view = recyclerView.getChildAt(0);
                if (view != null && view.getTop() >= 0) {
                    canScroll = true;
                } else {
                    canScroll = false;
                }
            }
        });


        // CREATE BUTTON FILL
        PrintDrawable fabCreate = new PrintDrawable.Builder(this)
                .iconTextRes(R.string.ic_fab_add)
                .iconColorRes(R.color.toolbar_icon)
                .iconSizeRes(R.dimen.toolbar_icon_size)
                .build();
        // The add icon is drawn from an icon-font glyph string resource rather than an image
        // resource.
        mCreateButton.setImageDrawable(fabCreate.getCurrent());
    }

    private void configureRecyclerView() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float density = getResources().getDisplayMetrics().density;
        // The width in dp is divided by 110 and rounded; for example, 1080 px at density 3 is 360
        // dp, and 360 / 110 ≈ 3.27 rounds to 3.
        int columns = Math.round(displayMetrics.widthPixels / density / 110f);
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);


        mAdapter = new DocumentAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes the adapter's items, and the document's fileUrl.original
                // string is parsed as a URI for whichever installed app can view it.
                CustomerDoc doc = mAdapter.getItem(position);
                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(doc.fileUrl.original));
                    startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getString(R.string.please_install_pdf_viewer), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Lets the anonymous click listener reach the activity, because inside the listener "this"
     * means the listener itself.
     */
    public Activity getActivity() {
        return this;
    }
    /**
     * Written only by the scroll listener; it is true while the first row's top is at or below the
     * list's top edge.
     */
    public boolean canScroll;

    private ProgressDialog progressDialog;
}
