/*
 * Callback receiving text changes and value changes as separate strings.
 */
package app.ui.listener;

import app.ui.base.BaseView;

public interface StringCallback extends BaseView {
    void onTextChanged(String text);
    void onValueChanged(String value);
}
