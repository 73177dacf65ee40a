/*
 * Declares form-view callbacks for a region picker fed by nested province, city and area lists,
 * for one address's details, and for error messages.
 */
package view;

import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import java.util.ArrayList;

import base.FormView;

public interface PostAddressListView extends FormView {
    void showRegions(ArrayList<String> provinceList, ArrayList<ArrayList<String>> cityList, ArrayList<ArrayList<ArrayList<String>>> areaList);

    void showAddressDetail(PostAddressInfo postAddressInfo);

    void showError(String message);
}
