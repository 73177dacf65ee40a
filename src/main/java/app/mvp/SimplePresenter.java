package app.mvp;

/**
 * Adds no members; it only fixes the view type to ChangeUserNameView.
 */
public abstract class SimplePresenter extends  presenter.BasePresenter2<userview.ChangeUserNameView> {

    /**
     * Creates a Presenter.
     */
    public SimplePresenter() {
    }
}
