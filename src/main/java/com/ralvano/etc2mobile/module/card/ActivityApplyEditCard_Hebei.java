/*
 * Entry screen for the Hebei card application. If the intent carries a saved order, step two opens
 * with that order in a bundle. Otherwise step one opens, and it creates a new order itself.
 */
package com.ralvano.etc2mobile.module.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvano.etc2mobile.core.MultiActivity;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;

public class ActivityApplyEditCard_Hebei extends MultiActivity {

    /**
     * onCreate reads this extra back as a BatchApplyCardOrderInfo.
     */
    public static Intent createIntent(Context context, OrderInfo info) {
        return new Intent(context, ActivityApplyEditCard_Hebei.class)
                .putExtra("batchApplyCardOrderInfo", info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BatchApplyCardOrderInfo order = (BatchApplyCardOrderInfo)getIntent().getSerializableExtra("batchApplyCardOrderInfo");

        if (order != null) {
            Bundle bundle = new Bundle();
            // Step two receives the order under the same batchApplyCardOrderInfo key.
            bundle.putSerializable("batchApplyCardOrderInfo", order);
            startFragment(new FragApplyEditCard_Hebei_Step2(), bundle, false);
        }
        else {
            startFragment(new FragApplyEditCard_Hebei_Step1(), null, false);
        }
    }
}
