/*
 * Lets the user review and edit the plate number and plate color of a change-card order passed in
 * through the launch intent, then move it on to the account step. loadIntentData fills the plate
 * field and color row from the order and wires the listeners; plate edits and accepted color picks
 * call updateNextButton, which enables Next only when both fields are non-empty. Color picks go
 * through showActionSheet and getSheetItem, which share ApplyCardPresenter2's COLOR_NAMES and
 * COLOR_ICONS by index. On Next the plate is validated, saveCarInfo writes both fields back into
 * the same order object, and the apply configuration is loaded before
 * VolvoChangeCardAccountActivity starts with that order.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import org.apache.http.Header;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.core.permission.PermissionHelper;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCardOrderInfo;
import app.mvp2.BasePresenter;
import app.ui.base.BaseView;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import app.presenter3.ApplyCardPresenter2;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCarPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCarPresenterImpl;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StatusBarUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.http.ResponseObjectCallback;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.view.ui.ActionSheet;

public class VolvoChangeCardEditCarInfoActivity extends BaseMvpActivity<BasePresenter> implements BaseView {

    @BindView(R.id.car_color)
    LinearLayout mLayoutCarColor;
    @BindView(R.id.iv_silence_color)
    ImageView mCarSilence;
    @BindView(R.id.text_car_color)
    TextView mCarColor;
    @BindView(R.id.edit_car_no)
    EditText mCarNo;
    @BindView(R.id.next)
    TextView mNext;

    private String selectedItem = "";

    /**
     * Rebuilt each time the color sheet opens.
     */
    private ActionSheet actionSheet;
    private VehicleInfo vehicleInfo;
    /**
     * Null when the activity is launched without the extra; Next then does nothing.
     */
    private VolvoChangeCardOrderInfo orderInfo;
    private CarNoWatcher carNoWatcher = new CarNoWatcher();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volvo_change_card_edit_car_info;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ApplyCarPresenterImpl();
    }

    /**
     * Puts the order under the same key loadIntentData reads. The order must be a
     * VolvoChangeCardOrderInfo, since the receiving side casts it to that type.
     */
    public static Intent getLaunchIntent(Context context, OrderInfo orderInfo) {
        Intent intent = new Intent(context, VolvoChangeCardEditCarInfoActivity.class);
        return intent.putExtra("volvoChangeCardOrderInfo", orderInfo);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent status bar is applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTransparentStatusBar(this);
        }
        loadIntentData();
    }

    private void loadIntentData() {
        // Null if the extra is absent, which skips the whole prefill block below.
        orderInfo = (VolvoChangeCardOrderInfo) getIntent().getSerializableExtra("volvoChangeCardOrderInfo");
        vehicleInfo = new VehicleInfo();
        if (orderInfo != null) {
            if (orderInfo.licensePlateNumber != null) {
                String plateNo = orderInfo.licensePlateNumber;
                // The plate is shown uppercase, e.g. a stored "ab12345" appears as "AB12345".
                if (StringUtil.isNotEmpty(plateNo.toUpperCase())) {
                    mCarNo.setText(plateNo.toUpperCase());
                }
            }

            // Only when an order is present is the field uppercased on focus loss and the color
            // row filled from the order.
            mCarNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!b) {
                        if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
                            // This setText fires the watcher, so the Next state is rechecked after
                            // the case change.
                            mCarNo.setText(mCarNo.getText().toString().toUpperCase());
                        }
                    }
                }
            });
            showCarColor();
        }

        // The watcher is added after the prefill above, so that prefill's setText never reaches
        // it; the explicit updateNextButton call below sets the initial Next state instead.
        mCarNo.addTextChangedListener(carNoWatcher);
        updateNextButton();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateNextButton() {
        // Next is enabled only when both the color label and the plate text are non-empty. For
        // example, an order that already has a plate and a color enables Next as soon as the
        // screen opens.
        if (StringUtil.isNotEmpty(mCarColor.getText().toString()) && StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            this.mNext.setEnabled(true);
            this.mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        } else {
            this.mNext.setEnabled(false);
            this.mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        }
    }

    private void showCarColor() {
        // Maps the order's color to an index into the shared icon and name arrays: null and BLUE
        // use 0, YELLOW 1, BLACK 2, WHITE 3, GREENWHITE 4 and GREENYELLOW 5. Any other value
        // leaves the row unchanged.
        if (orderInfo.vehicleColor == null) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
        } else if (VehicleInfo.VehicleColor.BLUE == orderInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[0]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[0]);
        } else if (VehicleInfo.VehicleColor.YELLOW == orderInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[1]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[1]);
        } else if (VehicleInfo.VehicleColor.WHITE == orderInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[3]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[3]);
        } else if (VehicleInfo.VehicleColor.BLACK == orderInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[2]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[2]);
        } else if (VehicleInfo.VehicleColor.GREENWHITE == orderInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[4]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[4]);
        } else if (VehicleInfo.VehicleColor.GREENYELLOW == orderInfo.vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[5]);
            mCarColor.setText(ApplyCardPresenter2.COLOR_NAMES[5]);
        }
    }

    /**
     * Handles a pick from the sheet. index is the sheet type, and only 1003 is handled. pos is the
     * picked row and also indexes COLOR_ICONS, so the names and icons arrays must line up. Picking
     * the names at positions 3 or 2 shows a toast and keeps the previous color; any other pick
     * updates the label, the icon and the Next state.
     */
    public void getSheetItem(String str, int pos, int index) {
        if (index == 1003) {
            if (str.equals(ApplyCardPresenter2.COLOR_NAMES[3])) {
                ToastUtil.showToast(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                return;
            } else if (str.equals(ApplyCardPresenter2.COLOR_NAMES[2])) {
                ToastUtil.showToast(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                return;
            } else {
                mCarColor.setText(str);
                mCarSilence.setImageResource(ApplyCardPresenter2.COLOR_ICONS[pos]);
                updateNextButton();
            }
        }
    }

    @Override
    public void onActionBarClick(View view, int wich) {
        super.onActionBarClick(view, wich);
    }

    @OnClick({R.id.car_color, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_color:
                // Clears the carLicensePhoto preference flag before the color sheet opens.
                PreferenceUtil.putBoolean(LeSuTongApplication.getContext(), "carLicensePhoto", false);
                showActionSheet(1003);
                return;
            case R.id.next:
                // An empty plate, or no order to edit, returns silently, with no toast.
                if (orderInfo == null || !StringUtil.isNotEmpty(mCarNo.getText().toString())) {
                    return;
                }
                // The plate format is checked first, then whether the plate matches the chosen
                // color. Each failure shows a toast and returns before anything is saved.
                if (!PlateValidator.isValidPlateNumber(mCarNo.getText().toString())) {
                    ToastUtil.showToast(this, "车牌号填写有误，请重新填写！");
                    return;
                } else if (!PlateValidator.isPlateMatchColor(mCarNo.getText().toString(), mCarColor.getText().toString())) {
                    Toast.makeText(this, "车牌颜色和车牌号不符！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // saveCarInfo runs before the config request, so orderInfo is already updated
                    // even if the request fails and the user stays on this screen.
                    saveCarInfo();
                    // The holder step reads the apply configuration, loaded first as the apply entries do.
                    showLoadingDialog();
                    OrderInfoCache.initConfigInfo(this, null, new ResponseObjectCallback<ApplyCardConfigInfo>(ApplyCardConfigInfo.class) {
                        @Override
                        public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ApplyCardConfigInfo config) {
                            hideLoadingDialog();
                            // A nonzero error code shows the server's message and keeps the user
                            // here.
                            if (errorInfo.errorCode != 0) {
                                showToast(errorInfo.errorInfo);
                                return;
                            }
                            Intent companyNameIntent = new Intent(VolvoChangeCardEditCarInfoActivity.this, VolvoChangeCardAccountActivity.class);
                            // The same order object, now carrying the plate, the color and the
                            // PERSONAL type, is passed on under the shared key.
                            companyNameIntent.putExtra("volvoChangeCardOrderInfo", orderInfo);
                            startActivity(companyNameIntent);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // A network failure hides the dialog and shows a generic retry toast.
                            hideLoadingDialog();
                            showToast("获取数据失败，请稍后重试！");
                        }
                    });
                    return;
                }
            default:
                return;
        }
    }

    /**
     * For type 1003 the icons are added paired by position with COLOR_NAMES. Tapping outside the
     * menu dismisses it.
     */
    private void showActionSheet(final int type) {
        this.actionSheet = new ActionSheet(this);
        this.actionSheet.setCancelableOnTouchMenuOutside(true);
        this.actionSheet.setCancelButtonTitle("取消");
        if (type == 1003) {
            this.actionSheet.addItems(ApplyCardPresenter2.COLOR_ICONS, getSheetItems(type));
        } else {
            this.actionSheet.addItems(getSheetItems(type));
        }
        this.actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Looks the name up again by row and passes the row as pos. For example, tapping
                // row 1 sends COLOR_NAMES[1] with pos 1 and type 1003.
                VolvoChangeCardEditCarInfoActivity.this.getSheetItem(getSheetItems(type)[index], index, type);
            }
        });
        this.actionSheet.showMenu();
    }

    /**
     * Only type 1003 has items; it uses the same COLOR_NAMES array whose positions match
     * COLOR_ICONS.
     */
    private String[] getSheetItems(int type) {
        switch (type) {
            case 1003:
                return ApplyCardPresenter2.COLOR_NAMES;
            default:
                return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes the screen back into orderInfo. The color label is matched against six fixed labels,
     * each mapped to a VehicleColor. An empty or unmatched label leaves vehicleColor as it was.
     * The plate is stored uppercase, and the holder type is always set to PERSONAL.
     */
    private void saveCarInfo() {
        String color = mCarColor.getText().toString();
        if (StringUtil.isNotEmpty(color)) {
            if ("黄色".equals(color)) {
                orderInfo.vehicleColor = VehicleInfo.VehicleColor.YELLOW;
            } else if ("蓝色".equals(color)) {
                orderInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
            } else if ("白色".equals(color)) {
                orderInfo.vehicleColor = VehicleInfo.VehicleColor.WHITE;
            } else if ("黑色".equals(color)) {
                orderInfo.vehicleColor = VehicleInfo.VehicleColor.BLACK;
            } else if ("绿白".equals(color)) {
                orderInfo.vehicleColor = VehicleInfo.VehicleColor.GREENWHITE;
            } else if ("绿黄".equals(color)) {
                orderInfo.vehicleColor = VehicleInfo.VehicleColor.GREENYELLOW;
            }
        }

        if (StringUtil.isNotEmpty(mCarNo.getText().toString())) {
            orderInfo.licensePlateNumber = mCarNo.getText().toString().toUpperCase();
        }
        orderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are handed to PermissionHelper along with this activity.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Rechecks the Next button after every edit of the plate field; the other two callbacks are
     * left empty.
     */
    class CarNoWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateNextButton();
        }

    }
}
