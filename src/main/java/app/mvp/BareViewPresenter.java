/*
 * Abstract presenter bound to MsgFastLoginView that declares no operations of its own.
 */
package app.mvp;

public abstract class BareViewPresenter extends app.base.BasePresenter2<view.MsgFastLoginView> {

    /**
     * Creates a Presenter.
     */
    public BareViewPresenter() {
    }
}
