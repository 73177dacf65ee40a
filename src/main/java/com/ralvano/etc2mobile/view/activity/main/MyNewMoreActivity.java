/*
 * Runs a screen with two four-column icon grids: the upper one holds the user's chosen functions,
 * capped at eight, and the lower one the full function list. Each load first fills both grids from
 * the local FunctionDao, then asks the server for the user's icon order and for the home menu, and
 * updates the grids when the responses arrive. loadTopMenu must run before refreshViewState,
 * because initBottomAdapter binds the new bottom adapter to the current topAdapter. In edit mode
 * the upper grid gets drag handles, and the action bar button saves its order to the server. A
 * network receiver reloads the menus when connectivity comes back.
 */
package com.ralvano.etc2mobile.view.activity.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.ralvano.etc2mobile.data.entity.AppMenuData;
import com.ralvano.etc2mobile.data.entity.AppMenuParams;
import com.ralvano.etc2mobile.data.entity.FunctionModel;
import com.ralvano.etc2mobile.data.entity.MenuSortParams;
import com.ralvano.etc2mobile.data.entity.SaveIconInfo;
import com.ralvano.etc2mobile.data.entity.ViewItemInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.adapter.MoreBottomRecyclerViewAdapter;
import com.ralvano.etc2mobile.view.adapter.MoreTopRecyclerViewAdapter;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.FullyGridLayoutManager;
import app.util.DensityUtil2;
import com.ixvedor.mobile.R;

import app.session.AppSession;
import app.session.CityConfig;

import app.api.RetrofitFactory;

import app.database.FunctionDao;

import app.http.callback.OkCallback;

import app.util.DialogUtils;
import app.util.FunctionRouter;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.ToastUtil;

import listener.ItemEmptyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemEmptyListener so both adapters, which register this activity as their listener,
 * can report empty and non-empty states that adjust the hint margin.
 */
