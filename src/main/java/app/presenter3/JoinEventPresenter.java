/*
 * Loads an event list and a user's join options from EventApi and shows them on an EventView.
 * loadJoinInfo fetches card numbers for one event and shows them as options, or an empty state
 * when there are none. openEventFill packs the chosen cards and the event id into a JoinEventInfo
 * extra for EventFillActivity. loadEvents maps a failure or an empty result to numeric
 * showEventCount states.
 */
package app.presenter3;

import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.EventInfo;
import com.ralvano.etc2mobile.data.entity.JoinEventInfo;
import com.ralvano.etc2mobile.mvp.service.model.EventApi;
import com.ralvano.etc2mobile.mvp.service.view.impl.EventFillActivity;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter2;
import presenter.EventDetailPresenter;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.view3.EventView;

/**
 * Description: 参与活动Presenter
 */
public class JoinEventPresenter extends BasePresenter2<EventView> implements EventDetailPresenter {

    @Override
    public void loadJoinInfo(final String eventId) {
        // The loading indicator is hidden only in the callbacks, and only while the view is still
        // attached.
        getView().showLoading();
        EventApi.joinEvent(context, eventId, new ResponseObjectCallback<JoinEventInfo>(JoinEventInfo.class) {

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                if (null == getView()) {
                    return;
                }
                getView().hideLoading();
                getView().showError("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, org.apache.http.Header[] headers, ErrorInfo error, JoinEventInfo data) {
                if (null == getView()) {
                    return;
                }

                getView().hideLoading();

                int code = error.errorCode;
                if (code == 0) {
                    // Code 0 with null data, a null card list or an empty one all lead to the
                    // empty state.
                    if (data != null && null != data.cardNos && data.cardNos.size() > 0) {
                        getView().showEventOptions(data.cardNos,eventId);
                    } else {
                        // 加载為空
                        getView().showEventEmpty();
                    }
                } else {
                    getView().showError(error.errorInfo);
                }
            }
        });
    }
    /*
 * 打开活动资料填写页面
 * @param cardNo
 * @param eventId
 * */
    @Override
    public void openEventFill(ArrayList<String> cardNo, String eventId) {
        // A new JoinEventInfo is built from the caller's list and id. putExtra accepts it only if
        // it is Serializable or Parcelable.
        JoinEventInfo joinEventInfo = new JoinEventInfo();
        joinEventInfo.cardNos = cardNo;
        joinEventInfo.eventId = eventId;
        getView().startActivity(new Intent(context, EventFillActivity.class).putExtra("joinEventInfo",joinEventInfo));
    }
    @Override
    public void loadEvents(String type) {
        getView().showLoading();
        EventApi.getEventList(context, type, new ResponseListCallback<EventInfo>(EventInfo.class) {
            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                if (null == getView()) {
                    return;
                }
                getView().hideLoading();
                // showEventCount receives 5 on a network failure, 1 for code 0 with an empty list
                // and 3 for code -1. Other error codes only show the message.
                getView().showEventCount(5);
                getView().showError("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, org.apache.http.Header[] headers, ErrorInfo info, List<EventInfo> data) {
                if (null == getView()) {
                    return;
                }
                getView().hideLoading();

                int code = info.errorCode;
                // Code 0 with null data fails this test and falls to the last branch, which shows
                // info.errorInfo.
                if (code == 0 && data != null) {
                    if (data.size() == 0) {
                        // 加载為空
                        getView().showEventCount(1);
                    } else {
                        // The cast requires the parsed list to be an ArrayList at runtime.
                        getView().showEvents((ArrayList<EventInfo>) data, true);
                    }
                } else if (code == -1) {
                    getView().showEventCount(3);
                    getView().showError(info.errorInfo);
                } else {
                    getView().showError(info.errorInfo);
                }
            }
        });

    }


    /**
     * Selecting a tab has no effect in this presenter.
     */
    @Override
    public void onTabSelected(int position) {
    }


}
