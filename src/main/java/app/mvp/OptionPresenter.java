package app.mvp;

/**
 * Bound to RegisterView; subclasses implement ten abstract methods, and getSelection is the only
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

    public abstract void showRange(String text, String start, String end);

    public abstract void showName(String name);

    public abstract void showTag(String tag);

    public abstract void showAddress(String address);

    public abstract void showConfirm(String clickable, String text);

    public abstract void setTab(int visibility);

    public abstract void showTabTitle(int tabIndex, String title);

    public abstract void setLevel(int level);

    public abstract int getSelection();

    public abstract void setOption(int check, boolean isChecked);
}
