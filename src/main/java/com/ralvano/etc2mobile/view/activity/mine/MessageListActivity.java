/*
 * Paged message list built on BaseRefreshActivity. requestData sends a GET with "page" and "size"
 * to the message list endpoint, using this activity as the callback. The reply is parsed into the
 * type that getTypeReference describes, and processData either passes the page's items to the
 * adapter or handles the error. A tapped item opens a web page or an activity class named inside
 * the message. At creation the screen may also ask the server for unread flags and store them in
 * preferences.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.MessageListAdapter;
import app.adapter.BaseListAdapter;
import app.session.ApiUrls;
import app.session.AppSession;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.MessageData;
import com.ralvano.etc2mobile.data.entity.MessageInfo;
import com.ralvano.etc2mobile.data.entity.ResponseObjectData;
import com.ralvano.etc2mobile.data.entity.UnreadTagInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseRefreshActivity;
import com.ralvano.etc2mobile.view.activity.other.WebViewActivity;
import com.ixvedor.mobile.R;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

/**
 * Description: 消息
 *
 */
public class MessageListActivity
        extends
        BaseRefreshActivity<MessageInfo, ResponseObjectData<MessageData>> {


    /**
     * The anonymous subclass keeps the full generic type, ResponseObjectData of MessageData,
     * available at runtime, so Jackson can deserialize the nested data field.
     */
    @Override
    public TypeReference<ResponseObjectData<MessageData>> getTypeReference() {
        return new TypeReference<ResponseObjectData<MessageData>>() {
        };
    }

    @Override
    protected void initViews() {
        setActionBarTitle("消息");
        // getDimension returns a float in pixels, and the cast truncates it to a whole-pixel
        // divider height.
        int height = (int) getResources().getDimension(R.dimen.space_px_1);
        getListView().getRefreshableView().setDividerHeight(height);
        abnormalView.setNoDataDesc(getResources().getString(R.string.error_view_no_message));
        abnormalView.setNoDataImageResId(R.drawable.icon_no_message);
        // Opening the list clears the stored "unreadMessage" flag.
        PrefsHelper.putBoolean("unreadMessage", false);
    }

    @Override
    protected BaseListAdapter<MessageInfo> createAdapter() {
        return new MessageListAdapter();
    }

    /**
     * Returns true only when the response carries data, whose content is handed to
     * adapter.addItems. Otherwise it returns false after either logging out or reporting the
     * failure.
     */
    @Override
    protected boolean processData(boolean isRefresh, ResponseObjectData<MessageData> responseObjectData) {
        MessageData messageData = responseObjectData.data;

        if (messageData != null) {
            adapter.addItems(messageData.content);
            return true;
        }

        // Error code 6002 triggers logout(true), and no error state or toast is shown.
        if (responseObjectData.error.errorCode == 6002) {
            logout(true);
            return false;
        }
        // A failed refresh switches the whole screen to state 5. A failed load-more only shows a
        // toast and keeps the rows already listed.
        if (isRefresh) {
            setState(5);
        } else {
            ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
        }
        return false;
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position is used directly as an index into the adapter's items. Any exception here,
            // from a bad index, a null field or an unknown class name, is caught below and only
            // logged.
            MessageInfo.Message message = adapter.getItems().get(position).message;

            Intent intent = null;
            // Categories 5003 and 1001 both open WebViewActivity with the title text and the uri.
            // Category 1002 starts the class named in des.a.c. Any other category leaves intent
            // null, so nothing starts.
            switch (message.category) {
                case 5003:
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", message.title.des.t);
                    intent.putExtra("url", message.title.uri);
                    break;
                case 1001:
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("title", message.title.des.t);
                    intent.putExtra("url", message.title.uri);
                    break;
                case 1002:
                    Class<?> aClass = Class.forName(message.title.des.a.c);
                    intent = new Intent(this, aClass);
                    if (!TextUtils.isEmpty(message.title.des.a.p)) {
                        // p holds alternating keys and values. For example, "id,42,mode,view" adds
                        // the extras id="42" and mode="view". An odd number of parts makes split[i
                        // + 1] throw on the last key, and the catch then logs it before
                        // startActivity runs.
                        String[] split = message.title.des.a.p.split(",");
                        for (int i = 0; i < split.length; i += 2) {
                            intent.putExtra(split[i], split[i + 1]);
                        }
                    }
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("TAG", "onListItemClick failed", e);
        }
    }

    @Override
    protected void requestData(int pageNum, int pageSize) {
        RequestParams params = new RequestParams();
        params.put("size", String.valueOf(pageSize));
        params.put("page", String.valueOf(pageNum));
        Log.e("TAG", "pageNum===" + pageNum);
        // This activity is the response callback, so the reply comes back through the base class
        // to processData.
        HttpRequestDao.get2(this, ApiUrls.messageListUrl, params, this);
    }


    /**
     * Runs only while an account is in the session. It posts menuType and the account gid. When
     * errorCode is 0 and a body is present, it stores the message flag and the "mine" flag in
     * preferences. Failures are ignored, so the stored flags stay as they were.
     */
    private void fetchUnreadStatus(final String key, int type) {
        if (AppSession.accountInfo != null) {
            RequestParams params = new RequestParams();
            params.put("menuType", type);
            params.put("gid", AppSession.accountInfo.gid);
            HttpRequestDao.post(this, ApiUrls.unreadStatusUrl, params, new ResponseObjectCallback<UnreadTagInfo>(UnreadTagInfo.class) {
                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, UnreadTagInfo unreadTagInfo) {
                    if (errorInfo.errorCode == 0 && unreadTagInfo != null) {
                        PrefsHelper.putBoolean("mimenewmessage", unreadTagInfo.isMessageStatus());
                        PrefsHelper.putBoolean("unreadtag", unreadTagInfo.isMineStatus());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unread status is re-fetched when the stored flag is already true, and again when the
        // intent carries "unread". If both hold, two identical requests are sent.
        boolean hasNewMessage = PrefsHelper.getBooleanOrDefault("mimenewmessage", false);
        if (hasNewMessage) {
            fetchUnreadStatus("mimenewmessage", 4);
        }
        boolean unread = getIntent().getBooleanExtra("unread", false);
        if (unread) {
            fetchUnreadStatus("mimenewmessage", 4);
        }
    }
}
