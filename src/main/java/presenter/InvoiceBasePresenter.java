package presenter;

public abstract class InvoiceBasePresenter extends app.mvp2.BasePresenter<Object> {
}
