package contract;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import app.mvp2.BasePresenter;
import view.PostAddressListView;

/**
 * What the postal address edit form asks of its presenter.
 */
public abstract class PostAddressPresenter extends BasePresenter<PostAddressListView> {

    public abstract void setAddressInfo(PostAddressInfo addressInfo);

    public abstract void refreshPicker();

    public abstract void onAreaSelected(int province, int city, int area);

    public abstract void saveAddress();
}
