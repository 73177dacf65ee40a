/*
 * Shows the outcome of a coupon redemption passed in by intent. A code of 0 selects the success
 * layout with the coupon's title, amount and validity dates; any other code selects the failure
 * layout with the server message. From the success page the user can open the coupon list after
 * refreshing the unread markers kept in PrefsHelper. From the failure page the user can return to
 * MainActivity. Only one init method runs, so the fields of the other layout stay null.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.CouponInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.UnreadTagInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.PrefsHelper;

public class CouponGetLocalActivity extends Activity implements View.OnClickListener {

    private TextView titleText,priceText,timeText;
    private ImageView backButton;
    private Button seeButton;

    /**
     * Read from the "info" extra. It is null when the extra is absent, and both init methods check
     * for that.
     */
    private CouponInfo coupon;

    private TextView failInfoText;
    private ImageView failBackButton;
    private Button backToMainButton;

    private void initFailView(){
        ( failBackButton = findViewById(R.id.back_get_fail)).setOnClickListener(this);
        ( backToMainButton = findViewById(R.id.bt_backtomain)).setOnClickListener(this);
        failInfoText = findViewById(R.id.fail_info);
        // With no coupon, a fixed "campaign ended" message is shown. Otherwise the server's
        // successInfo text is shown, the same field CouponGetActivity displays in its dialog for
        // code 2.
        if(coupon==null||"".equals(coupon)){
            failInfoText.setText("很遗憾！活动已结束");
        }else{
            failInfoText.setText(coupon.getSuccessInfo().toString());
        }
    }

    private void initSuccessView(){
        backButton = findViewById(R.id.back_get);
        titleText = findViewById(R.id.tv_info_title);
        priceText = findViewById(R.id.tv_info_price);
        timeText = findViewById(R.id.tv_info_time);
        seeButton = findViewById(R.id.bt_tosee);
        // Without a coupon the three texts are hidden and no click listeners are attached, so the
        // back and view buttons do nothing.
        if(coupon==null||"".equals(coupon)){
            titleText.setVisibility(View.INVISIBLE);
            priceText.setVisibility(View.INVISIBLE);
            timeText.setVisibility(View.INVISIBLE);
        }else {
            String discountType = "";
            // Discount type "4" shows the threshold as useLimit plus amount, so useLimit "50" with
            // amount 10 gives 满60元可用. Other types show useLimit as it is. In both cases useLimit
            // must parse as an integer.
            if ("4".equals(coupon.getDiscountType())) {
                int lim = Integer.parseInt(coupon.getUseLimit()) + coupon.getAmount();
                discountType = coupon.getDiscountTypeName() + " 满" + lim + "元可用";
                titleText.setText(discountType);
            } else {
                discountType = coupon.getDiscountTypeName() + " 满" + coupon.getUseLimit() + "元可用";
                titleText.setText(discountType);
            }
            priceText.setText(coupon.getAmount() + "");
            // Keeps the first ten characters of each time's string form, so both strings must be
            // at least ten characters long or substring throws.
            timeText.setText(coupon.getStartTime().toString().substring(0, 10) + " - " + coupon.getEndTime().toString().substring(0, 10));
            backButton.setOnClickListener(this);
            seeButton.setOnClickListener(this);
        }
    }

    /**
     * Posts menuType 3 with the user's gid. On errorCode 0 with a body, it copies each status flag
     * into its preference key and clears the account-tag flag. Failures are ignored and nothing is
     * retried.
     */
    private void loadUnreadTags() {
        RequestParams params = new RequestParams();
        params.put("menuType", 3);
        params.put("gid", AppSession.accountInfo.gid);
        HttpRequestDao.post(this, ApiUrls.unreadTagUrl, params, new ResponseObjectCallback<UnreadTagInfo>(UnreadTagInfo.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, UnreadTagInfo obj) {
                if (error.errorCode == 0) {
                    if (obj != null) {
                        PrefsHelper.putBoolean("mimenewmessage", obj.isMessageStatus());
                        PrefsHelper.putBoolean("mimeetccard", obj.isCardStatus());
                        PrefsHelper.putBoolean("mimemyorder", obj.isOrderStatus());
                        PrefsHelper.putBoolean("mimemycoupon", obj.isCouponStatus());
                        PrefsHelper.putBoolean("monthlyinvoices", obj.isAccountStatus());
                        PrefsHelper.putBoolean("unreadtag", obj.isMineStatus());
                        PrefsHelper.putBoolean(PrefsHelper.getAccountTag(), false);
                    }
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coupon = (CouponInfo) getIntent().getSerializableExtra("info");
        // A missing code defaults to 1, which leads to the failure layout.
        int resultCode = getIntent().getIntExtra("code",1);
        if(resultCode==0){
            setContentView(R.layout.activity_coupon_get_local);
            initSuccessView();
        }else {
            setContentView(R.layout.activity_coupon_get_local_faile);
            initFailView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_get:
                finish();
                break;
            case R.id.back_get_fail:
                finish();
                break;
            case R.id.bt_tosee:
                // The tag request runs asynchronously, so the list opens and this screen finishes
                // without waiting for it.
                loadUnreadTags();
                startActivity(new Intent(this, CouponListActivity.class));
                finish();
                break;
            case R.id.bt_backtomain:
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
        }
    }
}
