package contract;

import presenter.MvpPresenter;

/**
 * The presenter of a screen that asks its presenter for nothing (the account-security menu).
 */
public interface EmptyContract extends MvpPresenter {
}
