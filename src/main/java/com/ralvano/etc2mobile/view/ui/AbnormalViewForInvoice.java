/*
 * Activity whose only work is showing the activity_abnormal_view_for_invoice layout; it keeps no
 * state or logic of its own.
 */
package com.ralvano.etc2mobile.view.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvedor.mobile.R;

public class AbnormalViewForInvoice extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_view_for_invoice);
    }
}
