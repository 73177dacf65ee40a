/*
 * Collects a highway complaint form, checks it, and sends it as a JSON body through the presenter.
 * Entry fields, picker dialogs, a time popup and a horizontal photo strip all write into bound
 * views. submitOpinion later reads the form back out of those same views. Photos are held in
 * pictures. A placeholder entry of type -1 opens the camera or gallery flow, and each chosen file
 * comes back through ImagePicker callbacks. initData must run before any handler fires, because it
 * creates the photo helper, the photo list, its adapter and the complaint picker. When
 * onServiceReady is called the activity returns RESULT_OK and closes.
 */
package com.ralvano.etc2mobile.mvp.opinion.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.ImagePicker;
import app.picker.MenuDialog;
import app.picker2.ActionSheetHelper;
import app.presenter.AccountActionPresenter;
import app.http.RequestParams;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.ClickThrottle;
import app.util.ImageUtils;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.SoftKeyboardResizer;
import app.util.ToastUtil;

import app.model.CardPickItem;
import app.model.FeedbackRequest;
import app.model.PicItem;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvano.etc2mobile.core.bean.OptionMap;
import com.ralvano.etc2mobile.data.entity.FeedbackFileInfo;
import com.ralvano.etc2mobile.module.trade.MonthPickerPopupWindow;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.opinion.adapter.AddPicAdapter;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.pickerview.TimePopupWindow;
import com.ixvedor.mobile.R;

import permission.DateFormatUtils;
import app.util.PermissionUtils;

import ui.service.ServiceView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Each form field is a view bound by id. The "提交" text on the action bar's right side triggers
 * submission, and the left action closes the screen.
 */
@SuppressLint("NonConstantResourceId")
public class EditOpinionActivity extends BaseMvpActivity<AccountActionPresenter> implements ServiceView {

    @BindView(R.id.action_bar)
    MyActionBar mActionBar;
    @BindView(R.id.tv_complaint_name)
    TextView mTvComplaintName;
    @BindView(R.id.et_user_name)
    EditText mEtUserName;
    @BindView(R.id.et_phone_name)
    EditText mEtPhoneName;
    @BindView(R.id.et_card_name)
    TextView mTvCardName;
    @BindView(R.id.et_car_name)
    TextView mTvCarName;
    @BindView(R.id.img_license_plate_color)
    ImageView mImgLicensePlateColor;
    @BindView(R.id.tv_license_plate_color)
    TextView mTvLicensePlateColor;
    @BindView(R.id.et_car_type)
    TextView mTvCarType;
    @BindView(R.id.tv_entrance_name)
    TextView mTvEnterName;
    @BindView(R.id.et_entrance_name)
    EditText mEtEnterName;
    @BindView(R.id.view_entrance_name)
    View mViewEnterName;
    @BindView(R.id.tv_export_name)
    TextView mTvExportName;
    @BindView(R.id.et_export_name)
    EditText mEtExportName;
    @BindView(R.id.view_export_name)
    View mViewExportName;
    @BindView(R.id.tv_passage_time)
    TextView mTvPassageTime;
    @BindView(R.id.et_passage_time)
    TextView mEtPassageTime;
    @BindView(R.id.et_detailed_content)
    EditText mEtDetailedContent;
    @BindView(R.id.et_appeal_content)
    EditText mEtAppealContent;
    @BindView(R.id.rv_picture)
    RecyclerView mRvPicture;

    /**
     * Maps each plate-colour label to the code sent as vehPlateColor; for example 绿色 is sent as
     * "11". The colour sheet pairs these keys with plateColorIcons values by position, so both
     * maps must list the same labels in the same order.
     */
    public static final OptionMap plateColorCodes = new OptionMap(new String[]{
        "蓝色", "黄色", "黑色", "白色", "渐变绿色", "黄绿双拼色", "蓝白渐变色", "临时牌照", "绿色", "红色"
    }, new Object[]{
        "0", "1", "2", "3", "4", "5", "6", "7", "11", "12"
    });

    /**
     * Gives the icon shown for each colour label. Only two drawables are used, and they alternate
     * down the list.
     */
    public static final OptionMap plateColorIcons = new OptionMap(new String[]{
        "蓝色", "黄色", "黑色", "白色", "渐变绿色", "黄绿双拼色", "蓝白渐变色", "临时牌照", "绿色", "红色"
    }, new Object[]{
        R.drawable.ic_carlicense_hebei_blue,
        R.drawable.ic_carlicense_hebei_greenwhite,
        R.drawable.ic_carlicense_hebei_blue,
        R.drawable.ic_carlicense_hebei_greenwhite,
        R.drawable.ic_carlicense_hebei_blue,
        R.drawable.ic_carlicense_hebei_greenwhite,
        R.drawable.ic_carlicense_hebei_blue,
        R.drawable.ic_carlicense_hebei_greenwhite,
        R.drawable.ic_carlicense_hebei_blue,
        R.drawable.ic_carlicense_hebei_greenwhite
    });

