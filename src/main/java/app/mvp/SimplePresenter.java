/*
 * Abstract presenter bound to ChangeUserNameView that declares no operations of its own.
 */
package app.mvp;

public abstract class SimplePresenter extends  app.base.BasePresenter2<views.ChangeUserNameView> {

    /**
     * Creates a Presenter.
     */
    public SimplePresenter() {
    }
}
