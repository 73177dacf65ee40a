/*
 * Shows a notice screen whose whole main layout is one tap target; a tap opens InvoiceActivityOld
 * and closes this screen.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvano.etc2mobile.view.activity.mine.InvoiceActivityOld;
import com.ixvedor.mobile.R;

public class ApplyInvoiceNotifyOld extends Activity {

    private LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_invoice_notify_old);

        mainLayout = findViewById(R.id.ll_main);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyInvoiceNotifyOld.this, InvoiceActivityOld.class);
                startActivity(intent);
                // Finishing right after the start takes the notice off the back stack, so going
                // back from the invoice screen does not return here.
                finish();
            }
        });
    }
}
