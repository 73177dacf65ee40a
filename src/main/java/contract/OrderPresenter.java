package contract;

import presenter.MvpPresenter;

/**
 * What the order result screens ask of their presenter: open the order list.
 */
public interface OrderPresenter extends MvpPresenter {

    void openOrderList();
}
