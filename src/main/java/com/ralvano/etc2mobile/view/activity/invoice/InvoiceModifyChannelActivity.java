/*
 * Lets the user switch their invoice channel between the two entries of channelList, showing one
 * panel per channel. Choosing channel "0" and ticking its checkbox enables a button that submits
 * the change directly. Choosing channel "1" queries the customer's name, ID and phone, which fills
 * userType, isPersonal, identifyType and orgIdentifyType. The user may then pick a new ID type
 * from a menu, and that button first asks the server to check the ID before it submits. A
 * successful submit returns RESULT_OK and closes the activity. initData attaches listeners to
 * views that initLayout binds, so initLayout must run first.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.ChannelInfoAdapter;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectWithTagCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import com.ralvano.etc2mobile.util.StringUtil;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceChannelQueryCustomerInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceChannelSubmitInfo;
import com.ralvano.etc2mobile.data.entity.SingleInvoiceModifyChannelInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.google.gson.Gson;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class InvoiceModifyChannelActivity extends BaseActivity {
    /**
     * The ids "0" and "1" equal their list positions, and initChannelList relies on that when it
     * uses canSendFlag as an index.
     */
    public static final ArrayList<SingleInvoiceModifyChannelInfo> channelList = new ArrayList<>();

    static {
        channelList.add(new SingleInvoiceModifyChannelInfo("0", "北京ETC电子发票服务平台", R.string.invoice_hint_bj));
        channelList.add(new SingleInvoiceModifyChannelInfo("1", "收费公路全国发票服务平台", R.string.invoice_hint));
    }

    @BindView(R.id.rl_invoice_bj_etc)
    RelativeLayout rl_invoice_bj_etc;
    @BindView(R.id.rl_invoice_toll_road)
    RelativeLayout rl_invoice_toll_road;
    @BindView(R.id.invoice_info_list)
    MyListView invoice_info_list;
    @BindView(R.id.bt_invoice_bj_etc_next)
    Button bt_invoice_bj_etc_next;
    @BindView(R.id.bt_invoice_toll_road_next)
    Button bt_invoice_toll_road_next;

    @BindView(R.id.rl_invoice_channel_papers_type)
    RelativeLayout rl_invoice_channel_papers_type;
    @BindView(R.id.cb_inovice_channel_personal)
    CheckBox cb_inovice_channel_personal;
    @BindView(R.id.cb_invoice_channel_company)
    CheckBox cb_invoice_channel_company;
    @BindView(R.id.tv_invoice_channel_tips)
    TextView tv_invoice_channel_tips;
    @BindView(R.id.tv_inovice_channel_username)
    TextView tv_inovice_channel_username;
    @BindView(R.id.tv_invoice_channel_papers)
    TextView tv_invoice_channel_papers;
    @BindView(R.id.tv_invoice_channel_papers_type)
    TextView tv_invoice_channel_papers_type;
    @BindView(R.id.tv_invoice_channel_papers_content)
    TextView tv_invoice_channel_papers_content;
    @BindView(R.id.tv_invoice_channel_papers_num)
    TextView tv_invoice_channel_papers_num;
    @BindView(R.id.tv_invoice_channel_phone)
    TextView tv_invoice_channel_phone;
    private ChannelInfoAdapter channelAdapter;
    private Intent intent;
    private boolean isPersonal;
    /**
     * userType, identifyType and orgIdentifyType stay null until fillCustomerInfo receives a
     * non-empty customer list.
     */
    private String issueUserNo,canSendFlag,userType,orgIdentifyType,identifyType;
    /**
     * These are the choices offered when userType is "0"; companyPaperTypes is offered in every
     * other case.
     */
    private String[] personalPaperTypes ={"身份证","军官证","护照","港澳居民来往内地通行证","临时身份证",
            "台湾居民来往大陆通行证","武警警察身份证","其它"};
    private String[] companyPaperTypes ={"组织机构代码证","营业执照","统一社会信用代码证书","事业单位法人证书",
            "社会团体法人登记证书","律师事务所执业许可证","其它"};
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each checkbox acts as a gate: its panel's next button is selected and clickable only
        // while the box is ticked.
        cb_inovice_channel_personal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bt_invoice_bj_etc_next.setSelected(true);
                    bt_invoice_bj_etc_next.setClickable(true);
                } else {
                    bt_invoice_bj_etc_next.setSelected(false);
                    bt_invoice_bj_etc_next.setClickable(false);
                }
            }
        });
        cb_invoice_channel_company.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bt_invoice_toll_road_next.setSelected(true);
                    bt_invoice_toll_road_next.setClickable(true);
                } else {
                    bt_invoice_toll_road_next.setSelected(false);
                    bt_invoice_toll_road_next.setClickable(false);
                }
            }
        });
        rl_invoice_channel_papers_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until customer info arrives, userType is null, so this test is false and the
                // company list is shown.
                if ("0".equals(userType))
                    showPaperTypeMenu(personalPaperTypes);
                else
                    showPaperTypeMenu(companyPaperTypes);
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_modify_channel);
        ButterKnife.bind(this);

        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);

        bt_invoice_bj_etc_next.setOnClickListener(this);
        bt_invoice_toll_road_next.setOnClickListener(this);

        // Both next buttons start out inert, and their checkboxes make them clickable again.
        bt_invoice_bj_etc_next.setClickable(false);
        bt_invoice_toll_road_next.setClickable(false);
        rl_invoice_toll_road.setVisibility(View.GONE);

        intent = getIntent();
        issueUserNo = intent.getStringExtra("IssueUserNo");
        canSendFlag = intent.getStringExtra("CanSendFlag");
        // A missing or blank extra defaults to channel "0". initChannelList needs the value to be
        // "0" or "1", since it indexes the two-entry channelList.
        if(StringUtil.isBlank(canSendFlag))
            canSendFlag="0";
        initChannelList();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_invoice_bj_etc_next:
                //变更发票申请渠道提交
                canSendFlag = "0";
                submitChannelChange();

                break;
            case R.id.bt_invoice_toll_road_next:
                   canSendFlag = "1";
                   // Channel "1" submits only after checkInvoiceChannel returns true.
                   submitIdentifyChannel();
                break;
        }
    }

    /**
     * 设置证件类型
     */
    private void setPapersContent(String paperContent){
        tv_invoice_channel_papers_content.setText(paperContent);
        // The chosen name is turned into a code using isPersonal, which fillCustomerInfo sets.
        // Both type fields get the same code, so the menu choice is sent whichever field
        // submitIdentifyChannel uses.
        identifyType = StringUtil.toCertificateTypeCode(paperContent, isPersonal);
        orgIdentifyType = identifyType;
    }
    /**
     * 提交渠道校验
     */
    private void submitIdentifyChannel(){
        showProgress("正在加载中", false);
        RequestParams params=new RequestParams();
        InvoiceChannelSubmitInfo invoiceChannelSubmitInfo=new InvoiceChannelSubmitInfo();
        invoiceChannelSubmitInfo.setUserNo(issueUserNo);
        // Personal users, userType "0", send identifyType. Any other userType, including null,
        // sends orgIdentifyType.
        if("0".equals(userType))
            invoiceChannelSubmitInfo.setIdentifyType(identifyType);
        else
            invoiceChannelSubmitInfo.setOrgIdentifyType(orgIdentifyType);
        params.setBody(invoiceChannelSubmitInfo, "application/json");
        HttpRequestDao.request(this, ApiUrls.checkInvoiceChannel,params,
                new ResponseObjectWithTagCallback<Boolean>(Boolean.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                        dismissProgress();
                        Toast.makeText(InvoiceModifyChannelActivity.this, "获取数据失败,请稍后重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo,
                                                    Boolean response, String data) {
                        dismissProgress();
                        // Boolean.TRUE.equals treats a null response the same as false, so that
                        // case shows the error and the tip.
                        if (Boolean.TRUE.equals(response)) {
                            // The progress dialog is dismissed just above, and submitChannelChange
                            // opens it again for the second request.
                            submitChannelChange();
                        } else {
                            Toast.makeText(InvoiceModifyChannelActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                            tv_invoice_channel_tips.setText("因您的证件类型与证件号码不符，请修改");
                        }
                    }
                });
    }

    /**
     * 查询用户信息
     */
    private void queryCustomerInfo(){
        showProgress("正在加载中", false);
        RequestParams requestParams=new RequestParams();
        InvoiceChannelSubmitInfo invoiceChannelSubmitInfo=new InvoiceChannelSubmitInfo();
        invoiceChannelSubmitInfo.setUserNo(issueUserNo);
        requestParams.setBody(invoiceChannelSubmitInfo,"application/json");
        HttpRequestDao.request(InvoiceModifyChannelActivity.this, ApiUrls.queryInvoiceCustomer, requestParams, new ResponseObjectWithTagCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                dismissProgress();
                Toast.makeText(InvoiceModifyChannelActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, Object response, String data) {
                dismissProgress();
                // Success requires errorCode 0 and raw data. The callback's own result is typed
                // Object, so the raw data string is parsed again with Gson into
                // InvoiceChannelQueryCustomerInfo.
                if (errorInfo.errorCode == 0 && data != null) {
                    InvoiceChannelQueryCustomerInfo customerInfo = new Gson().fromJson(data,InvoiceChannelQueryCustomerInfo.class);
                    fillCustomerInfo(customerInfo.getData());
                } else {
                    Toast.makeText(InvoiceModifyChannelActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * 初始化Item
     */
    private void initChannelList() {
        channelAdapter = new ChannelInfoAdapter(channelList, this);
        invoice_info_list.setAdapter(channelAdapter);
        // For example, "1" checks list row 1 and shows the toll road panel. That panel starts
        // queryCustomerInfo as soon as the layout is set up.
        invoice_info_list.setItemChecked(Integer.valueOf(canSendFlag),true);
        showChannelPanel(String.valueOf(channelList.get(Integer.valueOf(canSendFlag)).getId()));
        invoice_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap on row 1, even a repeat, sends a new customer query. Row 0 only swaps
                // the panels.
                showChannelPanel(String.valueOf(channelList.get(position).getId()));
            }
        });
    }
    /**
     * 填充信息
     */
    private void fillCustomerInfo(List<InvoiceChannelQueryCustomerInfo.DataBean> customerInfo){
        // A null or empty list leaves every field and view unchanged. Otherwise only the first
        // entry is used.
        if(customerInfo!=null&&customerInfo.size()>0){
            userType=customerInfo.get(0).getUserType();
            if("0".equals(userType)){
                isPersonal = true;
                tv_invoice_channel_papers_type.setText("证件类型");
                tv_invoice_channel_papers_num.setText("证件号码");
            }
            else{
                isPersonal = false;
                tv_invoice_channel_papers_type.setText("单位证件类型");
                tv_invoice_channel_papers_num.setText("单位证件号码");
            }
            tv_inovice_channel_username.setText(customerInfo.get(0).getUserName());
            // The server sends a code, which is shown as a readable name through
            // StringUtil.getCertificateTypeName. The raw code is kept in identifyType below.
            tv_invoice_channel_papers_content.setText(StringUtil.getCertificateTypeName(customerInfo.get(0).getIdentifyType()));
            tv_invoice_channel_papers.setText(customerInfo.get(0).getIdentifyNo());
            tv_invoice_channel_phone.setText(customerInfo.get(0).getMobileNo());
            identifyType=customerInfo.get(0).getIdentifyType();
            orgIdentifyType = customerInfo.get(0).getOrgIdentifyType();

        }
    }
    /**
     * 切换渠道面板
     */
    private void showChannelPanel(String id) {
        // Ids other than "0" and "1" leave both panels as they are.
        if ("0".equals(id)) {
            rl_invoice_bj_etc.setVisibility(View.VISIBLE);
            rl_invoice_toll_road.setVisibility(View.GONE);
        } else if ("1".equals(id)) {
            rl_invoice_bj_etc.setVisibility(View.GONE);
            rl_invoice_toll_road.setVisibility(View.VISIBLE);
            //查询用户信息
            queryCustomerInfo();
        }
    }
    /**
     * 显示菜单
     */
    private void showPaperTypeMenu(String[] items){
        ActionSheet menu = new ActionSheet(this);
        menu.setCancelableOnTouchMenuOutside(true);
        menu.setCancelButtonTitle("取消");
        menu.addItems(items);
        menu.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                // The position indexes the same array the menu was built from, so the text shown
                // and the text stored always match.
                setPapersContent(items[itemPosition]);
            }
        });
        menu.showMenu();
    }
    /**
     * 提交变更发票申请渠道信息
     */
    private void submitChannelChange() {
        showProgress("正在加载中", false);
        RequestParams params=new RequestParams();
        InvoiceChannelSubmitInfo invoiceChannelSubmitInfo=new InvoiceChannelSubmitInfo();

        invoiceChannelSubmitInfo.setIssueuserNo(issueUserNo);
        // The account id is read from the shared AppSession, and UserNo is sent as the fixed
        // string "1".
        invoiceChannelSubmitInfo.setAppUserNo(AppSession.accountInfo.gid);
        invoiceChannelSubmitInfo.setUserNo("1");
        // canSendFlag was set by onClick just before this, so it names the channel being switched
        // to.
        invoiceChannelSubmitInfo.setCanSendFlag(canSendFlag);
        params.setBody(invoiceChannelSubmitInfo,"application/json");
        HttpRequestDao.request(this, ApiUrls.modifyInvoiceChannel,params,
                new ResponseObjectWithTagCallback<Object>(Object.class) {
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        dismissProgress();
                        Toast.makeText(InvoiceModifyChannelActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, Object ob, String data) {
                        dismissProgress();
                        if (errorInfo.errorCode == 0 && data != null) {
                            Toast.makeText(InvoiceModifyChannelActivity.this, "修改成功",Toast.LENGTH_SHORT).show();
                            // RESULT_OK tells the calling screen the channel changed before this
                            // one closes.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(InvoiceModifyChannelActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
