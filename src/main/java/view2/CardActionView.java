package view2;

/**
 * View contract typed by FillCardNumView; implementers must provide all seven methods below.
 */
public interface CardActionView extends app.ui.base2.BaseView<reportlossview.FillCardNumView> {

    void queryMobileNo(String cardNo);

    void showText(String msg);

    void updateNextEnabled(String cardNo, boolean accepted);

    void setBusinessMode(String businessMode);

    void startSmsVerify(String mobileNo, String verifyToken, int requestCode);

    void refresh();

    void queryDralaRa(String smsToken);
}
