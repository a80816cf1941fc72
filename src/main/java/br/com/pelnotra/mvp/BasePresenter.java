/*
 * Base class for presenters. It holds the view they report to, which release() clears so that
 * callbacks can test it for null. Subclasses must implement init() and may override resolve().
 */
package br.com.pelnotra.mvp;

public abstract class BasePresenter<V extends PresenterView> {
    protected V view;

    public BasePresenter(V view) {
        if (view == null) {
            throw new IllegalArgumentException("View for Presenter must be not null");
        }
        this.view = view;
    }

    public BasePresenter() {

    }

    public void release() {
        this.view = null;
    }

    public void setView(V view) {
        this.view = view;
    }

    @SuppressWarnings("EmptyMethod")
    public void resolve() {
        // override in subclass
    }

    public abstract void init();


}
