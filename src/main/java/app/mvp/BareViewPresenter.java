package app.mvp;

/**
 * Adds no members; it only fixes the view type to MsgFastLoginView.
 */
public abstract class BareViewPresenter extends presenter.BasePresenter2<userview.MsgFastLoginView> {

    /**
     * Creates a Presenter.
     */
    public BareViewPresenter() {
    }
}
