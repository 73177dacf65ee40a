/*
 * Prompt dialog with a message and up to two buttons whose texts come from the constructor. An
 * empty button text hides that button and the divider between the buttons. Button taps go to a
 * DialogClickListener, which receives the dialog itself, since tapping a button does not dismiss
 * it. A touch outside is ignored, the back key is consumed, and the window is widened to five
 * sixths of the screen width.
 */
package com.ralvano.etc2mobile.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvedor.mobile.R;

public class HintDialog extends Dialog implements View.OnClickListener {

    Context context;
    private DialogClickListener listener;

    private TextView tv_restinfo_pop_tel_content, dialog_textViewID1, dialog_textViewID,tv_line_dialog; //内容,右按钮,左按钮,按钮分隔线

    /**
     * Empty strings mean "no button"; initView checks for exactly "" to decide visibility.
     */
    private String content = "", leftBtnText = "", rightBtnText = "";

    /**
     * Leaves the texts empty and the listener unset; empty texts hide both buttons, so onClick is
     * not reached. Only the full constructor supplies them.
     */
    public HintDialog(Context context) {
        super(context);
        this.context = context;
    }

    public HintDialog(Context context, int themeResId, String content, String leftBtnText,
                      String rightBtnText, DialogClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.content = content;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        tv_restinfo_pop_tel_content = findViewById(R.id.tv_restinfo_pop_tel_content);
        dialog_textViewID1 = findViewById(R.id.dialog_textViewID1);
        dialog_textViewID = findViewById(R.id.dialog_textViewID);
        tv_line_dialog = findViewById(R.id.tv_line_dialog);

        dialog_textViewID.setOnClickListener(this);
        dialog_textViewID1.setOnClickListener(this);
        initView();
        // Window attributes are changed after setContentView, once the dialog's window and layout
        // are in place.
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog cannot be closed that way;
                // the listener (or a programmatic dismiss) is the only exit.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//监听返回键
                    return true;
                }
                return false;
            }
        });
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        // Integer division happens before multiplying, e.g. a 1080px width gives 180 * 5 = 900,
        // and 1081 also gives 900.
        p.width = d.getWidth() / 6 * 5;    //宽度设置为全屏的 5/6
        this.getWindow().setAttributes(p);     //设置生效

    }

    private void initView() {
        tv_restinfo_pop_tel_content.setText(content);
        // The divider is hidden if either button is missing, because it only separates two
        // buttons.
        if (leftBtnText.equals("")) {
            dialog_textViewID.setVisibility(View.GONE);
            tv_line_dialog.setVisibility(View.GONE);
        } else
            dialog_textViewID.setText(leftBtnText);

        if (rightBtnText.equals("")) {
            dialog_textViewID1.setVisibility(View.GONE);
            tv_line_dialog.setVisibility(View.GONE);
        } else
            dialog_textViewID1.setText(rightBtnText);
    }

    /**
     * 设置按钮显示文字大小
     *
     * @param size
     */
    public void setTextSize(int size) {
        // The button views are assigned in onCreate, so this must be called after the dialog has
        // been shown.
        dialog_textViewID.setTextSize(size);
        dialog_textViewID1.setTextSize(size);
    }

    @Override
    public void onClick(View v) {
        // Taps are routed by view id; the listener gets this dialog so it can dismiss it.
        switch (v.getId()) {
            case R.id.dialog_textViewID:
                listener.onLeftBtnClick(this);// 左边
                break;
            case R.id.dialog_textViewID1:
                listener.onRightBtnClick(this);// 右边
                break;
            default:
                break;
        }
    }


    public interface DialogClickListener {
        void onLeftBtnClick(Dialog dialog);

        void onRightBtnClick(Dialog dialog);
    }
}