    /**
     * Maps each vehicle-class label to the code sent as vehClass; for example 三型货车 is sent as
     * "13". The keys are also the labels offered in the vehicle-type sheet.
     */
    public static final OptionMap vehicleTypeCodes = new OptionMap(new String[]{
        "一型客车", "二型客车", "三型客车", "四型客车",
        "一型货车", "二型货车", "三型货车", "四型货车", "五型货车", "六型货车",
        "一型专项作业车", "二型专项作业车", "三型专项作业车", "四型专项作业车",
        "五型专项作业车", "六型专项作业车"
    }, new Object[]{
        "1", "2", "3", "4",
        "11", "12", "13", "14", "15", "16",
        "21", "22", "23", "24", "25", "26"
    });

    /**
     * Backs the photo strip. New photos go in at index 0, and the add placeholder sits at the end
     * while there is room for more photos.
     */
    private ArrayList<PicItem> pictures;
    /**
     * Counts list entries, placeholder included. With four photos plus the placeholder the list
     * holds 5, and a fifth photo evicts the placeholder, so at most five photos can be held.
     */
    private final int maxPicCount = 5;
    /**
     * Created once and reused, so later contains checks find the same instance and never add a
     * second placeholder.
     */
    private PicItem addPicItem;

    private AddPicAdapter picAdapter;
    private ImagePicker photoHelper;
    private MenuDialog complaintPicker;

    private final ActionSheetHelper optionPicker = new ActionSheetHelper();

    /**
     * The request codes 10001 (camera) and 10002 (gallery) match the codes handled in
     * onRequestPermissionsResult. Each picked or captured file is added with an empty description.
     */
    private final ImagePicker.PickerCallback photoCallback = new ImagePicker.PickerCallback() {

        @Override
        public void onPermissionGranted(int type) {
            if (type == 10001) {
                photoHelper.openCamera();
            } else if (type == 10002) {
                photoHelper.openGallery();
            }
        }

        @Override
        public void onImageReady(File file) {
            addPicture(file, "");
        }
    };

    /**
     * The 车牌占用 type hides the entry-station, exit-station and passage-time rows, and every other
     * type shows them again. submitOpinion skips the same three fields for that type, so the two
     * checks must stay in step.
     */
    private final MenuDialog.OnMenuItemSelectListener complaintCallback = new MenuDialog.OnMenuItemSelectListener() {
        @Override
        public void onMenuItemSelected(List<CardPickItem> pickItems, int whichIndex) {
            CardPickItem item = pickItems.get(whichIndex);
            mTvComplaintName.setText(item.text);
            if(Objects.equals("车牌占用", item.text)) {
                mTvEnterName.setVisibility(View.GONE);
                mEtEnterName.setVisibility(View.GONE);
                mViewEnterName.setVisibility(View.GONE);
                mTvExportName.setVisibility(View.GONE);
                mEtExportName.setVisibility(View.GONE);
                mViewExportName.setVisibility(View.GONE);
                mTvPassageTime.setVisibility(View.GONE);
                mEtPassageTime.setVisibility(View.GONE);
            } else {
                mTvEnterName.setVisibility(View.VISIBLE);
                mEtEnterName.setVisibility(View.VISIBLE);
                mViewEnterName.setVisibility(View.VISIBLE);
                mTvExportName.setVisibility(View.VISIBLE);
                mEtExportName.setVisibility(View.VISIBLE);
                mViewExportName.setVisibility(View.VISIBLE);
                mTvPassageTime.setVisibility(View.VISIBLE);
                mEtPassageTime.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_opinion;
    }

    @Override
    protected AccountActionPresenter createPresenter() {
        return new AccountActionPresenter();
    }

    /**
     * 处理图片项的点击事件
     */
    private void onPicClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes pictures directly. Only the placeholder reacts to a tap; tapping a
        // photo does nothing.
        PicItem item = pictures.get(position);
        if(item.type == -1) {
            showPhotoSheet();
        }
    }

    /**
     * 处理图片项删除按钮点击事件
     */
    private void onPicChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A full list may hold five photos and no placeholder. The placeholder is appended before
        // the removal so the strip can offer adding again. If the placeholder is already present,
        // ensureAddItem changes nothing.
        if(pictures.size() == maxPicCount) {
            ensureAddItem();
        }
        picAdapter.remove(position);
    }

