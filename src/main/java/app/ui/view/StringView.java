/*
 * Presenter contract bound to a CleanAccountCardListView that shows text or an error string.
 */
package app.ui.view;

import app.ui.base2.BaseView;

import views.CleanAccountCardListView;

public interface StringView extends BaseView<CleanAccountCardListView> {
    void showText(String text);
    void showError(String text);
}
