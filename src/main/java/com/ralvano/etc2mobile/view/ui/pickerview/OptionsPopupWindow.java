package com.ralvano.etc2mobile.view.ui.pickerview;

import android.content.Context;

import java.util.ArrayList;

import wheelpicker.OptionsPickerPopup;

/**
 * The two-level option picker of the address screens, on OptionsPickerPopup.
 */
public class OptionsPopupWindow extends OptionsPickerPopup {
    public OptionsPopupWindow(Context context) {
        super(context);
    }

    /** The first wheel's items and, per item, the second wheel's; linkage ties them together. */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        setLinkedPicker(options1, options2, null, linkage);
    }
}
