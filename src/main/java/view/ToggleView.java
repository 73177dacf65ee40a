/*
 * Declares view callbacks that show or hide tip and status text, check single positions or all of
 * them, and enable a button.
 */
package view;

import app.ui.base.BaseView;

public interface ToggleView extends BaseView {
    void showTipText(boolean visible, String text);

    void showStatusText(boolean visible, String text);

    void setPositionChecked(int position, boolean isChecked);

    void setButtonEnabled(boolean enable);
    void setAllChecked(boolean isChecked);
}
