/*
 * Callback for list changes: add, edit, remove and select each report a position, value and name,
 * plus a status int or a detail string; select-all reports one boolean.
 */
package app.ui.listener;

import app.ui.base.BaseView;

public interface ListActionCallback extends BaseView {
    void onItemAdded(int position, String value, String name, int status);
    void onItemEdited(int position, String value, String name, String detail);
    void onItemRemoved(int position, String value, String name, String detail);
    void onItemSelected(int position, String value, String name, int status);
    void onSelectAllChanged(boolean selected);
}
