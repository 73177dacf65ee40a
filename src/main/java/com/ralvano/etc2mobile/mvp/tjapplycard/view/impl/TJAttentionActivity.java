/*
 * Notice screen whose next button stays disabled until the user taps the accept group.
 * `initLayout` sets the layout, finds the views, disables the button, inflates the apply-card
 * stub, and wires the accept toggle, the next button and the action bar. Tapping next opens
 * `TJGHSuTongAttentionActivity` with no extras.
 */
package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

/**
 * 注意事项
 */
public class TJAttentionActivity extends BaseActivity {

    private Button btnNext;
    private ImageView agreementView;
    private LinearLayout groupAccept;
    /**
     * This flag is inverted against what the screen shows: true means the next tap on the accept
     * group will turn acceptance on.
     */
    private boolean accepted = true;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initLayout() {
        setContentView(R.layout.activity_tjbank_attention);
        btnNext = (Button) findViewById(R.id.btn_next);
        agreementView = (ImageView) findViewById(R.id.rb_agreement);
        groupAccept = (LinearLayout) findViewById(R.id.group_accept);
        // The button starts disabled, so the first tap on the accept group is needed before next
        // can be used.
        btnNext.setEnabled(false);
        btnNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));

        getIntent().getStringExtra("flagName");

        ViewStub vsStatus = (ViewStub) findViewById(R.id.viewStub_apply_card);
        // The stub is inflated once here; a ViewStub can only be inflated once, so `initLayout`
        // must not run twice on the same content.
        vsStatus.inflate();

        //接受协议
        groupAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: first tap sees true, so it selects the agreement image, enables next and
                // sets the flag to false; the second tap sees false, so it clears both and sets
                // the flag back to true.
                if (accepted) {
                    agreementView.setEnabled(true);
                    agreementView.setSelected(true);
                    btnNext.setEnabled(true);
                    btnNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));

                } else {
                    agreementView.setSelected(false);
                    agreementView.setEnabled(false);
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
                }
                accepted = !accepted;
            }
        });

        //下一步
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the next notice screen with no extras; this screen stays on the back
                // stack.
                Intent intent = new Intent(TJAttentionActivity.this, TJGHSuTongAttentionActivity.class);
                startActivity(intent);
            }
        });

        //标题
        MyActionBar actionBar = (MyActionBar) findViewById(R.id.action_bar);
        // The activity itself is registered as the action-bar listener.
        actionBar.setOnActionBarClickListener(this);
    }


}
