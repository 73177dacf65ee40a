/*
 * Lists the user's postal addresses and either returns one as the chosen address or lets the user
 * manage them. In choosing mode, shown with checkboxes, a tap returns the tapped address to the
 * caller; in managing mode the add button shows and a tap opens the address details.
 * selectedAddress is the shared state. It starts from the caller's extra, defaults to the first
 * loaded record, is refreshed from each loaded page, can be cleared by the details screen, and is
 * what back returns. Loading goes through the base refresh activity, which calls requestData and
 * passes the parsed reply to processData.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.PostAddressAdapter;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressData;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.ResponseObjectData;
import com.ralvano.etc2mobile.mvp.other.view.impl.PostAddressDetailsActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.PostAddressEditActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseRefreshActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;

import app.session.ApiUrls;

import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

import app.util.ToastUtil;
import app.util.CommonUtils;
import app.http.HttpRequestDao;

public class PostAddressListActivity extends BaseRefreshActivity<PostAddressInfo, ResponseObjectData<PostAddressData>> {

    private PostAddressAdapter addressAdapter;
    private View addAddressView;

    private PostAddressInfo selectedAddress;

    private void toggleManageMode(boolean enable) {

        // True enters choosing mode: checkboxes shown, add button hidden and a right-hand action
        // labelled for managing. False enters managing mode, with the add button shown and an
        // empty right-hand label.
        if (enable) {
            //选择地址
            addressAdapter.setShowChecked(true);
            addAddressView.setVisibility(View.GONE);
            setActionBarTitleAndRight(true, "选择邮寄地址", false, -1, null,  "管理");
        } else {
            addressAdapter.setShowChecked(false);
            addAddressView.setVisibility(View.VISIBLE);
            setActionBarTitleAndRight(true, "管理邮寄地址", false, -1, null, "");

        }
    }

    @Override
    public View createFooterView() {
        // An empty view, so the list shows no visible footer.
        return new View(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_address_list;
    }

    @Override
    public TypeReference<ResponseObjectData<PostAddressData>> getTypeReference() {
        return new TypeReference<ResponseObjectData<PostAddressData>>(){};
    }

    @Override
    protected BaseListAdapter<PostAddressInfo> createAdapter() {

        addressAdapter = new PostAddressAdapter();
        // The caller's current address, if any, is highlighted from the start; with none,
        // processData picks one.
        selectedAddress = (PostAddressInfo) getIntent().getSerializableExtra("addressInfo");
        addressAdapter.setSelectedId(selectedAddress == null ? null : selectedAddress.id);
        return addressAdapter;
    }

    @Override
    protected void initViews() {

        // Pull-to-refresh is off; the list reloads only through the reload calls made after
        // returning screens.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        addAddressView = findViewById(R.id.add_address_view);
        // The add button starts hidden; toggleManageMode(false) reveals it.
        addAddressView.setVisibility(View.GONE);
        findViewById(R.id.add_address).setOnClickListener(this);
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

        PostAddressInfo info = addressAdapter.getItems().get(position);

        // In choosing mode the tapped address becomes the result and the screen closes.
        if (addressAdapter.isShowChecked()) {
            setResult(RESULT_OK, new Intent().putExtra("addressInfo", info));
            finish();
        } else {

            Intent intent = PostAddressDetailsActivity.createIntent(app, info);
            //如果是已选择的地址
            if (selectedAddress != null && selectedAddress.id.equals(info.id)) {
                // Request 103 marks the selected address, so onActivityResult replaces the
                // selection with whatever the details screen returns.
                startActivityForResult(intent, 103);
            } else {
                //普通地址
                startActivityForResult(intent, 102);
            }

        }
    }

    @Override
    protected void requestData(int page, int pageSize) {

        // Page and size go in as path segments: page 1 with size 20 requests POST_ADDRESS_LIST +
        // "/1/20".
        HttpRequestDao.getWithoutParams(this, ApiUrls.POST_ADDRESS_LIST + "/" + page + "/" + pageSize, this);

    }

    @Override
    protected boolean processData(boolean isFirstPage, ResponseObjectData<PostAddressData> result) {

        if (result.error.errorCode == 0) {

            ArrayList<PostAddressInfo> records = result.data.records;
            // With no caller selection, the first record of the page becomes the selection. This
            // happens before the province filter below, so the chosen record may be one the filter
            // hides.
            if (selectedAddress == null && !CommonUtils.isListEmpty(records)) {
                selectedAddress = records.get(0);
                addressAdapter.setSelectedId(selectedAddress.id);
            } else if( selectedAddress != null && !CommonUtils.isListEmpty(records)){
                // Otherwise the stored selection is swapped for the record with the same id, so
                // back returns the server's current data. If no record matches, the old object
                // stays.
                for (PostAddressInfo info : records) {
                    if (info.id.equals(selectedAddress.id)) {
                        selectedAddress = info;
                        break;
                    }
                }
            }

            // 批量换卡类型 2、3 只显示北京市的地址，9 只显示天津市的地址
            BatchApplyCardOrderInfo batchApplyCardOrderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("orderInfo");
            // The order extra is read again for each page. Without it every record is shown, and
            // provinces are compared as exact strings.
            if (batchApplyCardOrderInfo != null && ("2".equals(batchApplyCardOrderInfo.cardTypeNew) || "3".equals(batchApplyCardOrderInfo.cardTypeNew)) ) {

                ArrayList<PostAddressInfo> postAddressInfos = new ArrayList<>();
                for (int i = 0; i < records.size(); i++) {
                    if ("北京市".equals(records.get(i).province)){
                        postAddressInfos.add(records.get(i));
                    }
                }

                addressAdapter.addItems(postAddressInfos);

            }else if (batchApplyCardOrderInfo != null && "9".equals(batchApplyCardOrderInfo.cardTypeNew)) {
                ArrayList<PostAddressInfo> postAddressInfos = new ArrayList<>();
                for (int i = 0; i < records.size(); i++) {
                    if ("天津市".equals(records.get(i).province)){
                        postAddressInfos.add(records.get(i));
                    }
                }
                addressAdapter.addItems(postAddressInfos);
            } else {
                addressAdapter.addItems(records);
            }

            return true;
        }
        // A failed first page switches the screen to state 5; a failed later page only shows the
        // generic retry toast.
        if (isFirstPage) {
            setState(5);
        } else {
            ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
        }
        return false;


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The editor's result reloads the list only when it reports RESULT_OK, while returning
        // from ordinary details reloads every time.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            reload();
        } else if (requestCode == 102){
            reload();
        } else if (requestCode == 103) {
            // The details screen for the selected address may return a replacement or nothing.
            // With null, the next load makes its first record the selection again.
            selectedAddress = data == null ? null : (PostAddressInfo) data.getSerializableExtra("addressInfo");
            reload();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.add_address) {

            // A null address opens the editor for a new one; its result comes back as request 101.
            startActivityForResult(PostAddressEditActivity.createIntent(app, null), 101);

        }
    }

    @Override
    public void onActionBarClick(View v, int actionCode) {

        // Action code 4 switches to managing mode, code 1 is handled like the back key, and other
        // codes go to the base handling.
        if (actionCode == 4) {

            toggleManageMode(false);
        } else if(actionCode == 1) {
            onBackPressed();
        } else {
            super.onActionBarClick(v, actionCode);
        }
    }

    @Override
    public void onBackPressed() {

        // Back from choosing mode returns selectedAddress, which may be null, and closes the
        // screen. Back from managing mode only switches to choosing mode.
        if (addressAdapter.isShowChecked()) {
            setResult(RESULT_OK, new Intent().putExtra("addressInfo", selectedAddress));
            finish();
        } else {
            toggleManageMode(true);
        }


    }
}
