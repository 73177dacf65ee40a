package view2;

/**
 * View contract typed by FillCardNumView; implementers must provide all seven methods below.
 */
public interface CardActionView extends app.ui.base2.BaseView<reportlossview.FillCardNumView> {

    void showMessage(String shortNo);

    void showText(String msg);

    void showStatus(String state, boolean progress);

    void showToast(String message);

    void showDialog(String message1, String message2, int drawableId);

    void refresh();

    void queryDralaRa(String smsToken);
}
