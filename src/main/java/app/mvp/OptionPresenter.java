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

    public abstract void queryCardMobileNo(String text, String start, String end);

    public abstract void sendVerifyCode(String name);

    public abstract void openPasswordSetting(String tag);

    public abstract void submitCardNo(String address);

    public abstract void submitVerifyCode(String clickable, String text);

    public abstract void setClientType(int visibility);

    public abstract void onInputChanged(int tabIndex, String title);

    public abstract void clearInput(int level);

    public abstract int getClientType();

    public abstract void toggleAgreement(int check, boolean isChecked);
}
