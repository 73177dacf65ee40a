/*
 * Dialog for card reading that shows a message line and a progress bar that creeps forward on its
 * own. show starts a loop: the runnable sends message 0, and the handler advances progress by one
 * and reposts the runnable after timeSpan ms. setProgress stops the loop and sets a fixed value.
 * dismiss stops the loop and resets progress to 0.
 */
package com.ralvano.etc2mobile.view.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.ixvedor.mobile.R;

/**
 * 读卡等待对话框
 * <p/>
 */
public class ReadCardLoadingDialog extends Dialog {
    // 进度百分比
    private int progress = 0;
    // 时间间隔
    private int timeSpan = 20;

    /**
     * 进度条控件
     */
    private GradientProgressBar progressBar;

    /**
     * 提示语控件
     */
    private TextView tvMessage;

    public ReadCardLoadingDialog(Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * 初始化
     */
    private void initProgress() {
        mHadler.postDelayed(runnable, 50);
    }

    @Override
    public void dismiss() {
        // Resetting here makes the next show start the bar from zero.
        progress = 0;
        mHadler.removeCallbacks(runnable);
        mHadler.removeMessages(0);
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_read_card_loading);
        progressBar = findViewById(R.id.gradientProgressBar);
        tvMessage = findViewById(R.id.tvMsg);
    }

    /**
     * Strings are shown as text and Integers are used as string resource ids, while other types
     * are ignored. This works only after onCreate has set tvMessage.
     */
    public <T> void setMessage(T message) {
        if (message instanceof String) {
            tvMessage.setText((String) message);
        } else if (message instanceof Integer) {
            tvMessage.setText(((Integer) message).intValue());
        }
    }

    private Handler mHadler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loop stops at 950, short of the 1000 that setProgress(100) sets, and at the
            // default 20 ms per step it takes about 19 seconds to get there.
            if (msg.what == 0 && progress < 950) {
                progress++;
                progressBar.setPercent(progress);
                /** 继续执行runnable*/
                this.postDelayed(runnable, timeSpan);
            }
        }
    };

    public void setProgress(int percent) {
        mHadler.removeCallbacks(runnable);
        mHadler.removeMessages(0);
        progressBar.setPercent(percent * 10);
    }


    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHadler.sendEmptyMessage(0);
        }
    };

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    @Override
    public void show() {
        initProgress();
        super.show();
    }

    /**
     * True only for an activity that is not null and not finishing.
     */
    private static boolean isLiving(Activity context) {
        if (context == null)
            return false;
        if (context != null && !context.isFinishing())
            return true;
        else
            return false;
    }

    public void showProgressDialog(Activity context) {
        if (!isLiving(context))
            return;
        initProgress();
        super.show();
    }
}
