/*
 * Base class that only gives subclasses a shared root Android View.
 */
package br.com.pelnotra.mvp;

import android.view.View;

public abstract class MVPFragment {
    protected View rootLayout;
}
