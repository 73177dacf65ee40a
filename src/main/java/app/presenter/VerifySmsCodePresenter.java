package app.presenter;

public abstract class VerifySmsCodePresenter extends app.base.BasePresenter2<view.ToggleView> {
}
