/*
 * Starts an OBU read, with an enabled flag, or a card read.
 */
package ui.order;

import presenter.MvpPresenter;

/**
 * 读卡/读标签连接页的 presenter：开始读取，读取出错时重置。
 */
public interface ProgressView extends MvpPresenter {
    void readObu(boolean enabled);

    void readCard();
}
