package contracts;

import presenter.MvpPresenter;

/**
 * Presenter of the install order detail screen; the screen needs nothing beyond MvpPresenter.
 */
public interface InstallOrderDetailPresenter extends MvpPresenter {
}