    /**
     * Offers 照片 and 拍摄 in that order; onPhotoSourceSelected receives the index of the item chosen.
     */
    public void showPhotoSheet() {
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        actionSheet.addItems("照片", "拍摄");
        actionSheet.setItemClickListener(this::onPhotoSourceSelected);
        actionSheet.showMenu();
    }

    /**
     * Index 1, the 拍摄 item, asks for camera permission, and any other index asks for gallery
     * permission. The flow continues in photoCallback or onRequestPermissionsResult.
     */
    private void onPhotoSourceSelected(int select) {
        if(select == 1) {
            photoHelper.requestCameraPermission();
        } else {
            photoHelper.requestGalleryPermission();
        }
    }


    /**
     * When the list is full, its last entry is dropped. That entry is normally the placeholder.
     * The new photo then goes to the front, and the adapter gets the updated list.
     */
    public void addPicture(File file, String description) {
        if (pictures.size() == maxPicCount) {
            pictures.remove(pictures.size() - 1);
        }
        PicItem item = new PicItem();
        item.file = file;
        item.type = 1;
        item.description = description;
        pictures.add(0, item);
        picAdapter.setNewData(pictures);
    }

    /**
     * Each check runs in order. The first failure shows a message and returns without sending
     * anything. The card number must be 16 to 20 characters and the plate 7 or 8 characters, so
     * "京A12345" with 7 characters passes. The plate length is only checked after colour and
     * vehicle type are chosen.
     */
    private void submitOpinion() {
        FeedbackRequest request = new FeedbackRequest();
        RequestParams params = new RequestParams();

        //表单数据采集
        String wrongType = mTvComplaintName.getText().toString();
        String name = mEtUserName.getText().toString();
        String phone = mEtPhoneName.getText().toString();
        String cardName = mTvCardName.getText().toString();
        String carName = mTvCarName.getText().toString();
        String colorName = mTvLicensePlateColor.getText().toString();
        String sizeName = mTvCarType.getText().toString();
        String entName = mEtEnterName.getText().toString();
        String outName = mEtExportName.getText().toString();
        String passTime = mEtPassageTime.getText().toString();
        String describle = mEtDetailedContent.getText().toString();
        String appeal = mEtAppealContent.getText().toString();

        if(ChineseTextUtils.isBlank(wrongType)) {
            showToast("请选择投诉类型", Toast.LENGTH_LONG);
            return;
        }

        if(ChineseTextUtils.isBlank(name)) {
            showToast("请输入您的姓名", Toast.LENGTH_LONG);
            return;
        }

        if(ChineseTextUtils.isBlank(phone)) {
            showToast("请输入您的手机号码", Toast.LENGTH_LONG);
            return;
        }

        if(!CardUtils.isValidPhone(phone)) {
            showToast("您输入的手机号码有误，请重新输入", Toast.LENGTH_LONG);
            return;
        }

        if(ChineseTextUtils.isBlank(cardName)) {
            showToast("请输入您的畅行卡号", Toast.LENGTH_LONG);
            return;
        }

        if(!(cardName.length() > 15 && cardName.length() < 21)) {
            showMessage("您输入的畅行卡号有误，请重新输入");
            return;
        }

        if(ChineseTextUtils.isBlank(carName)) {
            showToast("请输入您的车牌号", Toast.LENGTH_LONG);
            return;
        }

        if(ChineseTextUtils.isBlank(colorName)) {
            showToast("请选择您的车牌颜色", Toast.LENGTH_LONG);
            return;
        }

        if(ChineseTextUtils.isBlank(sizeName)) {
            showToast("请选择您的车辆类型", Toast.LENGTH_LONG);
            return;
        }

        if(!(carName.length() > 6 && carName.length() < 9)) {
            showMessage("您输入的车牌号码有误，请重新输入");
            return;
        }

        // Entry station, exit station and passage time are required for every complaint type
        // except 车牌占用, whose rows are hidden.
        if(!"车牌占用".equals(wrongType) && ChineseTextUtils.isBlank(entName)) {
            showToast("请输入入口站点名称", Toast.LENGTH_LONG);
            return;
        }

        if(!"车牌占用".equals(wrongType) && ChineseTextUtils.isBlank(outName)) {
            showToast("请输入出口站点名称", Toast.LENGTH_LONG);
            return;
        }

        if(!"车牌占用".equals(wrongType) && ChineseTextUtils.isBlank(passTime)) {
            showToast("请选择通行时间", Toast.LENGTH_LONG);
            return;
        }

        if(ChineseTextUtils.isBlank(describle)) {
            showToast("请输入事件描述", Toast.LENGTH_LONG);
            return;
        }

        if(ChineseTextUtils.isBlank(appeal)) {
            showToast("请输入客户诉求", Toast.LENGTH_LONG);
            return;
        }

        // The four labels match those in initComplaintPicker. Any other text leaves complaintType
        // unassigned here.
        switch (wrongType) {
            case "通行费争议":
                request.complaintType = "1784";
                break;
            case "通行异常":
                request.complaintType = "1785";
                break;
            case "服务态度":
                request.complaintType = "633";
                break;
            case "车牌占用":
                request.complaintType = "1564";
                break;
        }

        request.cardNo = cardName;
        request.loadFrom = "1";
        request.customerName = name;
        request.customerPhone = phone;
        request.carSerial = carName;
        // The colour and vehicle-type labels are set only from sheets built from these maps' keys,
        // so each lookup uses an existing key.
        request.vehPlateColor = plateColorCodes.get(colorName).toString(); //车牌颜色
        request.vehClass = vehicleTypeCodes.get(sizeName).toString(); //车辆类型
        if(!"车牌占用".equals(wrongType)) {
            // Sent as "entry-exit", for example "A" and "B" become "A-B".
            request.transRoute = entName + "-" + outName; //出入口站点
            request.transTime = passTime; //通行时间
        }
        request.description = describle; //事件描述
        request.customerExpect = appeal; //客户诉求

        // Every real photo becomes one file entry, and the placeholder is skipped. fileType keeps
        // the dot, so "img.jpg" gives ".jpg". The file content is read into a string by
        // ImageUtils.
        request.files = new ArrayList<>();
        String fileName;
        for (PicItem pic : pictures) {
            if(-1 == pic.type) {
                continue;
            }
            FeedbackFileInfo fileInfo = new FeedbackFileInfo();
            fileInfo.fileName = fileName = pic.file.getName();
            fileInfo.fileType = fileName.substring(fileName.lastIndexOf("."));
            fileInfo.file = ImageUtils.readFileToString(pic.file);
            request.files.add(fileInfo);
        }

        LxLog.error(request.toString());

        // The request goes out as JSON through the presenter. Success is handled in
        // onServiceReady.
        params.setJsonBody(request, "application/json");
        presenter.submit(params);
    }


