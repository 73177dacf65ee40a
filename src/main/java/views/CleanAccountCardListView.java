/*
 * The account-closure card-selection contract: it shows cards, reports an integer error type, and
 * starts SMS verification from an intent the presenter builds.
 */
package views;

import com.ralvano.etc2mobile.data.entity.CleanAccountCardInfo;

import android.content.Intent;

import java.util.List;

import app.ui.base.BaseView;

/**
 * 注销账户-选择卡片页
 */
public interface CleanAccountCardListView extends BaseView {
    void showCardList(List<CleanAccountCardInfo> dataList);

    void showErrorType(int type);

    void startSmsVerify(Intent intent);
}
