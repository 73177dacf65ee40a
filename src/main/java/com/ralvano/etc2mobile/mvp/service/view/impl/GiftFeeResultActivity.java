/*
 * Shows the result of a fee and charge request as one screen with an image, a title, a warning
 * line and a single confirm button. launch packs the result object and a card-type flag into the
 * Intent. onCreate reads them back and picks the image, title and texts from the pair feeStatus
 * and chargeStatus. It also stores a string resource id as the button's tag. onClick later reads
 * that tag to choose the next screen, so the text and tag set in onCreate decide where the button
 * leads.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.FeeInquiriesInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.service.CardRechargeActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class GiftFeeResultActivity extends BaseActivity {

    /**
     * Result read from the Intent in onCreate. It stays null when launch was given null, and then
     * the unknown-result layout is shown.
     */
    private FeeInquiriesInfo feeInfo;

    /**
     * Starts the screen with the result under "fee_result_info" and the card type under
     * "fee_result_card_type". A null feeInfo is left out of the Intent, so getSerializableExtra in
     * onCreate returns null and the unknown-result branch runs.
     */
    public static void launch(Context context, FeeInquiriesInfo feeInfo, boolean isStoredValueCard){
        Intent intent = new Intent(context,GiftFeeResultActivity.class);
        if(feeInfo!=null) {
            intent.putExtra("fee_result_info", feeInfo);
        }
        intent.putExtra("fee_result_card_type",isStoredValueCard);
        // No FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity for
        // startActivity to succeed.
        context.startActivity(intent);
    }

    /**
     * Handles only the confirm button. The route depends only on the tag that onCreate stored, not
     * on the text the button shows.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_confirm){
            // the tag holds the string resource id set in onCreate
            String title = String.valueOf(v.getTag());
            // setTag(int) stores a boxed Integer, so toString() gives the resource id in decimal.
            // That is why it is compared with String.valueOf of the id. Only the recharge-button
            // tag opens CardRechargeActivity, and any other tag goes to MainActivity. A missing
            // tag gives "null" and also goes to MainActivity.
            if(String.valueOf(R.string.gift_fee_trap_btn_text).equals(title)){
                startActivity(new Intent(this, CardRechargeActivity.class));
            }else {
                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_fee_result);
        actionBar = (MyActionBar) findViewById(R.id.action_bar);
        ImageView imageView = findViewById(R.id.iv_gift_fee_image);
        TextView tvResultContent = findViewById(R.id.iv_gift_fee_title);
        TextView tvGiftFeeResultWarning = findViewById(R.id.iv_gift_fee_content);
        Button bugConfirm = findViewById(R.id.btn_confirm);
        // The Activity itself is the click listener, so confirm clicks reach onClick above.
        bugConfirm.setOnClickListener(this);
        actionBar.setOnActionBarClickListener(this);
        feeInfo = (FeeInquiriesInfo) getIntent().getSerializableExtra("fee_result_info");
        // A missing card-type extra defaults to true, so the screen then treats the card as a
        // stored-value card.
        boolean isStoredValueCard = getIntent().getBooleanExtra("fee_result_card_type",true);

        // No result: failure image and unknown title. The button tag is the finish text, so
        // onClick returns to MainActivity.
        if(feeInfo==null){
            imageView.setImageResource(R.drawable.img_failure);
            tvResultContent.setText(R.string.gift_fee_unkown_title);
            // The warning text depends only on the card type, in this branch and in every other
            // branch that sets it.
            if(isStoredValueCard){
                tvGiftFeeResultWarning.setText(R.string.gift_fee_stored_value_content);
            }else {
                tvGiftFeeResultWarning.setText(R.string.gift_fee_debit_content);
            }
            bugConfirm.setText(R.string.volvo_clean_account_finish);
            bugConfirm.setTag(R.string.volvo_clean_account_finish);

        }else {
            // The outer test is on feeStatus and the inner one on chargeStatus, each among 0, 1
            // and 2. A pair not matched here sets nothing. Examples are feeStatus 0 with
            // chargeStatus 0, or any status of 3. The layout defaults then stay, and the button
            // has no tag, so onClick sends it to MainActivity.
            if (0==feeInfo.feeStatus){
                // Only the charge succeeded: the title is formatted with chargeAmount alone.
                if(1==feeInfo.chargeStatus){
                    imageView.setImageResource(R.drawable.img_successful);
                    tvResultContent.setText(String.format(getResources().getString(R.string.gift_charge_success_title),feeInfo.chargeAmount));
                    // Only a stored-value card gets the recharge text and tag. Otherwise the
                    // finish text and tag lead back to MainActivity.
                    if(isStoredValueCard){
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_stored_value_content);
                        bugConfirm.setText(R.string.gift_fee_trap_btn_text);
                        bugConfirm.setTag(R.string.gift_fee_trap_btn_text);
                    }else {
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_debit_content);
                        bugConfirm.setText(R.string.volvo_clean_account_finish);
                        bugConfirm.setTag(R.string.volvo_clean_account_finish);
                    }
                }else if(2==feeInfo.chargeStatus){
                    imageView.setImageResource(R.drawable.img_failure);
                    tvResultContent.setText(R.string.gift_fee_unkown_title);
                    if(isStoredValueCard){
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_stored_value_content);
                    }else {
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_debit_content);
                    }
                    bugConfirm.setText(R.string.volvo_clean_account_finish);
                    bugConfirm.setTag(R.string.volvo_clean_account_finish);

                }
            }
            else if(1==feeInfo.feeStatus){
                if(0==feeInfo.chargeStatus){
                    imageView.setImageResource(R.drawable.img_successful);
                    // Fee status 1 with charge status 0 counts as success, with the title built
                    // from feeAmount alone.
                    tvResultContent.setText(String.format(getResources().getString(R.string.gift_fee_success_title),feeInfo.feeAmount));

                    if(isStoredValueCard){
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_stored_value_content);
                        bugConfirm.setText(R.string.gift_fee_trap_btn_text);
                        bugConfirm.setTag(R.string.gift_fee_trap_btn_text);
                    }else {
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_debit_content);
                        bugConfirm.setText(R.string.volvo_clean_account_finish);
                        bugConfirm.setTag(R.string.volvo_clean_account_finish);
                    }
                }else if(1==feeInfo.chargeStatus){

                    imageView.setImageResource(R.drawable.img_successful);
                    // Both succeeded: the format arguments are chargeAmount then feeAmount, in
                    // that order. For example, chargeAmount 50 and feeAmount 20 fill the first and
                    // second placeholders with 50 and 20.
                    tvResultContent.setText(String.format(getResources().getString(R.string.gift_fee_charge_success_title),feeInfo.chargeAmount,feeInfo.feeAmount));
                    if(isStoredValueCard){
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_stored_value_content);
                        bugConfirm.setText(R.string.gift_fee_trap_btn_text);
                        bugConfirm.setTag(R.string.gift_fee_trap_btn_text);
                    }else {
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_debit_content);
                        bugConfirm.setText(R.string.volvo_clean_account_finish);
                        bugConfirm.setTag(R.string.volvo_clean_account_finish);
                    }

                }else if(2==feeInfo.chargeStatus){
                    // Fee status 1 with charge status 2 shows the failure image next to the
                    // fee-success title built from feeAmount. A stored-value card still gets the
                    // recharge button.
                    imageView.setImageResource(R.drawable.img_failure);
                    tvResultContent.setText(String.format(getResources().getString(R.string.gift_fee_success_title),feeInfo.feeAmount));
                    if(isStoredValueCard){
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_stored_value_content);
                        bugConfirm.setText(R.string.gift_fee_trap_btn_text);
                        bugConfirm.setTag(R.string.gift_fee_trap_btn_text);
                    }else {
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_debit_content);
                        bugConfirm.setText(R.string.volvo_clean_account_finish);
                        bugConfirm.setTag(R.string.volvo_clean_account_finish);
                    }
                }
            }else if(2==feeInfo.feeStatus){
                // Fee status 2 shows the failure image in every sub-case. Only charge status 1
                // formats a title, with chargeAmount, and can offer the recharge button.
                if(0==feeInfo.chargeStatus){
                    imageView.setImageResource(R.drawable.img_failure);
                    tvResultContent.setText(R.string.gift_fee_unkown_title);
                    if(isStoredValueCard){
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_stored_value_content);
                    }else {
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_debit_content);
                    }
                    bugConfirm.setText(R.string.volvo_clean_account_finish);
                    bugConfirm.setTag(R.string.volvo_clean_account_finish);
                }else if(1==feeInfo.chargeStatus){
                    imageView.setImageResource(R.drawable.img_failure);
                    // The title is the same charge-success text as the fee status 0 case, but the
                    // image here is the failure one.
                    tvResultContent.setText(String.format(getResources().getString(R.string.gift_charge_success_title),feeInfo.chargeAmount));
                    if(isStoredValueCard){
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_stored_value_content);
                        bugConfirm.setText(R.string.gift_fee_trap_btn_text);
                        bugConfirm.setTag(R.string.gift_fee_trap_btn_text);
                    }else {
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_debit_content);
                        bugConfirm.setText(R.string.volvo_clean_account_finish);
                        bugConfirm.setTag(R.string.volvo_clean_account_finish);
                    }
                }else if(2==feeInfo.chargeStatus){
                    imageView.setImageResource(R.drawable.img_failure);
                    tvResultContent.setText(R.string.gift_fee_unkown_title);
                    if(isStoredValueCard){
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_stored_value_content);
                    }else {
                        tvGiftFeeResultWarning.setText(R.string.gift_fee_debit_content);
                    }
                    bugConfirm.setText(R.string.volvo_clean_account_finish);
                    bugConfirm.setTag(R.string.volvo_clean_account_finish);

                }
            }

        }

    }
}
