/*
 * Presents a prize order screen. It loads prize stock and prize lists from the server, shows a
 * province, city and district picker built from a bundled JSON file, and submits the order.
 * receiveType records whether self pickup ("1") or post ("2") was chosen, and it is forwarded to
 * the result screen after a successful submit. Every network callback returns early when the view
 * is gone; otherwise it dismisses progress before showing data or an error.
 */
package app.presenter2;

import android.content.Intent;
import android.text.TextUtils;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.AreaDataLoader;
import app.util.ChineseTextUtils;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.CityModel2;
import com.ralvano.etc2mobile.data.entity.DistrictModel;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.PrizeInfo;
import com.ralvano.etc2mobile.data.entity.PrizeOrderResponseInfo;
import com.ralvano.etc2mobile.data.entity.PrizeStock;
import com.ralvano.etc2mobile.data.entity.ProvinceModel;
import com.ralvano.etc2mobile.mvp.other.view.impl.SubmitOrderResultActivity;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;

import contract.PrizePresenterContract;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import view.ListDataView;

import app.mvp2.BasePresenter;

public class PrizeOrderPresenter extends BasePresenter<ListDataView> implements PrizePresenterContract {
    /**
     * "1" after selectSelfPickup, "2" after selectPostDelivery, and null until one of them is
     * called.
     */
    private String receiveType;
    /**
     * Null until the region picker is first shown; it doubles as the flag for lazy loading.
     */
    List<ProvinceModel> provinces = null;
    /**
     * Three parallel name tables: provinceNames[i] is a province, cityNames[i][j] is its j-th
     * city, and districtNames[i][j][k] is that city's k-th district, matching the picker's three
     * columns.
     */
    ArrayList<String> provinceNames = null;
    ArrayList<ArrayList<String>> cityNames = null;
    ArrayList<ArrayList<ArrayList<String>>> districtNames = null;


    /**
     * Rebuilds all three name tables from the parsed provinces. For example, a province whose two
     * cities have three and one districts adds one province name, a city list of two, and district
     * lists of sizes three and one.
     */
    protected void loadRegionData() {
        AreaDataLoader loader = new AreaDataLoader(LeSuTongApplication.getInstance());
        provinces = loader.parseProvinces("province_json.json");
        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        districtNames = new ArrayList<>();
        for (ProvinceModel pM : provinces) {
            provinceNames.add(pM.getName());
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> districtList = new ArrayList<>();
            for (CityModel2 cM : pM.getCityList()) {
                cityList.add(cM.getName());
                // Collects one city's district names, added to districtList at that city's index.
                ArrayList<String> cityBox = new ArrayList<>();
                for (DistrictModel dM : cM.getDistrictList()) {
                    cityBox.add(dM.getName());
                }
                districtList.add(cityBox);
            }
            cityNames.add(cityList);
            districtNames.add(districtList);
        }
    }

    @Override
    public void selectSelfPickup() {
        receiveType = "1";
        getView().hideLoading();
    }

    @Override
    public void openAddressList() {
        // Opens the address list for a result under request code 1.
        getView().launchForResult(new Intent(context, PostAddressListActivity.class), 1);
    }


    @Override
    public void showRegionPicker() {
        // Region data is parsed once, on the first call.
        if (provinces == null) {
            loadRegionData();
        }
        (getView()).showRegions(provinceNames, cityNames, districtNames);
    }

