/*
 * Runs a form for an online card application. It holds holder, contact, ID, phone, address,
 * invoice title, postcode and email fields, plus a list of vehicle rows, each with a plate, a
 * brand model, a passenger/truck type, a seat or load range and a plate colour. initData decides
 * whether the personal fields are editable, fills them from the incoming order or from the profile
 * fetched by loadUserInfo, and seeds the rows. CarNumberAdapter writes each row's edits straight
 * into carNumbers, which is the same list object as orderInfo.carNumber. submitOrder validates the
 * form, copies the fields into orderInfo and posts it for verification. A success opens SMS
 * verification, and the token that comes back through onActivityResult drives
 * submitOrderWithToken, which posts the final order and opens the image step.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfoOld;
import com.ralvano.etc2mobile.data.entity.UserBaseInfo;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.codehaus.jackson.map.ObjectMapper;

import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.DebugLog;
import app.util.HttpHelper;
import app.util.HttpUtil;
import app.util.NetworkUtils;
import app.util.SoftKeyboardResizer;
import app.util.ToastUtil;

public class OnlineTransactFormActivity extends BaseActivity {

    /**
     * Parallel to personalSeatValues: label i is shown for a passenger row whose carSeatsId is i,
     * and value i is what lands in carSeats. So index 2 shows the third range and stores 3.
     */
    String[] personalSeatRanges = {"客车<=7", "8座<=19座", "20座<=39座", "客车>=40"};
    int[] personalSeatValues = {1, 2, 3, 4};
    /**
     * Truck counterpart of the passenger pair above, one entry longer: a truck row with carSeatsId
     * 4 shows the last range and stores 15. Both value arrays are also read back by
     * updateSeatIndex to turn a stored carSeats into an index.
     */
    String[] truckLoadRanges = {"货车<=2吨", "2吨<=5吨", "5吨<=10吨", "10吨<=15吨", "货车>=15吨"};
    int[] truckLoadValues = {11, 12, 13, 14, 15};
    /**
     * Plate colour names and icons are parallel arrays. A row's car_PLATE_COLOR is the index into
     * both and runs from 0 to 3; bindRow disables the arrow that would step past either end.
     */
    private static final String[] colorNames = {"蓝色", "黄色", "黑色", "白色"};
    private static final int[] colorIcons = {R.drawable.blue, R.drawable.yellow, R.drawable.black, R.drawable.white};
    /**
     * The order being edited. It is handed back on back press, filled by submitOrder and
     * serialized to JSON for both posts.
     */
    private OrderInfoOld orderInfo;
    /**
     * Same list instance as orderInfo.carNumber, so row edits made through the adapter are already
     * in the order that gets serialized.
     */
    private List<OrderInfoOld.CarNumber> carNumbers;
    /**
     * Set once in initData. When false, the personal fields are disabled and submitOrder skips
     * their checks; the plate rows are checked either way.
     */
    private boolean isEditable;
    /**
     * Set when the plus button adds a row; getView then gives focus to the plate input of the last
     * row so typing starts in the new row.
     */
    private boolean rowAdded;

    private EditText driverInput;      //车辆行驶人输入
    private ImageView personalIcon;    //个人
    private ImageView unitIcon;        //单位
    private TextView countText;      //车牌数量
    private Button minusButton;
    private Button plusButton;
    private EditText orgInput;  //联系人
    private EditText idCardInput;//身份证
    private EditText phoneInput;//手机号
    private EditText addressInput;//通讯地址
    private EditText payerInput;//发票抬头
    private EditText zipCodeInput;//邮政编码
    private EditText emailInput;  //邮箱
    private ListView plateList;   //车牌列表
    private CarNumberAdapter adapter;//适配器

    /**
     * Hands the edited order back to the caller with RESULT_CANCELED.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        // Because orderInfo shares its carNumber list with the adapter, the row edits made before
        // back was pressed travel back in this extra as well.
        intent.putExtra("orderInfo", orderInfo);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Fills the form from the user's profile when initData found the form read-only and received
     * no order; without a network the screen closes at once. The response code picks the branch.
     * Code 0 copies the profile into the fields and into orderInfo. Code 6005 re-enables every
     * control initData disabled. Code 6002 clears the session, broadcasts the login change and
     * opens login. Anything else shows an error and closes.
     */
    private void loadUserInfo() {
        if (!NetworkUtils.isNetworkAvailable(app)) {
            Toast.makeText(this, "网络连接失败请稍后重试！", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        presenter.get(ApiUrls.GET_USER_BASE_INFO, null, new HttpHelper.ObjectResponseHandler<UserBaseInfo>(UserBaseInfo.class) {
            @Override
            public void onResult(ErrorInfo errInfo, UserBaseInfo result) {
                switch (errInfo.errorCode) {
                    case 0:
                        // The user number is kept on the order only; no field shows it.
                        orderInfo.user_no = result.userNo;
                        orgInput.setText(result.linkMan);
                        driverInput.setText(result.userName);
                        // userType "0" maps to car_type 1 and anything else to 2. The chosen
                        // option gets the uncheckedable drawable and the other the unchecked one,
                        // as initData does for a read-only order.
                        if ("0".equals(result.userType)) {
                            orderInfo.car_type = 1;
                            personalIcon.setImageResource(R.drawable.uncheckedable);
                            unitIcon.setImageResource(R.drawable.icon_unchecked_green);
                        } else {
                            orderInfo.car_type = 2;
                            personalIcon.setImageResource(R.drawable.icon_unchecked_green);
                            unitIcon.setImageResource(R.drawable.uncheckedable);
                        }
                        // Only identifyType "0" puts identifyNo into the ID card field; for any
                        // other type the field is left empty.
                        if ("0".equals(result.identifyType)) {
                            idCardInput.setText(result.identifyNo);
                        } else {
                            idCardInput.setText("");
                        }
                        phoneInput.setText(result.mobileNo);
                        addressInput.setText(result.userAddress);
                        payerInput.setText(result.billUnit);
                        zipCodeInput.setText(result.postCode);
                        emailInput.setText(result.email);
                        break;
                    // The fields stay empty and the controls initData disabled are turned on;
                    // isEditable is not changed.
                    case 6005:
                        driverInput.setEnabled(true);
                        personalIcon.setClickable(true);
                        unitIcon.setClickable(true);
                        orgInput.setEnabled(true);
                        idCardInput.setEnabled(true);
                        phoneInput.setEnabled(true);
                        payerInput.setEnabled(true);
                        addressInput.setEnabled(true);
                        zipCodeInput.setEnabled(true);
                        emailInput.setEnabled(true);
                        break;
                    // Login is started for a result with request code 0, which onActivityResult
                    // does not act on beyond logging.
                    case 6002:
                        showToast("登录状态失效，请重新登录！");
                        AppSession.accountInfo = null;
                        sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
                        startActivityForResult(new Intent(OnlineTransactFormActivity.this, LoginActivity.class), 0);
                        break;
                    default:
                        showToast("获取数据失败，请稍后重试！");
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * Focus-loss check of the ID card field. It only warns with a toast and does not stop the user
     * leaving the field; submitOrder repeats the check when the form is editable.
     */
    private void onIdCardFocusChange(View view, boolean isFocus) {
        if (!isFocus) {
            String name = idCardInput.getText().toString().trim();
            if (!ChineseTextUtils.isIdCardNumber(name)) {
                ToastUtil.showLong(app, "身份证号码输入不合法");
            }
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: driver name, every
     * plate row, contact, ID, phone, address, invoice title, postcode, email. Personal-field
     * checks run only when isEditable; the row checks always run. Each passing row is rewritten in
     * place (upper-cased plate, id, carSeats) before the next row is checked, so a failure in a
     * later row leaves earlier rows already rewritten.
     */
    private void submitOrder() {
        String username = driverInput.getText().toString().trim();
        if (isEditable && ChineseTextUtils.isBlank(username)) {
            Toast.makeText(this, "请输入车辆行驶人", Toast.LENGTH_LONG).show();
            return;
        }
        if (isEditable && username.length() > 40) {
            Toast.makeText(this, "车辆行驶人最大输入长度为40", Toast.LENGTH_LONG).show();
            return;
        }

        // Rows are read from the list's child views rather than from the adapter. getChildAt(i)
        // relies on row i being a laid-out child, and adjustListViewHeight sizes the list to the
        // summed height of all items.
        for (int i = 0; i < carNumbers.size(); i++) {
            View view = plateList.getChildAt(i);
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            String licenseNumber = holder.plateInput.getText().toString().trim();
            if (ChineseTextUtils.isBlank(licenseNumber)) {
                // The failing row is named through toChineseNumber of its one-based position, so
                // row index 2 passes "3".
                Toast.makeText(this, "请输入车牌号码" + ChineseTextUtils.toChineseNumber((i + 1) + ""), Toast.LENGTH_LONG).show();
                return;
            } else {
                // One Han character followed by six to nine letters, digits, underscores or Han
                // characters, so a plate passes at 7 to 10 characters. The adapter checks the same
                // pattern on focus loss.
                if (!licenseNumber.matches("^[\\u4e00-\\u9fa5]{1}[A-Za-z_0-9\\u4e00-\\u9fa5]{6,9}$")) {
                    Toast.makeText(this, "请输入正确的车牌号码" + ChineseTextUtils.toChineseNumber((i + 1) + ""), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // Compares against the other rows' stored car_NO. Rows before i already hold
                    // their trimmed, upper-cased value from this loop; rows after i still hold the
                    // raw text written by the adapter's TextWatcher.
                    for (int j = 0; j < carNumbers.size(); j++) {
                        if (i != j && licenseNumber.equals(carNumbers.get(j).car_NO)) {
                            Toast.makeText(this, "车牌号重复，请重新输入", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    if (licenseNumber.length() > 10) {
                        Toast.makeText(this, "车牌号码最大输入长度为10", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            String carBrand = holder.brandInput.getText().toString().trim();
            if (ChineseTextUtils.isBlank(carBrand)) {
                Toast.makeText(this, "请输入车牌号码" + ChineseTextUtils.toChineseNumber((i + 1) + "") + "机动车品牌型号", Toast.LENGTH_LONG).show();
                return;
            } else {
                if (carBrand.length() > 20) {
                    Toast.makeText(this, "机动车品牌型号最大输入长度为20", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Upper-casing happens only after the pattern and duplicate checks, which both accept
            // either case.
            licenseNumber = licenseNumber.toUpperCase();
            // carSeats is derived from the index. A truck row (carType 2) at carSeatsId 3 stores
            // truckLoadValues[3] = 14; a passenger row at 0 stores 1. Any carType other than 1
            // uses the truck values.
            int[] valArr = carNumbers.get(i).carType == 1 ? personalSeatValues : truckLoadValues;
            carNumbers.get(i).carSeats = valArr[carNumbers.get(i).carSeatsId];
            // Rows are renumbered from 1 on every submit, so removing rows leaves no gaps in id.
            carNumbers.get(i).id = i + 1;
            carNumbers.get(i).car_NO = licenseNumber;
            carNumbers.get(i).car_brand = carBrand;
        }

        String contact = orgInput.getText().toString().trim();
        if (isEditable && ChineseTextUtils.isBlank(contact)) {
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_LONG).show();
            return;
        }
        if (isEditable && contact.length() > 30) {
            Toast.makeText(this, "联系人最大输入长度为30", Toast.LENGTH_LONG).show();
            return;
        }
        // For a personal order (car_type 1), the contact must be exactly the same trimmed text as
        // the driver name.
        if (isEditable && !contact.equals(username) && orderInfo.car_type == 1) {
            Toast.makeText(this, "个人首次办卡，联系人必须是机动车行驶证所有人", Toast.LENGTH_LONG).show();
            return;
        }
        String idNumber = idCardInput.getText().toString().trim();
        if (isEditable && ChineseTextUtils.isBlank(idNumber)) {
            Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_LONG).show();
            return;
        }
        if (isEditable && !ChineseTextUtils.isIdCardNumber(idNumber)) {
            Toast.makeText(this, "请输入合法的身份证号码", Toast.LENGTH_LONG).show();
            return;
        }
        // final so the response handler below can capture the number for SMS verification.
        final String phone = phoneInput.getText().toString().trim();
        if (isEditable && ChineseTextUtils.isBlank(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
            return;
        }

        if (isEditable && !CardUtils.isValidPhone(phone)) {
            Toast.makeText(this, "请输入合法的手机号码", Toast.LENGTH_LONG).show();
            return;
        }

        String address = addressInput.getText().toString().trim();
        if (isEditable && ChineseTextUtils.isBlank(address)) {
            Toast.makeText(this, "请输入通讯地址", Toast.LENGTH_LONG).show();
            return;
        }

        if (isEditable && address.length() > 65) {
            Toast.makeText(this, "通讯地址最大输入长度为65", Toast.LENGTH_LONG).show();
            return;
        }

        String payer = payerInput.getText().toString().trim();
        if (isEditable && ChineseTextUtils.isBlank(payer)) {
            Toast.makeText(this, "请输入发票抬头", Toast.LENGTH_LONG).show();
            return;
        }

        if (isEditable && payer.length() > 33) {
            Toast.makeText(this, "发票抬头最大输入长度为33", Toast.LENGTH_LONG).show();
            return;
        }

        // The postcode has only a maximum length, so an empty one passes.
        String zip = zipCodeInput.getText().toString().trim();
        if (isEditable && zip.length() > 6) {
            Toast.makeText(this, "邮政编码最大输入长度为6", Toast.LENGTH_LONG).show();
            return;
        }

        // Email is measured untrimmed and, like the postcode, may be empty.
        String email = emailInput.getText().toString();
        if (isEditable && email.length() > 60) {
            Toast.makeText(this, "电子邮件最大输入长度为60", Toast.LENGTH_LONG).show();
            return;
        }
//联网请求
        if (!NetworkUtils.isNetworkAvailable(app)) {
            Toast.makeText(this, "网络连接失败，请确认网络是否打开！", Toast.LENGTH_LONG).show();
            return;
        }
        // Without a logged-in account, open_id keeps whatever the incoming order held.
        AccountInfo accountInfo = AppSession.accountInfo;
        if (accountInfo != null) {
            orderInfo.open_id = accountInfo.gid;
        }
        // The personal fields reach orderInfo only after every check has passed, so a rejected
        // submit leaves them unchanged there.
        orderInfo.payer = payer;
        orderInfo.postcode = zip;
        orderInfo.car_username = username;
        orderInfo.carNumber = carNumbers;
        orderInfo.transactor = contact;
        orderInfo.identity_card = idNumber;
        orderInfo.tel = phone;
        orderInfo.address = address;
        orderInfo.channel = "android";
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // If serialization throws, the error is logged and the post below still goes out with
            // no body set.
            String jsonStr = objectMapper.writeValueAsString(orderInfo);
            Log.i("OnLineTransactActivity", "json: " + jsonStr);
            params.setEntity(new StringEntity(jsonStr, "UTF-8"), "application/json");
        } catch (Exception e) {
            String message = e.getMessage();
            DebugLog.error(message);
        }
        // Codes 0 and 4005 both open SMS verification for the entered phone with request code 101,
        // and onActivityResult continues from there. Code 4006 shows the server's own message and
        // 4004 a fixed incomplete-data message.
        presenter.post(ApiUrls.ONLINE_TRANSACT_VERIFY, params, new HttpHelper.ObjectResponseHandler<String>(String.class) {
            @Override
            public void onResult(ErrorInfo errInfo, String result) {
                switch (errInfo.errorCode) {
                    case 0:
                        Intent intent = VerifySmsCodeActivity.createIntent(app,
                                2,
                                phone, null, 1005);
                        startActivityForResult(intent, 101);
                        break;
                    case 4004:
                        Toast.makeText(OnlineTransactFormActivity.this, "信息不全！", Toast.LENGTH_LONG).show();
                        break;
                    case 4005:
                        Intent intent1 = VerifySmsCodeActivity.createIntent(app,
                                2,
                                phone, null, 1005);
                        startActivityForResult(intent1, 101);
                        break;
                    case 4006:
                        Toast.makeText(OnlineTransactFormActivity.this, errInfo.errorInfo, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(OnlineTransactFormActivity.this, "获取数据失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Second step after SMS verification. The token is stored in AppSession.appChannel and sent as
     * the tokenId header, and the orderInfo built by submitOrder is posted again as JSON. On code
     * 0, the server's returned order, not the local one, is passed to OnlineTransactImageActivity
     * together with the token. Any other code only shows a toast and the form stays open.
     */
    private void submitOrderWithToken(final String token) {
        AppSession.appChannel = token;
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.addHeader("tokenId", token);
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            String jsonStr = objectMapper.writeValueAsString(orderInfo);
            params.setEntity(new StringEntity(jsonStr, "UTF-8"), "application/json");
        } catch (Exception e) {
            DebugLog.error(e.getMessage());
        }
        presenter.post(ApiUrls.ONLINE_TRANSACT_ORDER, params, new HttpHelper.ObjectResponseHandler<OrderInfoOld>(OrderInfoOld.class) {
            @Override
            public void onResult(ErrorInfo errInfo, OrderInfoOld result) {
                if (errInfo.errorCode == 0) {
                    Intent intent = new Intent(getApplicationContext(), OnlineTransactImageActivity.class);
                    intent.putExtra("orderInfo", result);
                    intent.putExtra("messagetokenId", token);
                    startActivity(intent);
                } else {
                    showToast("获取数据失败，请稍后重试！");
                }
            }
        });
    }

    /**
     * Gives the list an explicit height equal to the sum of every row's measured height plus the
     * dividers between them. For example, three rows of 120 px with a 2 px divider give 360 + 2 ×
     * 2 = 364 px. Each row is built afresh through getView with no recycled view and measured with
     * measure(0, 0), an UNSPECIFIED spec in both directions. Callers rerun it after any change to
     * the row count or to a row's layout.
     */
    private void adjustListViewHeight(ListView list) {
        //获得listView的适配器
        ListAdapter listAdapter = list.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        //获得适配器中数据的个数
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            //获得item
            View listItem = listAdapter.getView(i, null, list);
            listItem.measure(0, 0);
            //获得item的高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        //累加后计算总高度
        params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    /**
     * Caches one row's child views on the row's tag so recycled rows skip findViewById;
     * submitOrder also reads plateInput and brandInput through this tag.
     */
    private static class ItemViewHolder {
        TextView plateLabel;    //车牌文本
        EditText plateInput;        //车牌输入
        TextView descText;  //车辆描述
        EditText brandInput;    //机动车品牌型号
        ImageView passengerIcon;  //客车
        ImageView truckIcon;   //货车
        TextView seatsText;
        Button seatMinusButton;
        Button seatPlusButton;
        Button colorMinusButton;
        Button colorPlusButton;
        TextView colorText;
        ImageView colorIcon;
    }

    /**
     * Binds carNumbers to the plate rows. Each row's controls write straight into its CarNumber
     * object, and bindRow redraws the seat and colour steppers from that object's indexes, so the
     * object rather than the views holds the row's state.
     */
    private class CarNumberAdapter extends BaseAdapter {
        /**
         * Warn-only plate check on focus loss, with the same pattern as submitOrder; unlike there,
         * the text is not trimmed first.
         */
        private void onPlateFocusChange(final ItemViewHolder h, View v, boolean hasFocus) {
            if (!hasFocus) {
                String name = h.plateInput.getText().toString();
                String regex = "^[\\u4e00-\\u9fa5]{1}[A-Za-z_0-9\\u4e00-\\u9fa5]{6,9}$";
                if (!name.matches(regex)) {
                    Toast.makeText(app, "车牌号输入不合法", Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Selecting passenger resets the seat index to 0 only when the row was not already
         * passenger, because truck indexes run to 4 while passenger ones stop at 3. Reselecting
         * passenger keeps the chosen range. The list is remeasured after the row is redrawn.
         */
        private void onPassengerTypeClick(final ItemViewHolder h, final OrderInfoOld.CarNumber n, View v) {
            h.passengerIcon.setImageResource(R.drawable.icon_checked_green);
            h.truckIcon.setImageResource(R.drawable.icon_unchecked_green);
            if (n.carType != 1) {
                n.carSeatsId = 0;//初始值
            }
            n.carType = 1;
            n.carSeats = personalSeatValues[n.carSeatsId];
            h.descText.setText("核定载客数量");
            bindRow(h, n.carSeatsId, n.carType, n.car_PLATE_COLOR);
            adjustListViewHeight(plateList);
        }

        /**
         * Truck counterpart. Switching from passenger to truck starts at index 0, so carSeats
         * becomes truckLoadValues[0] = 11.
         */
        private void onTruckTypeClick(final ItemViewHolder h, final OrderInfoOld.CarNumber n, View v) {
            h.truckIcon.setImageResource(R.drawable.icon_checked_green);
            h.passengerIcon.setImageResource(R.drawable.icon_unchecked_green);
            if (n.carType != 2) {
                n.carSeatsId = 0;//初始值
            }
            n.carType = 2;
            n.carSeats = truckLoadValues[n.carSeatsId];
            h.descText.setText("核定载重量");
            bindRow(h, n.carSeatsId, n.carType, n.car_PLATE_COLOR);
            adjustListViewHeight(plateList);
        }

        /**
         * There is no upper check here: bindRow makes the plus arrow unclickable once the index
         * reaches the last colour, 3, which keeps the index inside colorNames and colorIcons.
         */
        private void onColorPlusClick(final OrderInfoOld.CarNumber n, final ItemViewHolder h, View v) {
            int seat = (++n.car_PLATE_COLOR);
            bindRow(h, n.carSeatsId, n.carType, seat);
        }

        /**
         * Guarded at 0 as well as disabled by bindRow, so the colour index cannot drop below 0.
         */
        private void onColorMinusClick(final OrderInfoOld.CarNumber n, final ItemViewHolder h, View v) {
            if (n.car_PLATE_COLOR == 0) {
                return;
            }
            int seat = (--n.car_PLATE_COLOR);
            bindRow(h, n.carSeatsId, n.carType, seat);
        }

        /**
         * Increments before redrawing and relies on bindRow having disabled plus at the last
         * index, which is 3 for passenger and 4 for truck; carSeats is refreshed from the new
         * index afterwards.
         */
        private void onSeatPlusClick(final OrderInfoOld.CarNumber n, final ItemViewHolder h, View v) {
            bindRow(h, ++n.carSeatsId, n.carType, n.car_PLATE_COLOR);
            n.carSeats = (n.carType == 1 ? personalSeatValues : truckLoadValues)[n.carSeatsId];
        }

        /**
         * Mirror of the plus handler with an explicit floor at 0; here carSeats is updated before
         * the row is redrawn.
         */
        private void onSeatMinusClick(final OrderInfoOld.CarNumber n, final ItemViewHolder h, View v) {
            if (n.carSeatsId == 0) {
                return;
            }
            n.carSeatsId--;
            n.carSeats = (n.carType == 1 ? personalSeatValues : truckLoadValues)[n.carSeatsId];
            bindRow(h, n.carSeatsId, n.carType, n.car_PLATE_COLOR);
        }

        /**
         * Redraws a row's two steppers from indexes only: seat picks the label from the range
         * array of the given type, and color picks the name and icon. At index 0 the minus side is
         * disabled, at the last index the plus side, and otherwise both are on. For a passenger
         * row (four ranges), seat 3 disables plus; for a truck row, seat 3 leaves both on and seat
         * 4 disables plus. Any type other than 1 uses the truck ranges.
         */
        private void bindRow(final ItemViewHolder h, final int seat, final int type, final int color) {
            String[] seatRanges = type == 1 ? personalSeatRanges : truckLoadRanges;
            if (seat == 0) {
                h.seatMinusButton.setClickable(false);
                h.seatMinusButton.setBackgroundResource(R.drawable.zxbl_j1);
                h.seatPlusButton.setClickable(true);
                h.seatPlusButton.setBackgroundResource(R.drawable.zxbl_jia);
            } else if (seat == seatRanges.length - 1) {
                h.seatMinusButton.setClickable(true);
                h.seatMinusButton.setBackgroundResource(R.drawable.zxbl_j2);
                h.seatPlusButton.setClickable(false);
                h.seatPlusButton.setBackgroundResource(R.drawable.bnj);
            } else {
                h.seatMinusButton.setClickable(true);
                h.seatMinusButton.setBackgroundResource(R.drawable.zxbl_j2);
                h.seatPlusButton.setClickable(true);
                h.seatPlusButton.setBackgroundResource(R.drawable.zxbl_jia);
            }
            h.seatsText.setText(seatRanges[seat]);

            if (color == 0) {
                h.colorMinusButton.setClickable(false);
                h.colorMinusButton.setBackgroundResource(R.drawable.zuo1);
                h.colorPlusButton.setClickable(true);
                h.colorPlusButton.setBackgroundResource(R.drawable.you2);
            } else if (color == colorNames.length - 1) {
                h.colorMinusButton.setClickable(true);
                h.colorMinusButton.setBackgroundResource(R.drawable.zuo2);
                h.colorPlusButton.setClickable(false);
                h.colorPlusButton.setBackgroundResource(R.drawable.you1);
            } else {
                h.colorMinusButton.setClickable(true);
                h.colorMinusButton.setBackgroundResource(R.drawable.zuo2);
                h.colorPlusButton.setClickable(true);
                h.colorPlusButton.setBackgroundResource(R.drawable.you2);
            }
            h.colorText.setText(colorNames[color]);
            h.colorIcon.setImageResource(colorIcons[color]);
        }

        @Override
        public int getCount() {
            // Reports zero rows while carNumbers is still unset, which lets the adapter be
            // attached in initLayout before any data exists.
            return carNumbers == null ? 0 : carNumbers.size();
        }

        @Override
        public Object getItem(int position) {
            return carNumbers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rebuilds a row from its CarNumber on every call. Text, type icons, description, steppers
         * and listeners are all set again, because a recycled view may still show another row.
         * updateSeatIndex runs before bindRow, so carSeatsId is recomputed from the stored
         * carSeats before the steppers are drawn.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(OnlineTransactFormActivity.this, R.layout.handler_item,null);
                holder = new ItemViewHolder();
                holder.plateLabel = (TextView) convertView.findViewById(R.id.tv_license);
                holder.plateInput = (EditText) convertView.findViewById(R.id.et_license_number);
                holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.passengerIcon = (ImageView) convertView.findViewById(R.id.iv_item_kc);
                holder.truckIcon = (ImageView) convertView.findViewById(R.id.iv_item_hc);
                holder.colorMinusButton = (Button) convertView.findViewById(R.id.bt_color_jian);
                holder.colorPlusButton = (Button) convertView.findViewById(R.id.bt_color_jia);
                holder.colorText = (TextView) convertView.findViewById(R.id.tv_color);
                holder.seatMinusButton = (Button) convertView.findViewById(R.id.bt_item_jian);
                holder.colorIcon = (ImageView) convertView.findViewById(R.id.iv_color_model);
                holder.seatPlusButton = (Button) convertView.findViewById(R.id.bt_item_jia);
                holder.seatsText = (TextView) convertView.findViewById(R.id.tv_item_seats);
                holder.brandInput = (EditText) convertView.findViewById(R.id.et_car_brand);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            final OrderInfoOld.CarNumber carNumber = carNumbers.get(position);
            // The label shows the one-based row number; position 0 passes "1" to toChineseNumber.
            holder.plateLabel.setText(String.format("车牌号%s：",
                    ChineseTextUtils.toChineseNumber(((position + 1) + ""))));
            holder.plateInput.setText(carNumber.car_NO);
            // Final copies so the lambdas below can capture this row's holder and the adapter.
            final ItemViewHolder h = holder;
            final CarNumberAdapter self = this;

            holder.plateInput.setOnFocusChangeListener((_v, hasFocus) -> self.onPlateFocusChange(h, _v, hasFocus));
            holder.brandInput.setText(carNumber.car_brand);

            // Stores each keystroke on the row's CarNumber. When notifyDataSetChanged rebinds the
            // rows, setText above restores the typed plate and brand instead of clearing them.
            holder.plateInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    carNumber.car_NO = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            holder.brandInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    carNumber.car_brand = charSequence.toString();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Any carType other than 2, including a new row's 1, is drawn as passenger.
            if (carNumber.carType == 2) {//货车
                holder.truckIcon.setImageResource(R.drawable.icon_checked_green);
                holder.passengerIcon.setImageResource(R.drawable.icon_unchecked_green);
                holder.descText.setText("核定载重量");
            } else {
                holder.passengerIcon.setImageResource(R.drawable.icon_checked_green);
                holder.truckIcon.setImageResource(R.drawable.icon_unchecked_green);
                holder.descText.setText("核定载客数量");
            }

            // If carSeats matches no value of the row's type, the previous carSeatsId is kept.
            updateSeatIndex(carNumber);
            holder.passengerIcon.setOnClickListener((_v) -> self.onPassengerTypeClick(h, carNumber, _v));
            holder.truckIcon.setOnClickListener((_v) -> self.onTruckTypeClick(h, carNumber, _v));
            holder.colorPlusButton.setOnClickListener((_v) -> self.onColorPlusClick(carNumber, h, _v));
            holder.colorMinusButton.setOnClickListener((_v) -> self.onColorMinusClick(carNumber, h, _v));
            holder.seatPlusButton.setOnClickListener((_v) -> self.onSeatPlusClick(carNumber, h, _v));
            holder.seatMinusButton.setOnClickListener((_v) -> self.onSeatMinusClick(carNumber, h, _v));
            // Indexes come from the row object, so the stepper state survives recycling and
            // notifyDataSetChanged.
            bindRow(h, carNumber.carSeatsId, carNumber.carType, carNumber.car_PLATE_COLOR);

            // After an add, the new last row takes focus; getCount() - 1 is its position.
            if (rowAdded && position == getCount() - 1) {
                holder.plateInput.requestFocus();
            }
            return convertView;
        }
    }

    /**
     * Reverse lookup from a stored code to an index: a truck row with carSeats 13 gets carSeatsId
     * 2, and a passenger row with carSeats 4 gets 3. getView calls it for every row it binds.
     */
    public void updateSeatIndex(OrderInfoOld.CarNumber carNumber) {
        int[] carSeatValues = carNumber.carType == 1 ? personalSeatValues : truckLoadValues;
        for (int i = 0; i < carSeatValues.length; i++) {
            if (carNumber.carSeats == carSeatValues[i]) {
                carNumber.carSeatsId = i;
            }
        }
    }

    /**
     * Routes clicks by view id. The plus/minus pair keeps the row count within 1 to 10, as long as
     * it starts there, by toggling clickability. Adding the tenth row disables plus, removing down
     * to one disables minus, and each action re-enables the opposite button.
     */
    @SuppressLint("NonConstantResourceId")
	@Override
    public void myClick(View v) {//点击事件
        switch (v.getId()) {
            case R.id.bt_jia://车牌增加
            {
                rowAdded = true;
                // New rows start as passenger with seat index 0 and colour 0, matching the default
                // row initData creates.
                OrderInfoOld.CarNumber carNumber = new OrderInfoOld.CarNumber();
                carNumber.carType = 1;//check车客状态
                carNumber.carSeatsId = 0;//初始座位数
                carNumber.car_PLATE_COLOR = 0;
                carNumbers.add(carNumber);
                if (carNumbers.size() == 10) {//车牌数量最多为10
                    plusButton.setClickable(false);
                    plusButton.setBackgroundResource(R.drawable.bnj);
                }
                minusButton.setBackgroundResource(R.drawable.zxbl_j2);//启用减号
                minusButton.setClickable(true);
                //设置车牌个数显示
                countText.setText(String.format("%s", carNumbers.size()));
                // Rebinding the rows and then remeasuring lets the list's fixed height grow with
                // the new row.
                adapter.notifyDataSetChanged();//刷新数据
                adjustListViewHeight(plateList);//刷新布局
                break;
            }

            // The last row is removed together with whatever it held.
            case R.id.bt_jian: {
                //车牌减少
                carNumbers.remove(carNumbers.size() - 1);//移除最后一个车牌
                if (carNumbers.size() == 1) {//只剩一个车牌时显示禁用状态
                    minusButton.setBackgroundResource(R.drawable.zxbl_j1);
                    minusButton.setClickable(false);
                }
                plusButton.setBackgroundResource(R.drawable.zxbl_jia);
                plusButton.setClickable(true);
                //设置车牌个数显示
                countText.setText(String.format("%s", carNumbers.size()));
                adapter.notifyDataSetChanged();//更新数据
                adjustListViewHeight(plateList);//调节布局
                break;
            }

            // The personal/unit choice sets car_type directly; initData makes these icons
            // unclickable when the form is read-only.
            case R.id.iv_personal://个人
                orderInfo.car_type = 1;
                unitIcon.setImageResource(R.drawable.icon_unchecked_green);
                personalIcon.setImageResource(R.drawable.icon_checked_green);
                break;

            case R.id.iv_unit://单位
                orderInfo.car_type = 2;
                unitIcon.setImageResource(R.drawable.icon_checked_green);
                personalIcon.setImageResource(R.drawable.icon_unchecked_green);
                break;

            // Only the submit button starts the network flow.
            case R.id.recharge_pay:
                submitOrder();//提交预览订单
                break;
        }
    }

    /**
     * Decides editability from the session and the intent, then fills the form. Without a
     * logged-in account, the form is editable when no order came in or the order lacks user_no.
     * With an account, it is editable when the isOther extra is true or a supplied order lacks
     * user_no. For example, a logged-in user opening with no order and no isOther gets a read-only
     * form, a fresh order, and loadUserInfo to fill it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        orderInfo = (OrderInfoOld) getIntent().getSerializableExtra("orderInfo");
        boolean isEdit = false;
        if (AppSession.accountInfo == null) {
            isEdit = (orderInfo == null || TextUtils.isEmpty(orderInfo.user_no));
        } else {
            isEdit = (getIntent().getBooleanExtra("isOther", false) || (orderInfo != null && TextUtils.isEmpty(orderInfo.user_no)));
        }
        isEditable = isEdit;
        boolean initializeCar = false;
        if (!isEditable) {
            driverInput.setEnabled(false);
            personalIcon.setClickable(false);
            unitIcon.setClickable(false);
            orgInput.setEnabled(false);
            idCardInput.setEnabled(false);
            phoneInput.setEnabled(false);
            payerInput.setEnabled(false);
            addressInput.setEnabled(false);
            zipCodeInput.setEnabled(false);
            emailInput.setEnabled(false);
        }
        if (orderInfo != null) {
            driverInput.setText(orderInfo.car_username);
            orgInput.setText(orderInfo.transactor);
            idCardInput.setText(orderInfo.identity_card);
            phoneInput.setText(orderInfo.tel);
            payerInput.setText(orderInfo.payer);
            addressInput.setText(orderInfo.address);
            emailInput.setText(orderInfo.email);
            // The row count comes from the incoming order; minus is enabled only when there is
            // more than one plate, since initLayout left it unclickable.
            countText.setText(String.format("%s", orderInfo.carNumber.size()));
            if (orderInfo.carNumber.size() > 1) {
                minusButton.setBackgroundResource(R.drawable.zxbl_j2);
                minusButton.setClickable(true);
            }
            zipCodeInput.setText(orderInfo.postcode);
            if (orderInfo.car_type == 1) {//个人
                unitIcon.setImageResource(R.drawable.icon_unchecked_green);
                personalIcon.setImageResource(R.drawable.icon_checked_green);
            } else {//单位
                unitIcon.setImageResource(R.drawable.icon_checked_green);
                personalIcon.setImageResource(R.drawable.icon_unchecked_green);
            }
            // From here carNumbers and orderInfo.carNumber are the same list, so adapter edits
            // land in the order.
            carNumbers = orderInfo.carNumber;
            initializeCar = true;
        } else {
            //新订单，默认一个车牌
            orderInfo = new OrderInfoOld();
            // Fresh order: one passenger row and car_type 1, with the list shared with the order
            // just as in the branch above.
            carNumbers = new ArrayList<>();
            orderInfo.carNumber = carNumbers;
            orderInfo.car_type = 1;
            OrderInfoOld.CarNumber carNumber = new OrderInfoOld.CarNumber();
            carNumber.carType = 1;//check车客状态
            carNumber.carSeatsId = 0;//初始座位数
            carNumber.car_PLATE_COLOR = 0;
            carNumbers.add(carNumber);
        }

        // Read-only with no incoming order: the fields are filled from the server profile.
        // Read-only with an order: the type icons are redrawn with the uncheckedable drawable on
        // the chosen option, replacing the icons set above.
        if (!isEditable && !initializeCar) {
            loadUserInfo();
        } else if(!isEditable){
            if (orderInfo.car_type == 1) {//个人
                personalIcon.setImageResource(R.drawable.uncheckedable);
                unitIcon.setImageResource(R.drawable.icon_unchecked_green);
            } else {
                personalIcon.setImageResource(R.drawable.icon_unchecked_green);
                unitIcon.setImageResource(R.drawable.uncheckedable);
            }
        }
        // Remeasure now that carNumbers holds rows.
        adjustListViewHeight(plateList);
        driverInput.requestFocus();
    }

    /**
     * Only request 101 with RESULT_OK continues: the smsToken extra from the verification screen
     * starts the final order post. Other results, including the login screen's code 0, are only
     * logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("OnLineTransactActivity", "requestCode: " + requestCode
                + ", resultCode: " + resultCode);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                String token = data.getStringExtra("smsToken");
                submitOrderWithToken(token);
            }
        }
    }

    /**
     * Back is consumed, so the activity finishes through finishWithResult and hands the edited
     * order back instead of using the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finds the views used throughout and attaches the adapter before any data exists; initData
     * reads these views, so they have to be bound first.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_on_line_transact);
        SoftKeyboardResizer.assistActivity(this);
        driverInput = (EditText) findViewById(R.id.et_vehicle_license);
        personalIcon = (ImageView) findViewById(R.id.iv_personal);
        unitIcon = (ImageView) findViewById(R.id.iv_unit);
        countText = (TextView) findViewById(R.id.tv_number);
        minusButton = (Button) findViewById(R.id.bt_jian);
        plusButton = (Button) findViewById(R.id.bt_jia);
        plateList = (ListView) findViewById(R.id.lv_chepai);
        orgInput = (EditText) findViewById(R.id.et_orgnaization);
        idCardInput = (EditText) findViewById(R.id.et_id_card);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        addressInput = (EditText) findViewById(R.id.et_address);
        payerInput = (EditText) findViewById(R.id.et_payer);
        zipCodeInput = (EditText) findViewById(R.id.et_zip_code);
        emailInput = (EditText) findViewById(R.id.et_email);
        ((Button) findViewById(R.id.recharge_pay)).setOnClickListener(this);
        // Minus starts unclickable because a new form has a single row; initData enables it when
        // an incoming order has more.
        minusButton.setOnClickListener(this);
        minusButton.setClickable(false);
        plusButton.setOnClickListener(this);
        personalIcon.setOnClickListener(this);
        unitIcon.setOnClickListener(this);

        adapter = new CarNumberAdapter();
        plateList.setAdapter(adapter);//配置适配器
        adjustListViewHeight(plateList);//自定义函数 固定ListView的Item

        // The ID card number is checked when the field loses focus, as a warning only.
        idCardInput.setOnFocusChangeListener((_v, hasFocus) -> onIdCardFocusChange(_v, hasFocus));

        ((MyActionBar) findViewById(R.id.action_bar)).setOnActionBarClickListener(this);
    }
}
