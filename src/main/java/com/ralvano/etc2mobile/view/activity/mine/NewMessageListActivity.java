/*
 * Message list with pull-to-refresh and load-more, fetching its own pages instead of relying on a
 * refresh base class. currentPage holds the last page loaded, and noPage (-1) means nothing is
 * loaded yet. loadMessages always asks for currentPage + 1, and a first-page reply replaces the
 * list rather than extending it. Status screens are shown through AbnormalView codes passed to
 * showState, and tapping them reloads or opens login. A long press asks whether to delete a
 * message on the server and then removes that row. Login-change handling through the broadcast
 * receiver and onResume is active only when isLoggedIn returns true.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter2;
import app.ui.base.BaseView;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.MessageData;
import com.ralvano.etc2mobile.data.entity.MessageInfo;
import com.ralvano.etc2mobile.data.entity.UnreadTagInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.activity.other.WebViewActivity;
import com.ralvano.etc2mobile.view.adapter.NewMessageListAdapter;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;
import com.ixvedor.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.transition.TransitionMode;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import org.apache.http.Header;

/**
 * 消息列表
 */
public class NewMessageListActivity extends BaseMvpActivity<BasePresenter2> implements AbnormalView.OnAbnormalViewClickListener {
    /**
     * This view sits over the list and shows the integer status codes passed to showState, such as
     * 1 for empty, 3 for no network, 5 for load error and 6 while reloading.
     */
    protected AbnormalView abnormalView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewMessageListAdapter adapter;
    private CustomIconDialog dialog;
    /**
     * Sent as "size" on every page request.
     */
    protected int pageSize = 20;

    /**
     * This is the sentinel for "no page loaded". While currentPage equals it, replies clear the
     * list first and failures show full-screen states instead of toasts. The first request
     * therefore asks for page 0, since -1 + 1 = 0.
     */
    protected int noPage = -1;
    protected int currentPage = -1;
    /**
     * Checked before a load-more request and reassigned after each successful page.
     */
    protected boolean hasMore = true;

