package app.mvp;

/**
 * Bound to RegisterView; subclasses implement ten abstract methods, and getClientType is the only
 * one that returns a value.
 */
public abstract class OptionPresenter extends app.base.BasePresenter2<contract.RegisterView> {
    /**
     * User type names
     */
    public static final String[] USER_TYPE_NAMES = {"个人用户", "企业用户"};
    /**
     * Creates a Presenter.
     */
    public OptionPresenter() {
    }

    public abstract void queryCardMobileNo(String cardNo, String phoneDesc, String ifOpenEnterPrise);

    public abstract void sendVerifyCode(String mobileNo);

    public abstract void openPasswordSetting(String token);

    public abstract void submitCardNo(String cardNo);

    public abstract void submitVerifyCode(String mobileNo, String verifyCode);

    public abstract void setClientType(int clientType);

    public abstract void onInputChanged(int fieldId, String text);

    public abstract void clearInput(int fieldId);

    public abstract int getClientType();

    public abstract void toggleAgreement(int flag, boolean isSelected);
}
