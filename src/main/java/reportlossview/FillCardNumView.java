/*
 * Declares what the report-loss and cancel-loss card-number page lets its presenter do: enable
 * next, set the hint, list cards, start the SMS check.
 */
package reportlossview;

import com.ralvano.etc2mobile.data.entity.DralaRaInfo;
import com.ralvano.etc2mobile.data.entity.ETCCardInfo;

import java.util.ArrayList;

import app.ui.base.BaseView;

/**
 * 挂失/解挂-填写卡号页
 */
public interface FillCardNumView extends BaseView {
    void setNextEnabled(boolean enable);

    void navigateToMessageCheck(DralaRaInfo info);

    void setReportHint(boolean isReport);

    void startSmsVerify(String cardInfo, String isReport);

    void showNoBindCardError();

    void onCardsLoaded(ArrayList<ETCCardInfo> list);
}
