/*
 * Callbacks for an address screen: it shows province names with nested city lists and reports a
 * saved address, flagged as from history or not.
 */
package app.view3;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import java.util.ArrayList;

import app.ui.base.BaseView;

public interface AddressView extends BaseView {
    void showAddressOptions(ArrayList<String> provinceList, ArrayList<ArrayList<String>> cityList);
    void onAddressSaved(PostAddressInfo addressInfo, boolean isHistory);
}
