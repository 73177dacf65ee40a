package app.contract3;

import presenter.MvpPresenter;

/**
 * Loads the apply-card products and the bank credit-card offers (NewApplyCardActivity).
 */
public interface ApplyCardTypePresenter extends MvpPresenter {
    void initialize();
}
