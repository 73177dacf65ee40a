/*
 * Shows one feedback record in full: its description, a status icon, the issue level, attached
 * pictures, the customer and vehicle fields as labelled lines, and the reply once the record is
 * processed. The record is not passed in the intent. Instead, start() stores it in a static field
 * just before launching, and onCreate reads it back, binds the views with ButterKnife and fills
 * them through showFeedbackInfo.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvano.etc2mobile.data.entity.FeedbackFileInfo;
import com.ralvano.etc2mobile.data.entity.FeedbackInfo;
import com.ralvano.etc2mobile.mvp.opinion.adapter.ShowPicAdapter;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class FeedbackDetailActivity extends BaseActivity {
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_reply_title)
    TextView replyTitleTv;
    @BindView(R.id.tv_reply_content)
    TextView replyContentTv;
    @BindView(R.id.rv_picture)
    RecyclerView mRvPicture;
    @BindView(R.id.tv_feedback_content)
    TextView feedbackContentTv;
    @BindView(R.id.iv_process_status)
    ImageView processStatusIv;
    @BindView(R.id.tv_issue_type)
    TextView issueTypeTv;
    @BindView(R.id.tv_customer_name)
    TextView customerNameTv;
    @BindView(R.id.tv_customer_phone)
    TextView customerPhoneTv;
    @BindView(R.id.tv_plate_number)
    TextView plateNumberTv;
    @BindView(R.id.tv_card_num)
    TextView cardNumTv;
    @BindView(R.id.tv_card_color)
    TextView carColorTv;
    @BindView(R.id.tv_car_type)
    TextView carTypeTv;
    @BindView(R.id.tv_traffic_section)
    TextView trafficSectionTv;
    @BindView(R.id.tv_passage_time)
    TextView passageTimeTv;
    @BindView(R.id.tv_appeal_content)
    TextView appealContentTv;
    @BindView(R.id.tv_submit_time)
    TextView submitTimeTv;

    /**
     * Handoff slot that start() writes and onCreate reads. It stays set after the screen closes.
     */
    public static FeedbackInfo feedbackInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored in a new process, the record that start() kept is gone: back to the list.
        if (feedbackInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_feedback_detail);
        ButterKnife.bind(this);
        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        showFeedbackInfo(feedbackInfo);
    }

    private void showFeedbackInfo(FeedbackInfo feedbackInfo) {
        feedbackContentTv.setText(feedbackInfo.description);
        // Switching on a String throws NullPointerException when processStatus is null. Any status
        // other than the two listed keeps the layout's image.
        switch (feedbackInfo.processStatus) {
            case "处理中":
                processStatusIv.setImageResource(R.drawable.icon_feedback_processing);
                break;
            case "已处理":
                processStatusIv.setImageResource(R.drawable.icon_feedback_complete);
                break;
        }
        // A complaintLevel of "B" shows as "#B".
        issueTypeTv.setText(String.format("#%s", feedbackInfo.complaintLevel));
        showPictures(feedbackInfo.files);
        // Each line is a fixed label plus the field through %1$s. A null field prints as "null",
        // giving "用户名   null".
        customerNameTv.setText(String.format("用户名   %1$s", feedbackInfo.customerName));
        customerPhoneTv.setText(String.format("手机号   %1$s", feedbackInfo.customerPhone));
        plateNumberTv.setText(String.format("车牌号   %1$s", feedbackInfo.carSerial));
        cardNumTv.setText(String.format("畅行卡号 %1$s", feedbackInfo.cardNo));
        carColorTv.setText(String.format("车牌颜色 %1$s", feedbackInfo.vehPlateColor));
        carTypeTv.setText(String.format("车辆类型 %1$s", feedbackInfo.vehClass));
        trafficSectionTv.setText(String.format("通行区间 %1$s", feedbackInfo.transRoute));
        passageTimeTv.setText(String.format("通行时间 %1$s", feedbackInfo.transTime));
        appealContentTv.setText(String.format("诉求 %1$s", feedbackInfo.customerExpect));
        submitTimeTv.setText(String.format("提交时间 %1$s", feedbackInfo.receiveTime));
        // The reply divider, title and text are made visible only for this status; otherwise they
        // keep their layout visibility.
        if ("已处理".equals(feedbackInfo.processStatus)) {
            line.setVisibility(View.VISIBLE);
            replyTitleTv.setVisibility(View.VISIBLE);
            replyContentTv.setVisibility(View.VISIBLE);
            replyContentTv.setText(feedbackInfo.processResult);
        }
    }

    /**
     * files must be non-null, and an empty list gives an empty strip. Each entry adds its file
     * string, in list order.
     */
    private void showPictures(List<FeedbackFileInfo> files) {
        List<String> pictures = new ArrayList<>();
        for (FeedbackFileInfo file : files) {
            pictures.add(file.file);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The pictures scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPicture.setLayoutManager(linearLayoutManager);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new ShowPicAdapter();
        mRvPicture.setAdapter(adapter);
        adapter.setNewData(pictures);
    }

    /**
     * The static field must be set before startActivity so that the new activity's onCreate finds
     * it.
     */
    public static void start(Context context, FeedbackInfo feedbackInfo) {
        Intent intent = new Intent(context, FeedbackDetailActivity.class);
        FeedbackDetailActivity.feedbackInfo = feedbackInfo;
        context.startActivity(intent);
    }

}