    @Override
    public void loadPrizeStock(RequestParams params) {
        if (getView() != null) {
            getView().showLoading();
        }

        // Only exceptions thrown while starting the request are caught and printed; failures of
        // the request itself arrive in onFailure.
        try {
            String url = ApiUrls.PRIZE_STOCK;
            HttpRequestDao.getWithParams(context, url, params, new ResponseListCallback<PrizeStock>(PrizeStock.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (getView() == null)
                        return;
                    getView().dismissProgress();
                    getView().showError("获取数据失败，请稍后重试！");
                }

                @Override
                public void handleResponse(int statusCode, Header[] head, ErrorInfo err, List<PrizeStock> data) {
                    if (getView() == null)
                        return;
                    getView().dismissProgress();
                    // A null ErrorInfo is treated as an error and shown with the generic message.
                    if (err != null && err.errorCode == 0) {
                        getView().showInvoices(data);
                    } else {
                        // Show data errors
                        getView().showError(err != null ? err.errorInfo : "获取数据失败，请稍后重试！");

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadPrizes(String key, String value) {

        if (getView() != null) {
            getView().showLoading();
        }
        // Both key and value must be non-empty; otherwise no request is made and the progress
        // shown above is dismissed.
        if (!ChineseTextUtils.isNullOrEmpty(key) && !ChineseTextUtils.isNullOrEmpty(value)) {
            final RequestParams params = new RequestParams();
            params.put("activeType", key);
            params.put("amount", value);
            // The account id is read from the session, so account info must already be loaded when
            // this runs.
            params.put("gid", AppSession.accountInfo.gid);
            String url = ApiUrls.PRIZE_LIST;
            HttpRequestDao.getWithParams(context, url, params, new ResponseListCallback<PrizeInfo>(PrizeInfo.class) {
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (getView() == null)
                        return;
                    getView().dismissProgress();
                    getView().showError("获取数据失败，请稍后重试！");
                }

                @Override
                public void handleResponse(int statusCode, Header[] head, ErrorInfo err, List<PrizeInfo> data) {
                    if (getView() == null)
                        return;
                    getView().dismissProgress();
                    if (err != null && err.errorCode == 0) {
                        getView().showAddresses(data);
                    } else {
                        // Show data errors
                        getView().showError(err != null ? err.errorInfo : "获取数据失败，请稍后重试！");
                    }
                }
            });
        } else {
            getView().dismissProgress();
        }

    }

    @Override
    public void onSelectorClick() {
        getView().showLoading();
    }

    @Override
    public void submitOrder(RequestParams requestParams) {
        if (getView() != null) {
            getView().showLoading();
        }

        String url = ApiUrls.SUBMIT_PRIZE_ORDER;
        HttpRequestDao.getWithParams(context, url, requestParams, new ResponseObjectCallback<PrizeOrderResponseInfo>(PrizeOrderResponseInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                if (getView() == null)
                    return;
                getView().dismissProgress();
                getView().showError("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] head, ErrorInfo err, PrizeOrderResponseInfo data) {

                if (getView() == null)
                    return;
                getView().dismissProgress();
                if (err != null && err.errorCode == 0) {

                    // successCode "0" reports success and opens the result screen; "1" shows the
                    // server's message; any other code shows nothing further.
                    if (data.getSuccessCode().equals("0")) {
                        getView().showError("提交订单成功！");
                        Intent intent = new Intent(context, SubmitOrderResultActivity.class);
                        // The receive type is passed on only when one was chosen; with neither,
                        // the result screen gets no receiveType extra.
                        if ("2".equals(receiveType)) {
                            intent.putExtra("receiveType", "2");
                        } else {
                            if ("1".equals(receiveType)) {
                                intent.putExtra("receiveType", "1");
                            }
                        }
                        getView().launch(intent, true);
                    } else if (data.getSuccessCode().equals("1")) {

                        getView().showError(data.getMessage());
                    }


                } else {
                    // Show data errors
                    getView().showError(err != null ? err.errorInfo : "获取数据失败，请稍后重试！");
                }
            }
        });
    }

    @Override
    public void selectPostDelivery() {
        receiveType = "2";
        getView().showEmptyState();
    }

    private String province;
    private String city;
    private String district;

    @Override
    public void onRegionSelected(int option1, int option2, int option3) {
        // The three indexes come from the picker columns and follow the tables built in
        // loadRegionData.
        province = provinceNames.get(option1);
        city = cityNames.get(option1).get(option2);
        district = districtNames.get(option1).get(option2).get(option3);
        // When the province and city names are equal, the city is left out of the label: province
        // A, city A and district B show as AB.
        if (!TextUtils.isEmpty(province) && province.equals(city)) {
            getView().showArea(province + district);
        } else {
            getView().showArea(province + city + district);
        }
        // Mark the area field as filled
        fieldStates.put(4, true);
        refreshSubmitState();
    }
}
