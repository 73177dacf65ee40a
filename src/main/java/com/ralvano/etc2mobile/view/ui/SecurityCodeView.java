/*
 * Wraps one numeric EditText whose length filter caps input at CODE_LENGTH characters. A text
 * watcher records the length before each change and compares it afterwards. A shorter text is
 * reported as a deletion, and a text of exactly CODE_LENGTH as complete. Without a listener, edits
 * still go through but are not reported.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry field for an SMS verification code of CODE_LENGTH digits. The listener hears when the
 * code is complete and when a digit is deleted.
 */
public class SecurityCodeView extends LinearLayout {
    public static final int CODE_LENGTH = 6;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent(boolean isDelete);
    }

    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public SecurityCodeView(Context context) {
        this(context, null);
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter keeps only what fits: pasting "12345678" into an empty field leaves "123456".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setGravity(Gravity.CENTER);
        editText.setHint("请输入验证码");
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            // Length before the current change, set in beforeTextChanged and read in
            // afterTextChanged.
            private int before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                before = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputCompleteListener == null) {
                    return;
                }
                // Deletion is checked first, so shortening a full code reports a delete, not
                // completion. A change that keeps the length at 6, such as replacing a selected
                // digit, reports completion again.
                if (s.length() < before) {
                    // The flag passed is always true.
                    inputCompleteListener.deleteContent(true);
                } else if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void clearEditText() {
        // Clearing a non-empty field reports a deletion; clearing an empty one reports nothing,
        // since the length does not drop.
        editText.setText("");
    }
}
