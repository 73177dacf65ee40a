package view2;

/**
 * View contract typed by FillCardNumView; implementers must provide all seven methods below.
 */
public interface CardActionView extends app.ui.base2.BaseView<reportlossview.FillCardNumView> {

    void queryMobileNo(String shortNo);

    void showText(String msg);

    void updateNextEnabled(String state, boolean progress);

    void setBusinessMode(String message);

    void startSmsVerify(String message1, String message2, int drawableId);

    void refresh();

    void queryDralaRa(String smsToken);
}
