package contract;

import presenter.MvpPresenter;

/**
 * 读卡/读标签页的 presenter：先读卡片，再读标签（OBU）。
 */
public interface CardReadContract extends MvpPresenter {
    /**
     * 读取标签信息
     */
    void readObu(boolean flag);

    /**
     * 读取卡片信息
     */
    void readCard();
}
