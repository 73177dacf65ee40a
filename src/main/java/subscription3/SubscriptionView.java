/*
 * Callbacks a subscription screen implements to show progress, string lists of options, selected
 * items and WeChat entries, a stored preference bean, and separate SMS and WeChat results.
 */
package subscription3;

import com.ralvano.etc2mobile.data.entity.SubscriptionPreferenceBean;

import java.util.ArrayList;
import java.util.List;

public interface SubscriptionView extends app.ui.base.BaseView {

    void showList(ArrayList<String> weChatList);

    void showProgress();

    void showOptions(List<String> options);

    void showSelected(List<String> selectedItems);

    void showPreferenceResult(String smsResult, String wechatResult);

    void showPreference(SubscriptionPreferenceBean data);
}
