/*
 * Guards the start of tag reading and card reading with one-shot flags and tells the view to wait.
 * Each flag is set on its first call and is never cleared in this class. After that, readCard
 * returns early on every later call, while readObu still shows its wait message each time.
 */
package app.volvo.obu;

import com.rennobex.smartcard.util.SuTongSmart;

import app.base.BasePresenter2;
import contract.CardReadContract;
import app.view.CardViewCallback;

public class CardReadPresenter extends BasePresenter2<CardViewCallback> implements CardReadContract {
    private final SuTongSmart smartCard;

    public CardReadPresenter(SuTongSmart smartCard) {
        this.smartCard = smartCard;
    }

    /**
     * 是否启动标签读取
     */
    private boolean tagStarted;

    /**
     * 是否启动读卡
     */
    private boolean cardStarted;

    /**
     * 启动标签读取
     */
    @Override
    public void readObu(boolean refreshUserInfo) {
        if (getView() != null) {
            getView().showCardError("正在读取标签，请稍候！");
        }
        if (tagStarted) {
            return;
        }
        tagStarted = true;
    }

    /**
     * 开启读卡
     */
    @Override
    public void readCard() {
        if (cardStarted) {
            return;
        }

        cardStarted = true;

        // The flag is already set at this point, so a call made with no view attached still counts
        // as started, and a later call shows no message.
        if (getView() == null) {
            return;
        }

        getView().showCardError("正在读卡，请稍候！");
    }

}
