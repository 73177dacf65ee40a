/*
 * Shows a paged list of orders and lets the user select, delete or edit each one. The base refresh
 * activity drives loading: it calls requestData for a page, parses the reply with getTypeReference
 * and hands it to processData, which appends the items to the adapter built by createAdapter. Row
 * buttons report through onItemContentClick, while a tap on a row opens the order summary. The
 * order type from the launching intent decides whether the request also carries a phone number and
 * the session token. A delete, an edit or a new intent each end in reload.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.OrderListAdapter;

import app.session.ApiUrls;
import app.session.AppSession;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfoOld;
import com.ralvano.etc2mobile.data.entity.OrderListInfo;
import com.ralvano.etc2mobile.data.entity.ResponseObjectData;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseRefreshActivity;
import com.ralvano.etc2mobile.view.activity.service.OnlineTransactFormActivity;
import com.ixvedor.mobile.R;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;

import java.io.Serializable;

import org.apache.http.Header;
import org.codehaus.jackson.type.TypeReference;

import app.util.ToastUtil;
import app.util.LxLog;
import app.util.DialogUtils;

import app.adapter.BaseListAdapter;

public class OrderListActivity extends BaseRefreshActivity<OrderInfoOld, ResponseObjectData<OrderListInfo>> implements OrderListAdapter.OnItemContentClickListener {

    /**
     * Read from the "type" extra, 0 when absent. Value 1 makes requestData add the phone number
     * and token, and a successful 103 result forces it to 1.
     */
    private int orderType;
    /**
     * Set only from a 103 result, so it is null until then. It is sent as "tele" only when
     * orderType is 1.
     */
    private String mobileNo;



    /**
     * Starts the main screen from the application context; this activity is not finished here.
     */
    private void returnToMain() {
        startActivity(new Intent(app, MainActivity.class));
    }

    /**
     * Deletes the order at the given adapter position, looked up when the dialog is confirmed, so
     * that position must still hold it then. The session channel value goes in the tokenId header.
     * Code 0 reloads the list, 4006 and 6003 get their own messages (order status not valid for
     * changes, verification code expired), and any other code or a transport failure shows the
     * generic retry toast.
     */
    private void deleteOrder(final int index) {
        RequestParams p = new RequestParams();
        p.putHeader("tokenId", AppSession.appChannel);
        p.put("orderNo", adapter.getItems().get(index).order_no);
        HttpRequestDao.post(this, ApiUrls.DELETE_ORDER, p, new ResponseObjectCallback<Object>(Object.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo ei, Object data) {
                if (ei.errorCode == 0) {
                    reload();
                } else if(ei.errorCode == 4006){
                    ToastUtil.showLong(app, "订单状态非有效，禁止修改！");
                } else if(ei.errorCode == 6003){
                    ToastUtil.showLong(app, "验证码失效，请重新获取！");
                } else {
                    ToastUtil.showLong(app,"获取数据失败，请稍后重试！");
                }
            }

        });
    }

    @Override
    protected BaseListAdapter<OrderInfoOld> createAdapter() {

        OrderListAdapter adapter = new OrderListAdapter();
        adapter.setOnItemContentClickListener(this);
        return adapter;
    }

    @Override
    public TypeReference<ResponseObjectData<OrderListInfo>> getTypeReference() {
        return new TypeReference<ResponseObjectData<OrderListInfo>>(){};
    }

    @Override
    public void onItemContentClick(final int index, int code) {
        // Codes from the row buttons: 0 toggles the row's selection, 1 asks for confirmation
        // before deleting, and 2 opens the edit form under request 101. Any other code does
        // nothing.
        if (code == 0) {
            ((OrderListAdapter) adapter).toggleSelectedItem(index);
        } else if (code == 1) {
            DialogUtils.createFullAlertDialog(this, "确定删除？", "您确定删除该订单吗？", true, "确定", new DialogInterface.OnClickListener(){

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteOrder(index);
                }
            }, "取消", null, null).show();
        } else if (code == 2) {
            Intent intent = new Intent(app, OnlineTransactFormActivity.class);
            intent.putExtra("orderInfo", (Serializable) adapter.getItems().get(index));
            // Request 101 makes onActivityResult reload whatever result code comes back.
            startActivityForResult(intent, 101);
        }
    }

    @Override
    protected void initViews() {

        setActionBarTitle("ETC订单");
        // Paging restarts at the base class's first page.
        currentPage = firstPage;
        listView.getRefreshableView().setDividerHeight(0);
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Request 102 is not handled in onActivityResult, so returning from the summary leaves the
        // list as it is.
        Intent intent = new Intent(app, OrderSummaryActivity.class);
        intent.putExtra("orderInfo", (Serializable) adapter.getItems().get(position));
        startActivityForResult(intent, 102);
    }

    @Override
    protected void requestData(int page, int pageSize) {

        RequestParams p = new RequestParams();
        p.put("type", String.valueOf(orderType));
        p.put("page", String.valueOf(page));
        p.put("size", String.valueOf(pageSize));

        LxLog.info("type: " + orderType + ", mobileNo: " + mobileNo + ", page: " + page);

        // Type 1 lists orders by phone number, so it needs the number and the session token; other
        // types send only type, page and size.
        if (orderType == 1) {
            p.put("tele", mobileNo);
            LxLog.info("mobileNo: " + mobileNo);
            p.putHeader("tokenId", AppSession.appChannel);
        }
        HttpRequestDao.get2(this, ApiUrls.ORDER_LIST, p, this);
    }

    @Override
    protected boolean processData(boolean isFirstPage, ResponseObjectData<OrderListInfo> result) {

        // Success appends this page's items to the rows already shown and returns true.
        if (result.error.errorCode == 0) {
            adapter.addItems(result.data.items);
            return true;
        }
        // A failed first page switches the whole screen to state 5. A failed later page toasts the
        // server's message and keeps the loaded rows.
        if (isFirstPage) {
            setState(5);
        } else {
            ToastUtil.showLong(app, result.error.errorInfo);
        }
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderType = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 101) {
            reload();
        } else if (requestCode == 103 && resultCode == RESULT_OK) {

            // A 103 result switches to the phone-number listing. It stores the returned number and
            // replaces the shared session channel with the SMS token, which later list and delete
            // requests send as tokenId.
            orderType = 1;
            mobileNo = data.getStringExtra("mobileNo");
            AppSession.appChannel = data.getStringExtra("smsToken");
            reload();
        }
    }

    @Override
    public void onBackPressed() {
        // Skips the default back handling, so back opens the main screen instead of closing this
        // one.
        returnToMain();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // The new intent's extras are not read; any arrival just refreshes the list.
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }
}
