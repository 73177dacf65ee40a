/*
 * Loading dialog that pairs a GradientCustomProgressBar with a message line. Views and the default
 * display are obtained in onCreate, which Dialog.show triggers before the window resize in show().
 * After showing, the window is widened to 80% of the display width. show(Activity) first asks
 * ActivityUtils.canShow and skips showing when it returns false. dismiss resets the stored
 * progress counter.
 */
package com.ralvano.etc2mobile.view.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvedor.mobile.R;

import util2.ActivityUtils;

public class InsertCardLoadingDialog extends Dialog {
    private Context mContext;       // 上下文
    private TextView tvMessage;     // 文字消息
    private Display display;        // 设备信息
    private int progress = 0;   // 进度条进度
    private GradientCustomProgressBar progressBar;

    private int timeSpan = 20;

    public InsertCardLoadingDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
    }

    @Override
    public void dismiss() {
        // Clears the counter before the window closes, so reuse of the dialog starts from zero.
        progress = 0;
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_insert_card_loading);
        progressBar = findViewById(R.id.gradientProgressBar);
        tvMessage = findViewById(R.id.tvMsg);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Cached here because show() needs the display width, and onCreate runs inside the first
        // super.show() call.
        display = wm.getDefaultDisplay();
    }

    /**
     * 设置提示文本(字符串或字符串资源id)
     *
     * @param object
     */
    public <T> void setMessage(T object) {
        // Accepts a literal String or an Integer string-resource id; values of any other type are
        // silently ignored.
        if (object instanceof String) {
            tvMessage.setText((String) object);
        } else {
            if (object instanceof Integer) {
                tvMessage.setText(((Integer) object).intValue());
            }
        }
    }

    public void setProgress(String content, float time) {
        // Forwards directly to the progress bar, which is bound in onCreate, so this must follow
        // the first show.
        progressBar.setPercent(content, time);
    }

    public void setTimeSpan(int second) {
        this.timeSpan = second;
    }

    @Override
    public void show() {
        super.show();
        // display dialog window size ,set it 80% of device width
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Set after super.show() so the attributes apply to the shown window; e.g. a 1080px
        // display gives a 864px dialog.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(layoutParams);
    }

    /**
     * 显示等待对话框
     *
     * @param activity
     */
    public void show(Activity activity) {
        // Returns without showing when ActivityUtils.canShow reports that the activity cannot host
        // a dialog.
        if (!ActivityUtils.canShow(activity)) {
            return;
        }
        show();
    }
}
