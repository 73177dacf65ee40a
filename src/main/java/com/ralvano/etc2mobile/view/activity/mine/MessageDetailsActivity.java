/*
 * Shows one push notification's title, content and push time, taken from the serializable
 * "notificationInfo" extra. initLayout inflates the layout and binds the view fields through
 * ButterKnife, and initData fills them, so initData must run after initLayout. Each text view is
 * shown only when its field is not blank and is otherwise collapsed with GONE.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.data.entity.JPushNotificationInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.util.ChineseTextUtils;

/**
 * 消息详情
 */

public class MessageDetailsActivity extends BaseActivity {

    /**
     * These fields are assigned by the generated binding that ButterKnife.bind creates in
     * initLayout, and they stay null until then.
     */
    @BindView(R.id.tv_msg_title)
    TextView tv_msg_title;
    @BindView(R.id.tv_msg_date)
    TextView tv_msg_date;
    @BindView(R.id.tv_msg_content)
    TextView tv_msg_content;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;
    private JPushNotificationInfo messageInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without the wrapper or its inner notificationInfo there is nothing to show. The activity
        // finishes and returns before any view is touched.
        messageInfo = (JPushNotificationInfo) getIntent().getSerializableExtra("notificationInfo");
        if (messageInfo == null || messageInfo.notificationInfo == null) {
            finish();
            return;
        }

        // A blank title uses GONE rather than an empty text, so the row takes no space in the
        // layout.
        if (ChineseTextUtils.isNotBlank(messageInfo.notificationInfo.title)) {
            tv_msg_title.setText(messageInfo.notificationInfo.title);
            tv_msg_title.setVisibility(View.VISIBLE);
        } else {
            tv_msg_title.setVisibility(View.GONE);
        }

        if (ChineseTextUtils.isNotBlank(messageInfo.notificationInfo.content)) {
            tv_msg_content.setText(messageInfo.notificationInfo.content);
            tv_msg_content.setVisibility(View.VISIBLE);
        } else {
            tv_msg_content.setVisibility(View.GONE);
        }

        // The date row follows the same rule: it is shown only when pushTime is not blank.
        if (messageInfo != null && ChineseTextUtils.isNotBlank(messageInfo.notificationInfo.pushTime)) {
            tv_msg_date.setVisibility(View.VISIBLE);
            tv_msg_date.setText(messageInfo.notificationInfo.pushTime);
        } else {
            tv_msg_date.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);
        // Passing this as the listener means the class hierarchy implements the action bar's click
        // listener type. MessageDetailsActivity itself declares no interface, so BaseActivity
        // supplies it.
        myActionBar.setOnActionBarClickListener(this);
    }
}
