/*
 * Base class for helpers bound to one MVPFragment. The constructor rejects null and casts the
 * fragment to the subclass type F. Subclasses implement inject().
 */
package br.com.pelnotra.mvp;

public abstract class ViewHelper<F extends MVPFragment> {

    protected F fragment;

    public ViewHelper(MVPFragment fragment) {
        if(fragment == null) {
            throw new RuntimeException("MVPFragment não pode ser null");
        }
        this.fragment = (F) fragment;
    }

    public F getFragment() {
        return fragment;
    }

    public void setFragment(F fragment) {
        this.fragment = fragment;
    }

    public abstract void inject();
}
