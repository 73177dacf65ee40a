package base;

import app.ui.base.BaseView;

/**
 * The screen side of a form: what a form presenter may set on the fields it registered.
 */
public interface FormView extends BaseView {
    void setFieldText(int fieldId, String content);

    void showOptionSheet(int fieldId, String[] datas);

    void setExtraViewVisible(int fieldId, boolean visible);

    void setNextEnabled(boolean available);
}