public class MyNewMoreActivity extends BaseActivity implements ItemEmptyListener {
    private MoreBottomRecyclerViewAdapter bottomAdapter;
    private MoreTopRecyclerViewAdapter topAdapter;
    private TextView myAppHint;
    private TextView allAppHint;
    private RecyclerView mainGridView;
    private RecyclerView moreGridView;
    private AbnormalView abnormalView;
    /**
     * Function handed to openFunctionEditor, kept so onActivityResult can open it again for
     * request code 201.
     */
    private FunctionModel pendingFunction;
    /**
     * Last connectivity seen by networkReceiver; starts true, so a broadcast while already online
     * triggers no reload and only a change from offline to online does.
     */
    private boolean isNetworkConnected = true;
    /**
     * True while the upper grid is in edit mode; seeded from the "editstatus" intent extra and
     * read by the load callbacks to restore that mode on freshly built adapters.
     */
    private boolean isEditing = false;
    /**
     * The helper currently attached to mainGridView, kept so enableDrag can detach it before
     * attaching a new one.
     */
    private ItemTouchHelper itemTouchHelper;
    private final List<ViewItemInfo> viewItems = new ArrayList<>();
    // 原始首页功能列表
    private final List<FunctionModel> allFunctions = new ArrayList<>();
    // 首页分类后的top列表
    private final List<FunctionModel> topFunctions = new ArrayList<>();

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A state of 0 is treated as offline everywhere in this class, and any other value as
            // connected.
            int netWorkState = NetworkUtils.getNetworkState(context);
            if (netWorkState != 0) {
                if (!isNetworkConnected) {
                    isNetworkConnected = true;
                    // Reloads only on the offline-to-online edge; loadTopMenu also rebuilds the
                    // bottom grid through refreshViewState.
                    loadTopMenu();
                }
            } else {
                isNetworkConnected = false;
            }
        }
    };

    private void loadHomeMenuData() {
        showProgress("正在加载，请稍候", false);
        AppMenuParams appMenuParams = new AppMenuParams();
        // Requests the menu tree named "home_hb"; its direct children become the full function
        // list.
        appMenuParams.menuName = "home_hb";

        SvipParams<AppMenuParams> requestParams = new SvipParams<>(appMenuParams);
        RetrofitFactory.backupApi.getAppMenuList(requestParams).enqueue(new OkCallback<AppMenuData>() {
            @Override
            public void onSuccess(AppMenuData entity) {
                dismissProgress();
                if (entity != null) {
                    allFunctions.clear();
                    List<FunctionModel> list = new ArrayList<>();
                    List<AppMenuData> children = entity.getChildren();
                    // Each child maps to one FunctionModel, with the menu code as image resource
                    // string and the menu name as title. A status of "0" maps to isused "1"; any
                    // other status, including null, maps to "0".
                    for (AppMenuData menu : children) {
                        FunctionModel model = new FunctionModel();
                        model.setImageResString(menu.getMenuCode());
                        if (TextUtils.equals("0", menu.getStatus())) {
                            model.setIsused("1");
                        } else {
                            model.setIsused("0");
                        }
                        model.setTitle(menu.getMenuName());
                        model.setCloseReason("");
                        list.add(model);
                    }
                    // 根据条件过滤菜单列表
                    AppSession.functionModels = filterMenuItems(list, "all");
                    AppSession.classifyFunctions(list);

                    // allFunctions was cleared above, so each response replaces the list rather
                    // than appending to it.
                    allFunctions.addAll(AppSession.functionModels);

                    // Hands the server list to the bottom adapter built by the last
                    // initBottomAdapter call; the empty-state markers follow the current edit
                    // mode.
                    bottomAdapter.refreshUsedApps(allFunctions);
                    bottomAdapter.setEmptyStateShown(isEditing);
                    bottomAdapter.setOnItemIsEmptyListener(MyNewMoreActivity.this);

                    // Any item in allFunctions whose title equals the title of an entry from
                    // topAdapter.getData() gets itemFlag false. Titles are compared exactly, so every
                    // item with the same title is flagged.
                    List<FunctionModel> topList = topAdapter.getData();
                    LxLog.error("topList:" + topList);
                    for (FunctionModel topItem : topList) {
                        for (FunctionModel allItem : allFunctions) {
                            if (allItem.getTitle().equals(topItem.getTitle())) {
                                allItem.setItemFlag(false);
                            }
                        }
                    }

                } else {
                    showToast("获取数据失败，请稍后重试");
                    // Without data the "all apps" hint keeps an 18dp bottom gap.
                    setBottomMargin(allAppHint, 18);

                }
            }

            @Override
            public void onError(int statusCode, String error) {
                setBottomMargin(allAppHint, 18);
                LxLog.error("statusCode:" + statusCode + " error:" + error);
                dismissProgress();
                showToast("获取数据失败，请稍后重试");
            }
        });
    }

    private void refreshViewState() {
        // Rebuilds the bottom adapter from the local database before any network call, so the
        // lower grid has content offline; it binds to topAdapter, which must already exist.
        initBottomAdapter();

        // 网络已连接
        if ((NetworkUtils.getNetworkState(this) != 0)) {
            // Offline, the lower grid keeps only the locally stored list.
            loadHomeMenuData();
        }

        // 空状态处理
        if (viewItems.isEmpty()) {
            // Both branches hide the abnormal view; this one also sets its no-data image and text.
            abnormalView.setErrorType(AbnormalView.HIDE_LAYOUT);
            abnormalView.setNoDataImageResId(R.drawable.icon_no_added);
            abnormalView.setNoDataDesc(getResources().getString(R.string.error_view_no_added));
        } else {
            abnormalView.setErrorType(AbnormalView.HIDE_LAYOUT);
        }
    }

    private void initRecyclerViews() {
        // Both grids use four columns, so the eight-item cap on the upper grid fills at most two
        // rows.
        FullyGridLayoutManager topLayout = new FullyGridLayoutManager(this, 4);
        mainGridView.setLayoutManager(topLayout);

        FullyGridLayoutManager bottomLayout = new FullyGridLayoutManager(this, 4);
        moreGridView.setLayoutManager(bottomLayout);

        // 加载顶部菜单
        loadTopMenu();
    }

    private void loadTopMenu() {
        // Shows the locally stored main functions first; the server response below replaces them
        // through setNewData.
        initTopAdapter();

        if ((NetworkUtils.getNetworkState(this) != 0)) {
            showProgress("正在加载，请稍后", false);

            MenuSortParams menuParams = new MenuSortParams();
            // cityType is fixed at 3 here, while saveMenuOrder sends the type from CityConfig.
            menuParams.cityType = 3;
            // Without a logged-in account the request goes out with an empty gid.
            if (AppSession.accountInfo == null) {
                menuParams.gid = "";
            } else {
                menuParams.gid = AppSession.accountInfo.gid;
            }

            SvipParams<MenuSortParams> requestParams = new SvipParams<>(menuParams);
            RetrofitFactory.defaultApi.getIconSorting(requestParams).enqueue(new OkCallback<List<FunctionModel>>() {
                @Override
                public void onSuccess(List<FunctionModel> entity) {
                    dismissProgress();
                    if (entity != null) {
                        topFunctions.clear();
                        // The "top" filter drops "更多" and caps the list at eight entries, so the
                        // server may return more than is shown.
                        topFunctions.addAll(filterMenuItems(entity, "top"));

                        // An empty upper grid gets an 18dp gap under its hint, a filled one none.
                        if (topFunctions.isEmpty()) {
                            setBottomMargin(myAppHint, 18);
                        } else {
                            setBottomMargin(myAppHint, 0);
                        }

                        topAdapter.setNewData(topFunctions);
                        topAdapter.setEmptyStateShown(isEditing);
                        topAdapter.setOnItemIsEmptyListener(MyNewMoreActivity.this);
                        // Reapplies the current drag mode, because initTopAdapter replaced the
                        // adapter and the new one has no drag set up.
                        enableDrag(isEditing, mainGridView, topAdapter);
                    } else {
                        showToast("获取数据失败，请稍后重试");
                    }
                }

                @Override
                public void onError(int statusCode, String error) {
                    setBottomMargin(myAppHint, 18);
                    LxLog.error("statusCode:" + statusCode + " error:" + error);
                    dismissProgress();
                    showToast("获取数据失败，请稍后重试");
                }
            });
        } else {
            setBottomMargin(myAppHint, 18);
        }

        // Runs immediately, not after the response, so the bottom grid rebuild and the home menu
        // request start alongside the top request.
        refreshViewState();
    }


    /**
     * With "all" the list only passes FunctionRouter.filterHomeFunctions; with "top" it also loses
     * "更多" entries and is capped at eight. For example, ten filtered items give items 0 to 7,
     * since the ninth pass sees size 8 > 7 and returns. Any other type yields an empty list.
     */
    private List<FunctionModel> filterMenuItems(List<FunctionModel> entity, String type) {
        List<FunctionModel> menuList;
        if ("all".equals(type)) {
            menuList = FunctionRouter.filterHomeFunctions(entity);
        } else {
            menuList = new ArrayList<>();
            if ("top".equals(type)) {
                List<FunctionModel> showList = FunctionRouter.filterHomeFunctions(entity);
                for (FunctionModel item : showList) {
                    if ("更多".equals(item.getTitle())) {
                        continue;
                    }
                    if (menuList.size() > 7) {
                        return menuList;
                    }
                    menuList.add(item);
                    String resName = item.getImageResString();
                }
            }
        }

        return menuList;
    }

    /**
     * Negative-button handler for the discard dialog; closes the dialog and leaves edit mode on.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Positive-button handler; finishes without calling setResult, unlike the non-editing exit
     * path.
     */
    private void exitActivity(DialogInterface dialog, int which) {
        finish();
    }

    private void initBottomAdapter() {
        List<FunctionModel> entity = FunctionDao.getInstance().findMoreFunctions();
        entity = filterMenuItems(entity, "all");
        // A new adapter is created on every call, so any earlier bottom adapter and its state are
        // dropped.
        bottomAdapter = new MoreBottomRecyclerViewAdapter(entity);
        moreGridView.setAdapter(bottomAdapter);

        // 绑定适配器
        bottomAdapter.bindTopAdapter(topAdapter);
        // The binding goes both ways so each adapter can reach the other; topAdapter is non-null
        // here because loadTopMenu calls initTopAdapter before refreshViewState.
        topAdapter.setBottomAdapter(bottomAdapter);
    }

    private void initTopAdapter() {
        List<FunctionModel> entity = FunctionDao.getInstance().findMainFunctions();
        // The "top" filter applies to the local list too, so at most eight stored entries are
        // shown.
        entity = filterMenuItems(entity, "top");

        topAdapter = new MoreTopRecyclerViewAdapter(entity);
        mainGridView.setAdapter(topAdapter);
    }

    private void saveMenuOrder(TextView addEdit) {
        showProgress("正在保存，请稍候", false);

        SaveIconInfo saveIconInfo = new SaveIconInfo();
        // accountInfo must be non-null; the only caller reaches this after checking for a
        // logged-in account.
        saveIconInfo.setGid(AppSession.accountInfo.gid);
        saveIconInfo.setCityType(CityConfig.INSTANCE.getCityType());
        // The adapter's current order, including any drag changes, is what gets sent.
        List<FunctionModel> functionList = topAdapter.getData();

        saveIconInfo.setFunctionList(functionList);
        SvipParams<SaveIconInfo> svipParams = new SvipParams<>(saveIconInfo);

        RetrofitFactory.defaultApi.saveIconSorting(svipParams).enqueue(new OkCallback<List<FunctionModel>>() {
            @Override
            public void onSuccess(List<FunctionModel> entity) {
                dismissProgress();
                if (entity != null) {
                    int size = entity.size();
                    // Only the first 8 returned entries are considered. Skipped "更多" or null-title
                    // entries are not replaced, so fewer than 8 may be shown.
                    size = size > 8 ? 8 : size;

                    if (size == 0) {
                        setBottomMargin(myAppHint, 18);
                    } else {
                        setBottomMargin(myAppHint, 0);
                    }


                    // topFunctions is rebuilt from the saved response and becomes the upper grid's
                    // data.
                    topFunctions.clear();
                    for (int i = 0; i < size; i++) {
                        if (entity.get(i).getTitle() == null || "更多".equals(entity.get(i).getTitle())) {
                            continue;
                        }
                        String resName = entity.get(i).getImageResString();
                        topFunctions.add(entity.get(i));
                    }

                    topAdapter.setNewData(topFunctions);

                    // 更新UI状态
                    runOnUiThread(() -> {
                        // Leaves edit mode: the button reverts to "编辑", drag is reset on both
                        // adapters and the empty-state markers are hidden.
                        addEdit.setText("编辑");
                        isEditing = false;
                        topAdapter.resetItemDrag();
                        bottomAdapter.resetItemDrag();
                        bottomAdapter.setEmptyStateShown(false);
                        topAdapter.setEmptyStateShown(false);

                        topAdapter.notifyDataSetChanged();
                        bottomAdapter.notifyDataSetChanged();
                    });

                    showToast("保存成功");
                } else {
                    // On a null response the screen stays in edit mode with the unsaved order, so
                    // the same button can retry the save.
                    showToast("保存失败，请重试");
                }
            }

            @Override
            public void onError(int statusCode, String error) {
                dismissProgress();
                showToast("保存失败，请重试");
            }
        });
    }

    /**
     * Each call attaches a new ItemTouchHelper in place of the one attached before. The enable flag
     * decides whether drag is turned on or off on the adapter.
     */
    private void enableDrag(boolean enable, RecyclerView recyclerView,
                            BaseItemDraggableAdapter adapter) {
        // 初始化拖拽工具类
        ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);

        // Detaching the old helper keeps more than one helper from handling touches on the grid.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = helper;

        // 附加到RecyclerView
        helper.attachToRecyclerView(recyclerView);

        // 启用或禁用拖拽
        if (enable) {
            // Drag starts from the view with id rl_drag_View; false is the library's
            // drag-on-long-press flag, so a long press alone does not start a drag.
            adapter.enableDragItem(helper, R.id.rl_drag_View, false);
        } else {
            adapter.disableDragItem();
        }
    }

    private void setBottomMargin(TextView myHint, int marginBottom) {
        // The cast requires the hint to sit in a LinearLayout; the dp value is converted to pixels
        // before being applied.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myHint.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil2.dip2px(this, marginBottom);
        myHint.setLayoutParams(layoutParams);
    }

    private void confirmExit() {
        // Before the upper adapter exists there is nothing to discard, so the activity closes at
        // once.
        if (topAdapter == null) {
            finish();
            return;
        }
        if (isEditing) {
            DialogUtils.createDialogWithNegative(
                    MyNewMoreActivity.this,
                    "提示",
                    "确定放弃编辑吗？",
                    false,
                    "取消",
                    MyNewMoreActivity::dismissDialog,
                    "确定",
                    this::exitActivity,
                    null
            ).show();
        } else {
            // RESULT_OK is set only on this non-editing path.
            setResult(RESULT_OK);
            finish();
        }
    }


    public void openFunctionEditor(FunctionModel getData) {
        // Kept for onActivityResult, which opens the same function again when request 201 returns
        // RESULT_OK.
        pendingFunction = getData;
        FunctionRouter.openFunction(this, getData, 201);
    }

    @Override
    public void onEmptyStateShown(int pos) {
        // Only position 1 widens the hint margin, and only position 2 clears it in
        // onNonEmptyStateShown; other positions are ignored.
        if (pos == 1) {
            setBottomMargin(myAppHint, 18);
        }
    }

    @Override
    public void onNonEmptyStateShown(int pos) {
        if (pos == 2) {
            setBottomMargin(myAppHint, 0);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActionBarClick(View v, int position) {
        // Only positions 1 and 4 are handled; any other position does nothing.
        switch (position) {
            case 1:
                // Offline, the activity closes without the discard prompt and without setting a
                // result.
                if ((NetworkUtils.getNetworkState(this) != 0)) {
                    confirmExit();
                } else {
                    finish();
                }
                break;
            case 4:
                if (NetworkUtils.getNetworkState(this) == 0) {
                    ToastUtil.show(this, "网络连接异常", Toast.LENGTH_SHORT);
                    return;
                }

                // Not logged in: login starts with code 202, and a successful return puts the
                // screen into edit mode.
                if (AppSession.accountInfo == null) {
                    // 跳转到登录页面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 202);
                } else {
                    if ((NetworkUtils.getNetworkState(this) != 0)) {
                        // The same button toggles: the first press enters edit mode, the second
                        // press saves.
                        if (!isEditing) {
                            TextView addEdit = (TextView) v;
                            addEdit.setText("保存");
                            // Adapters are only touched if both exist, but isEditing still becomes
                            // true.
                            if (bottomAdapter != null && topAdapter != null) {
                                bottomAdapter.setEmptyStateShown(true);
                                topAdapter.setEmptyStateShown(true);
                                enableDrag(true, mainGridView, topAdapter);
                                // 刷新数据
                                bottomAdapter.notifyDataSetChanged();
                                topAdapter.notifyDataSetChanged();
                            }
                            isEditing = true;

                        } else {
                            if (bottomAdapter != null && topAdapter != null) {
                                TextView addEdit = (TextView) v;
                                saveMenuOrder(addEdit);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 201:
                    FunctionRouter.openFunction(this, pendingFunction, requestCode);
                    break;
                case 202:
                    actionBar.getRightTextView().setText("保存");
                    // isEditing is set before loadTopMenu so its callback turns on drag and
                    // empty-state markers on the new adapters.
                    isEditing = true;
                    loadTopMenu();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initLayout.
        unregisterReceiver(networkReceiver);
        dismissProgress();
        progressDialog = null;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_new_more);

        myAppHint = findViewById(R.id.tv_my_application);
        allAppHint = findViewById(R.id.tv_all_application);
        mainGridView = findViewById(R.id.main_grid_icon);
        moreGridView = findViewById(R.id.more_grid_icon);
        abnormalView = findViewById(R.id.abnormal_view);

        abnormalView.setNoDataImageResId(R.drawable.icon_no_added);
        abnormalView.setNoDataDesc(getResources().getString(R.string.error_view_no_added));
        setActionBarTitle(getString(R.string.more_title));

        // A caller can open the screen already in edit mode through the "editstatus" extra.
        isEditing = getIntent().getBooleanExtra("editstatus", false);
        String editText = isEditing ? "保存" : "编辑";
        actionBar.setRightText(editText);
        actionBar.setRightVisibility(View.VISIBLE);

        // Adapters and data are set up before the network receiver is registered.
        initRecyclerViews();

        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        netFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(networkReceiver, netFilter);
    }
}
