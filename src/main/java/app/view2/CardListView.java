/*
 * View contract for a screen showing a load state, a list of card infos and a feedback list. The
 * two default methods forward to showLoadState and showFeedbackList, so an implementer only writes
 * the three abstract methods.
 */
package app.view2;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.FeedbackList;
import com.ralvano.etc2mobile.data.entity.LoadDataEnum;

import java.util.List;

public interface CardListView extends BaseView {

    void showLoadState(LoadDataEnum loadStateEnum);

    void showCardInfos(List<ETCCardInfo> list, String cardTab, boolean maoCheLoad);

    void showFeedbackList(FeedbackList feedbackList, LoadDataEnum loadStateEnum);

    // The names the feedback presenter calls these by.
    default void finishLoading(LoadDataEnum loadStateEnum) {
        showLoadState(loadStateEnum);
    }

    default void showRecords(FeedbackList feedbackList, LoadDataEnum loadStateEnum) {
        showFeedbackList(feedbackList, loadStateEnum);
    }
}
