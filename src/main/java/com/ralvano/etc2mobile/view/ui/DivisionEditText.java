/*
 * After every edit the watcher removes all spaces, puts one space before each group of four
 * characters, and then tells the listener. Its own rewrite fires the watcher again, and the
 * formatting flag turns that call into an immediate return. Characters other than spaces are
 * grouped as they are; nothing here limits input to digits.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A card-number field that shows its digits in groups of four separated by spaces and tells its
 * listener after each change.
 */
public class DivisionEditText extends AppCompatEditText {
    public interface onTextChangedListener {
        void onTextChanged();
    }

    private onTextChangedListener listener;
    /**
     * True while the watcher rewrites the text, so the nested afterTextChanged call returns at
     * once and does not notify the listener a second time.
     */
    private boolean formatting;

    public DivisionEditText(Context context) {
        this(context, null);
    }

    public DivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                formatting = true;
                // "12345678 9" becomes "123456789" here, then "1234 5678 9" below.
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before indexes 4, 8, 12 and so on, never at the start.
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                // Text already in groups is left alone, so no extra edit happens.
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
                formatting = false;
                // The listener runs after the flag is cleared and sees the grouped text.
                if (listener != null) {
                    listener.onTextChanged();
                }
            }
        });
    }

    public void setOnTextChangedListener(onTextChangedListener listener) {
        this.listener = listener;
    }
}