    /**
     * 确保已添加了“添加”图片项
     */
    private void ensureAddItem() {
        if(addPicItem == null) {
            addPicItem = new PicItem();
            addPicItem.iconRes = R.drawable.icon_add;
            addPicItem.type = -1;
        }
        if (!pictures.contains(addPicItem)) {
            pictures.add(addPicItem);
        }
    }

    /**
     * Starts as a list holding only the placeholder. The same list is handed to the adapter before
     * the click handlers are wired.
     */
    private void initPictureList() {
        //初始化图片项
        pictures = new ArrayList<>();

        //初始化列表
        ensureAddItem();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvPicture.setLayoutManager(layoutManager);

        picAdapter = new AddPicAdapter();
        mRvPicture.setAdapter(picAdapter);
        picAdapter.setNewData(pictures);

        //设置点击事件处理
        picAdapter.setOnItemClickListener((adapter, view, position) -> onPicClick(adapter, view, position));
        picAdapter.setOnItemChildClickListener((adapter, view, position) -> onPicChildClick(adapter, view, position));
    }

    /**
     * These four labels are the only complaint types offered, and submitOpinion maps each one to a
     * code.
     */
    private void initComplaintPicker() {
        List<CardPickItem> list = new ArrayList<>();
        list.add(new CardPickItem(false, "通行费争议"));
        list.add(new CardPickItem(false, "通行异常"));
        list.add(new CardPickItem(false, "服务态度"));
        list.add(new CardPickItem(false, "车牌占用"));
        complaintPicker = new MenuDialog(this).build().setMenuItems(list).setOnMenuItemSelectListener(complaintCallback);
    }

