package presenter2;

import presenter.MvpPresenter;

/**
 * What the label replacement order screen asks of its presenter: the order, the old label's
 * courier data and the tracking of both parcels.
 */
public interface OrderLabelReplacePresenter extends MvpPresenter {

    void loadLabelReplaceOrder(String orderNo);

    void replaceLabelOrder(String expressNo, String expressName);

    void trackExpress(String expressName, String expressNo);

    void openLogistics(String expressName, String expressNo);
}
