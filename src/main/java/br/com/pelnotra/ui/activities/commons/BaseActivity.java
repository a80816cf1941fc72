/*
 * Base for the app's activities: it inflates the subclass layout, injects views, and sets up the
 * toolbar. When hasDrawer is true and the layout has a drawer, it also sets up a drawer toggle.
 * drawerToggle is non-null only in that case, and the lifecycle, configuration and menu callbacks
 * forward to it only then. Between onStart and onStop the activity receives bus events on the main
 * thread, reacting to expired sessions, forbidden actions and privilege updates. It also
 * implements the fragment callbacks for the title, title clicks and finishing.
 */
package br.com.pelnotra.ui.activities.commons;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.ForbiddenEvent;
import br.com.pelnotra.domain.events.PrivilegesUpdateEvent;
import br.com.pelnotra.domain.events.UnauthorizedEvent;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.ui.fragments.listeners.FragmentListener;
import br.com.pelnotra.ui.fragments.schedule.ScheduleFragment;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements FragmentListener {

    @InjectView(R.id.toolbar) @Optional protected Toolbar toolbar;
    @InjectView(R.id.drawer_layout) @Optional protected DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected abstract int getLayoutResource();

    protected abstract boolean hasDrawer();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection, otherwise the optional lookups would all come
        // back null.
        setContentView(getLayoutResource());
        ButterKnife.inject(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            // Without a drawer, the navigation button closes the screen instead of opening a
            // drawer.
            if (!hasDrawer()) {
                setToolbarNavigationClick();
            }
        }

        if (hasDrawer() && drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.dental_office, R.string.dental_office);
            drawerLayout.setDrawerListener(drawerToggle);
            drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.theme_primary_dark));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    protected void setToolbarNavigationClick() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Precondition: the layout has a toolbar and onCreate has run; otherwise this throws.
     */
    protected void setActionBarIcon(int resourceId) {
        if (toolbar == null) {
            throw new IllegalArgumentException("Tentativa de setar o Icon da Toolbar sem configurar a instância da Toolbar");
        }
        toolbar.setNavigationIcon(resourceId);
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            // Synced after onCreate has restored state so the toggle icon matches whether the
            // drawer is open.
            drawerToggle.syncState();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle != null) {
            // With a drawer, every menu item goes to the toggle and super is never called, so
            // subclasses must handle their own items before delegating here.
            return drawerToggle.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        // Back first closes an open drawer; once the activity is finishing, further presses are
        // ignored.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    public void toggleDrawer() {
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    @Override public void tellActivityToFinish() {
        finish();
    }

    protected boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override public void setToolbarTitle(String toolbarTitle) {
        if (toolbar != null) {
            toolbar.setTitle(toolbarTitle);
        }
    }

    @Override
    public void setTitleClick(final ScheduleFragment.Callback callback) {
        // Makes the whole toolbar a tap target that forwards to the callback; does nothing without
        // a toolbar.
        if (toolbar != null) {
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    callback.onToolbarClick();
                }
            });
        }
    }

    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        // Reads the theme's actionBarSize in pixels, defaulting to -1 when it is unresolved; the
        // TypedArray is recycled because the framework pools them.
        TypedArray a = obtainStyledAttributes(typedValue.data, textSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarSize;
    }

    protected int getScreenHeight() {
        // Height of the content view, which is 0 until the first layout pass.
        return findViewById(android.R.id.content).getHeight();
    }

    @Override protected void onStart() {
        super.onStart();
        // Sticky registration also delivers at once the most recent sticky event of each type
        // handled here, so one posted while the screen was stopped is still seen.
        EventBus.getDefault().registerSticky(this);
    }

    @Override protected void onStop() {
        super.onStop();
        // Unregistering in onStop keeps events from reaching a screen that is not visible.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(UnauthorizedEvent event) {
        Toast.makeText(this, getString(R.string.session_expired), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(this, LoginActivity.class);
        // The flags clear the whole task, so the login screen becomes its only activity and back
        // cannot return to the earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void onEventMainThread(ForbiddenEvent event) {
        Toast.makeText(this, getString(R.string.forbidden_event), Toast.LENGTH_LONG).show();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.forbidden_event_title));
        builder.setMessage(R.string.forbidden_event);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void onEventMainThread(PrivilegesUpdateEvent event) {
        Token token = DowStorage.getInstance().get("Token", Token.class);
        // Logs out only when a stored token with both token and user exists; otherwise nothing
        // happens.
        if (token == null || token.token == null || token.user == null) {
            return;
        }

        PelnoTraUtils.logout(this);
    }

    public void updateActionBarColor(ColorDrawable primaryColorDrawable) {
        // Only drawer screens react: the toggle is rebuilt and the action bar gets the new
        // background, while other screens keep their colour.
        if (hasDrawer() && drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.dental_office, R.string.dental_office);
            drawerLayout.setDrawerListener(drawerToggle);
            drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.theme_primary_dark));
            getSupportActionBar().setBackgroundDrawable(primaryColorDrawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }
}
