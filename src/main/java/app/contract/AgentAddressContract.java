package app.contract;

import presenter.MvpPresenter;

/**
 * Presenter of the card activation list; the screen needs nothing beyond MvpPresenter.
 */
public interface AgentAddressContract extends MvpPresenter {
}