    /**
     * Set by the receiver when a login-change broadcast arrives. onResume acts on it and then
     * resets it.
     */
    protected boolean loginStatusChanged = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, each only when isLoggedIn returns
     * true, so the two calls stay paired.
     */
    public BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loginStatusChanged = true;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_message_list;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>();
    }

    /**
     * Must run before initList, because reload there calls showState and needs abnormalView. It
     * also clears the stored unread flag and starts in state 4, the same state used once messages
     * are listed.
     */
    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout_message);
        recyclerView = findViewById(R.id.recyclerView_msg_list);
        abnormalView = findViewById(R.id.abnormal_view);
        abnormalView.setNoDataDesc(getResources().getString(R.string.error_view_no_message));
        abnormalView.setNoDataImageResId(R.drawable.icon_no_message);
        PrefsHelper.putBoolean("unreadMessage", false);
        abnormalView.setOnAbnormalViewClickListener(this);
        showState(4);
    }

    private void initList() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(TransitionMode.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(TransitionMode.Translate));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The footer animation is closed after 2000 ms whatever the request's outcome, so
                // it does not wait for the reply.
                refreshLayout.finishLoadMore(2000);
                if (hasMore) {
                    loadMessages();
                } else {
                    ToastUtil.showLong(context, "没有更多数据！");
                }
            }
        });

        adapter = new NewMessageListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The first page is requested here as soon as the adapter is attached.
        reload();

        adapter.setOnItemClickListener(new NewMessageListAdapter.MessageItemClickListener() {
            // The dialog is closed first. Then the message at position is deleted by its id and
            // businessType, and position is passed on so that a successful reply removes the same
            // row.
            private void confirmDelete(int position, DialogInterface dialog, int which) {
                dismissDialog();

                if (adapter.getMessages().get(position) != null) {
                    deleteMessage(adapter.getMessages().get(position).id, adapter.getMessages().get(position).businessType, position);
                }
            }

            private void cancelDelete(DialogInterface dialog, int which) {
                dismissDialog();
            }

            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Routing matches MessageListActivity.onListItemClick. Categories 5003 and
                    // 1001 open the uri in WebViewActivity, 1002 starts the class named in
                    // des.a.c, and any other category starts nothing.
                    MessageInfo.Message message = adapter.getMessages().get(position).message;
                    Intent intent = null;
                    switch (message.category) {
                        case 5003:
                            intent = new Intent(NewMessageListActivity.this, WebViewActivity.class);
                            intent.putExtra("title", message.title.des.t);
                            intent.putExtra("url", message.title.uri);
                            break;
                        case 1001:
                            intent = new Intent(NewMessageListActivity.this, WebViewActivity.class);
                            intent.putExtra("title", message.title.des.t);
                            intent.putExtra("url", message.title.uri);
                            break;
                        case 1002:
                            Class<?> aClass = Class.forName(message.title.des.a.c);
                            intent = new Intent(NewMessageListActivity.this, aClass);
                            if (!TextUtils.isEmpty(message.title.des.a.p)) {
                                // The parts alternate between key and value. For example,
                                // "a,1,b,2" adds the extras a="1" and b="2". An odd count throws
                                // on the last key and falls into the catch below.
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
                    DebugLog.error("e:  " + e.getMessage());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The dialog is kept in a field so that dismissDialog can close it. Both button
                // lambdas capture the long-pressed position.
                dialog = DialogUtils.createCustomIconDialogTwoButtons(NewMessageListActivity.this, "", "删除此消息？",
                        0, false, "确定", R.color.green07, (dialog, which) -> confirmDelete(position, dialog, which), "取消",
                        R.color.new_assist_text_color_tj, (dialog, which) -> cancelDelete(dialog, which));
                dialog.show();
            }
        });
    }

    /**
     * Resetting to noPage makes loadMessages request page 0 and replace the list with the reply.
     * The header spinner closes after 2000 ms.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(2000);
        currentPage = noPage;
        loadMessages();

    }

    /**
     * Works only with an account in the session. When errorCode is 0 and a body is present, it
     * stores the message and "mine" unread flags, and failures leave them untouched.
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


    /**
     * 删除此消息
     *
     * @param pushMessageId
     * @param businessType
     */
    public void deleteMessage(String pushMessageId, String businessType, int position) {
        // Without a network nothing is sent. If no page has loaded yet, the list is cleared and
        // state 3 is shown; otherwise only a toast appears.
        if (NetworkUtils.isNetworkAvailable(context)) {
            showLoading();
            RequestParams params = new RequestParams();
            params.put("pushMessageId", pushMessageId);
            params.put("businessType", businessType);
            DebugLog.debugWithTag("TAG", "pushMessageId===" + pushMessageId + "======businessType====" + businessType);
            HttpRequestDao.get2(this, ApiUrls.deleteMessageUrl, params, new ResponseObjectCallback<Object>(Object.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                    dismissProgress();
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                           Object ponitData) {
                    dismissProgress();
                    // The row is removed only when errorCode is 0. Other error codes just close
                    // the progress indicator and keep the row.
                    if (errorInfo.errorCode == 0) {
                        adapter.removeMessage(position);
                    }
                }
            });
        } else {
            if (currentPage == noPage) {
                adapter.clearMessages();
                showState(3);
            } else {
                ToastUtil.showLong(context, "没有可用的网络！");
            }
        }
    }

    /**
     * The call is null-safe. It drops the reference so that the next long press builds a fresh
     * dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * Clears the session account and broadcasts the login-change action, which this activity's own
     * receiver also hears when it is registered. The login screen is started with request code 0,
     * and a RESULT_OK reply reloads the list in onActivityResult.
     */
    public void logout(boolean showLogin) {
        showState(2);
        AppSession.accountInfo = null;
        sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
        if (showLogin) {
            startActivityForResult(new Intent(this, LoginActivity.class), 0);
        }
    }

    /**
     * Returns to the "nothing loaded" state: it shows state 6, empties the adapter and then
     * requests page 0.
     */
    protected void reload() {
        currentPage = noPage;
        showState(6);
        currentPage = noPage;
        adapter.clearMessages();
        loadMessages();
    }

    /**
     * 加载消息
     */
    public void loadMessages() {
        // The request is blocked only when isLoggedIn reports true and no account is in the
        // session. In that case state 2 is shown and nothing is sent.
        if (isLoggedIn() && AppSession.accountInfo == null) {
            showState(2);
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            showLoading();
            RequestParams params = new RequestParams();
            params.put("size", String.valueOf(pageSize));
            // For example, after two successful pages currentPage is 1, so page "2" is requested.
            params.put("page", String.valueOf(currentPage + 1));
            DebugLog.debugWithTag("TAG", "pageNum===" + pageSize + "==========" + String.valueOf(currentPage + 1));
            HttpRequestDao.get2(this, ApiUrls.messageListUrl, params, new ResponseObjectCallback<MessageData>(MessageData.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                    dismissProgress();
                    // A failure on the first page clears the list and shows state 5. A failed
                    // load-more keeps the rows and shows a toast.
                    if (currentPage == noPage) {
                        adapter.clearMessages();
                        showState(5);
                    } else {
                        ToastUtil.showLong(context, "加载数据出错，请稍后重试！");
                    }
                }

                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                           MessageData messageData) {
                    dismissProgress();
                    // This clear on a first-page reply keeps a refresh from appending to stale
                    // rows.
                    if (currentPage == noPage) {
                        adapter.clearMessages();
                    }
                    if (errorInfo.errorCode == 0 && messageData != null && messageData.content != null) {
                        adapter.addMessages(messageData.content);
                        // currentPage advances only on success, so a failed load-more retries the
                        // same page next time.
                        currentPage++;

                        // State 4 shows the list, and state 1 covers a successful reply with
                        // nothing to show.
                        if (adapter.getMessages() != null && !adapter.getMessages().isEmpty()) {
                            showState(4);
                        } else {
                            showState(1);
                        }
                        hasMore = hasMorePages(currentPage, messageData);

                    } else {
                        // Error code 6002 logs out and opens login. Other errors toast the
                        // server's message and switch to state 5 only when no page has loaded yet.
                        if (errorInfo.errorCode == 6002) {
                            logout(true);
                        } else {
                            ToastUtil.showLong(context, errorInfo.errorInfo);
                            if (currentPage == noPage) {
                                showState(5);
                            }
                        }
                    }
                }
            });
        } else {
            // Offline handling matches deleteMessage: state 3 when nothing is loaded, otherwise a
            // toast.
            if (currentPage == noPage) {
                adapter.clearMessages();
                showState(3);
            } else {
                ToastUtil.showLong(context, "没有可用的网络！");
            }
        }
    }


    public void showState(int errorType) {
        abnormalView.setErrorType(errorType);
    }

    @Override
    public void onAbnormalViewClick(View v, int errorType) {
        switch (errorType) {
            case AbnormalView.NETWORK_ERROR:
                reload();
                break;
            case AbnormalView.NO_NETWORK:
                reload();
                break;
            case AbnormalView.NO_LOGIN:
                if (AppSession.accountInfo == null) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    reload();
                }
                break;
        }
    }

    private boolean hasMorePages(int currentPage, MessageData data) {
        return true;
    }

    public boolean isLoggedIn() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes only from logout, and a successful login reloads from page 0.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unread status is fetched when the stored flag is true and again when the intent
        // carries "unread", so both together send two requests.
        boolean hasNewMessage = PrefsHelper.getBooleanOrDefault("mimenewmessage", false);
        if (hasNewMessage) {
            fetchUnreadStatus("mimenewmessage", 4);
        }
        boolean unread = getIntent().getBooleanExtra("unread", false);
        if (unread) {
            fetchUnreadStatus("mimenewmessage", 4);
        }
        // initView has to come before initList, whose reload uses abnormalView.
        initView();
        initList();

        if (isLoggedIn()) {
            IntentFilter intentFilter = new IntentFilter("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE");
            registerReceiver(loginStatusReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        if (isLoggedIn()) {
            unregisterReceiver(loginStatusReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This acts only when a login-change broadcast was received. A missing account empties the
        // list and shows state 2, and otherwise the list reloads. The flag is then reset so that
        // one change is handled once.
        if (isLoggedIn() && loginStatusChanged) {
            if (AppSession.accountInfo == null) {
                adapter.clearMessages();
                showState(2);
            } else {
                reload();
            }
            loginStatusChanged = false;
        }
    }


}
