package presenter2;

import presenter.MvpPresenter;

/**
 * A presenter for a screen that asks nothing of it beyond the MvpPresenter calls.
 */
public interface EmptyOffLabelContract extends MvpPresenter {
}
