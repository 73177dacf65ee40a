/*
 * Declares view callbacks that receive one PostAddressInfo to save or to delete.
 */
package view;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import app.ui.base.BaseView;

public interface PostAddressEditView extends BaseView {
    void saveAddress(PostAddressInfo addressInfo);

    void deleteAddress(PostAddressInfo addressInfo);
}
