package contract;

public abstract class VerifyMobilePresenter extends app.base.BasePresenter2<view.StatusView> {
}
