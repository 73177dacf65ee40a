package contract;

import presenter.MvpPresenter;

/**
 * Presenter of a screen that asks nothing of it (沃尔沃提交成功页).
 */
public interface ScanContract extends MvpPresenter {
}
