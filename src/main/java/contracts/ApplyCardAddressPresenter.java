package contracts;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import presenter.MvpPresenter;

/**
 * Address step of an apply or swap order: a postal address or an agent's service point.
 */
public interface ApplyCardAddressPresenter extends MvpPresenter {
    void setAddress(PostAddressInfo address, boolean deleteLast);

    void loadAddresses();

    void openAddressList();

    void openNewAddress();

    void returnPostAddress();

    /** Picks the agent service point at the given province and city positions. */
    void selectAgent(int provinceIndex, int cityIndex);

    void finishWithResult();
}