    /**
     * Years run from 2018 to the current year, and the popup opens on the current time.
     * mTvCardName serves only as the view the popup is shown over. A chosen time is written as
     * "yyyy-MM-dd HH:mm:ss" into the passage-time field, which submitOpinion sends as transTime.
     */
    public void showTimePicker() {
        MonthPickerPopupWindow popupWindow = new MonthPickerPopupWindow(
            this, TimePopupWindow.Type.ALL, "默认时间");
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        popupWindow.setRange(2018, calendar.get(Calendar.YEAR));
        popupWindow.showAtLocation(mTvCardName, Gravity.BOTTOM, 0, 0, date);
        popupWindow.setCyclic(false);
        popupWindow.setOnTimeSelectListener(new MonthPickerPopupWindow.OnMonthSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // While offline the selection is still kept, and a hint says a network is needed to submit.
                if (!NetworkUtils.isNetworkAvailable(EditOpinionActivity.this)) {
                    ToastUtil.showShort(EditOpinionActivity.this, "当前网络不可用，请联网后再提交");
                }
                String dateText = DateFormatUtils
                    .format(date, "yyyy-MM-dd HH:mm:ss");
                mEtPassageTime.setText(dateText);
                popupWindow.dismiss();
            }

            @Override
            public void onTitleSelect(boolean left) {
                // Either title action closes the popup without changing the passage time.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * photoHelper is created here before any photo action can reach it, and initPictureList builds
     * the list those actions change. Card number and plate are prefilled from the "cardNo" and
     * "licencePlate" extras.
     */
    @Override
    protected void initData() {
        SoftKeyboardResizer.assistActivity(this);

        //初始化投诉类型选择弹窗
        initComplaintPicker();
        mActionBar.setRightVisibility(View.VISIBLE);
        mActionBar.setOnActionBarClickListener(this);
        mActionBar.setRightText("提交");
        photoHelper = new ImagePicker(this, photoCallback);
        //初始化图片列表
        initPictureList();


        mTvCardName.setText(getIntent().getStringExtra("cardNo"));
        mTvCarName.setText(getIntent().getStringExtra("licencePlate"));
    }

    @Override
    public void onActionBarClick(View action, int id) {
        // Id 4 submits, with rapid repeat taps ignored by ClickThrottle. Id 1 closes the screen.
        if(id == 4) {
            if(ClickThrottle.isRapidClick()) {
                return;
            }
            submitOpinion();
        } else if(id == 1) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are passed on to photoHelper, which delivers the file to
        // photoCallback.onImageReady.
        photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.onRequestResult(context, permissions, grantResults);
        // An empty grantResults array, as with a cancelled request, is treated as a denial, just
        // like an explicit refusal.
        if(requestCode == 10001) {
            if(grantResults.length != 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoHelper.openCamera();
            } else {
                ToastUtil.showShort(this, "请打开相机权限后重试！");
            }
        } else if(requestCode == 10002) {
            if(grantResults.length != 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoHelper.openGallery();
            } else {
                ToastUtil.showShort(this, "请开启文件读写权限，否则无法选取照片！");
            }
        }
    }

    /**
     * Complaint type, passage time, vehicle type and plate colour are chosen only through these
     * pickers, never typed.
     */
    @OnClick({R.id.tv_complaint_name, R.id.et_passage_time, R.id.et_car_type, R.id.ll_license_plate_color})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complaint_name:
                complaintPicker.show();
                break;

            case R.id.ll_license_plate_color:
                // Labels and icons are paired by position, so label i is shown with icon i. The
                // chosen label and its icon are written back to the colour row.
                String[] labels = plateColorCodes.keySet().toArray(new String[0]);
                Integer[] icons = plateColorIcons.values().toArray(new Integer[0]);
                optionPicker.showSheet(this, icons, labels, new ActionSheetHelper.SheetItemClickListener() {
                    @Override
                    public void onItemSelected(int index, int res, String name) {
                        mTvLicensePlateColor.setText(name);
                        mImgLicensePlateColor.setImageResource(res);
                    }
                });

                break;

            case R.id.et_car_type:

                // Only the label is used here; it is later turned into a code through
                // vehicleTypeCodes.
                optionPicker.showSimpleSheet(this,
                    vehicleTypeCodes.keySet().toArray(new String[0]),
                    new ActionSheetHelper.SheetItemClickListener() {
                        @Override
                        public void onItemSelected(int index, int res, String name) {
                            mTvCarType.setText(name);
                        }
                    });

                break;

            case R.id.et_passage_time:
                //设置通行时间
                showTimePicker();
                break;
        }
    }

    @Override
    public void onServiceReady() {
        showToast("提交成功", Toast.LENGTH_LONG);
        setResult(Activity.RESULT_OK);
        finish();
    }

}
