/*
 * Edits or creates a postal address by holding the picked province, city and region, checking the
 * form texts and posting the result to the server. setAddressInfo seeds the picked names from an
 * existing address, and refreshPicker loads the area file once into three parallel name lists for
 * the picker. onAreaSelected turns picker indexes back into names and marks the region field done;
 * saveAddress reads the inherited inputTexts, validates them and sends the address. On success it
 * also keeps or clears a cached default address in shared preferences.
 */
package app.presenter2;

import android.text.TextUtils;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.CityModel2;
import com.ralvano.etc2mobile.data.entity.DistrictModel;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.ProvinceModel;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.util.AreaDataLoader;
import app.util.DebugLog;
import app.util.PrefsHelper;
import app.util.SharedPrefsUtils;
import contract.PostAddressPresenter;
import view.PostAddressListView;

import org.apache.http.Header;

public class AddressEditPresenter extends PostAddressPresenter {
    /**
     * Parsed area tree; it doubles as the loaded flag, because refreshPicker calls loadAreaData
     * only while it is still null.
     */
    List<ProvinceModel> provinceList = null;
    /**
     * Index-aligned lists: provinceNames.get(i) owns cityNames.get(i), and
     * districtNames.get(i).get(j) holds the districts of city j in province i, the shape
     * showRegions and onAreaSelected expect.
     */
    ArrayList<String> provinceNames = null;
    ArrayList<ArrayList<String>> cityNames = null;
    ArrayList<ArrayList<ArrayList<String>>> districtNames = null;

    private PostAddressInfo addressInfo;
    /**
     * Filled either from an existing address or by onAreaSelected; saveAddress refuses to submit
     * while any of the three is empty.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedRegion;

    @Override
    public void setAddressInfo(PostAddressInfo addressInfo) {
        // A null address means a new entry; a non-null one is kept for the unchanged check and to
        // carry its id into the save.
        this.addressInfo = addressInfo;
        if (addressInfo != null) {
            selectedProvince = addressInfo.province;
            selectedCity = addressInfo.city;
            selectedRegion = addressInfo.region;
        }
    }

    @Override
    public void refreshPicker() {
        // Area data is parsed only on the first call; later calls reuse the same lists.
        if (provinceList == null)
            loadAreaData();

        ((PostAddressListView) getView()).showRegions(provinceNames, cityNames, districtNames);
    }

    @Override
    public void saveAddress(){
        // inputTexts is read by position: 0 is the detailed address, 1 the postcode, 2 the
        // recipient and 3 the phone number.
        String address = inputTexts.get(0);
        if (TextUtils.isEmpty(selectedProvince)
                || TextUtils.isEmpty(selectedCity)
                || TextUtils.isEmpty(selectedRegion)) {
            getView().showMessage("所在地区不能为空！");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            getView().showMessage("详细地址不能为空！");
            return;
        }
        String postcode = inputTexts.get(1);
        // The postcode is optional, but if given it must be exactly 6 characters; for example
        // "10008" is rejected, and only the length is checked, not the digits.
        if (!TextUtils.isEmpty(postcode) && postcode.length() != 6) {
            getView().showMessage("请输入6位正确的邮政编码！");
            return;
        }
        String linkman = inputTexts.get(2);
        if (TextUtils.isEmpty(linkman)) {
            getView().showMessage("收件人不能为空！");
            return;
        }
        String telephone = inputTexts.get(3);
        if (TextUtils.isEmpty(telephone)) {
            getView().showMessage("联系电话不能为空！");
            return;
        }
        // When editing, a submit in which all seven values equal the stored address is blocked so
        // no request is sent.
        if (addressInfo != null &&
                address.equals(addressInfo.address) &&
                postcode.equals(addressInfo.postCode) &&
                linkman.equals(addressInfo.linkman) &&
                telephone.equals(addressInfo.telephoneNo) &&
                selectedProvince.equals(addressInfo.province) &&
                selectedCity.equals(addressInfo.city) &&
                selectedRegion.equals(addressInfo.region)) {
            getView().showMessage("未修改任何信息,不能提交！");

            return;
        }
        final PostAddressInfo newAddress = new PostAddressInfo(selectedProvince,
                selectedCity, selectedRegion, address, postcode, linkman, telephone);
        // Copies the existing id and default flag so that the posted body describes the same
        // stored address rather than a new one.
        if (addressInfo != null) {
            newAddress.id = addressInfo.id;
            newAddress.is_default = addressInfo.is_default;
        }

        getView().showLoading();

        RequestParams params = new RequestParams();
        params.setJsonBody(newAddress, "application/json");
        HttpRequestDao.post(context, ApiUrls.SAVE_ADDRESS, params, new ResponseObjectCallback<PostAddressInfo>(PostAddressInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMessage("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, PostAddressInfo address) {
                Gson gson ;
                // The response can arrive after the view is detached, so nothing is shown then.
                if (getView() == null) return;

                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    getView().showAddressDetail(address);
                    // The cache key "defultAddressInfo" holds the sent address as JSON only when
                    // it is the default and its province is the literal 北京市; any other successful
                    // save overwrites it with an empty string.
                    if(newAddress.is_default && "北京市".equals(newAddress.province)){
                        gson=new Gson();
                        String defaultAddressInfo=gson.toJson(newAddress);
                        SharedPrefsUtils.putString(LeSuTongApplication.getContext(), "defultAddressInfo", defaultAddressInfo);
                    }else{
                        SharedPrefsUtils.putString(LeSuTongApplication.getContext(), "defultAddressInfo","");
                    }
                } else {
                    getView().showMessage(errorInfo.errorInfo);
                }
            }
        });
    }

    protected void loadAreaData() {
        try{

            String orderType="";
            String addressPath="province_json.json";
            //根据当前办卡订单的卡类型选择地区数据文件
           if(ApplyCardService.getOrderInfo()!=null&&!"".equals(PrefsHelper.getStringOrDefault("applyCardInfo",""))
                    &&("2".equals(ApplyCardService.getOrderInfo().cardTypeNew)||"3".equals(ApplyCardService.getOrderInfo().cardTypeNew))){
               // Order type "1" needs a current order, a non-empty "applyCardInfo" preference and
               // cardTypeNew "2" or "3"; "2" below needs the same order checks with cardTypeNew
               // "9".
               orderType="1";
            }else if(ApplyCardService.getOrderInfo()!=null&&!"".equals(PrefsHelper.getStringOrDefault("applyCardInfo",""))
                    &&"9".equals(ApplyCardService.getOrderInfo().cardTypeNew)){
               orderType="2";
            } else {
               orderType="";
           }

            // Type "1" selects the Beijing file, "2" the Tianjin file, and anything else the full
            // province file.
            switch (orderType){
                case "1":
                    addressPath="beijing_json.json";
                    break;
                case "2":
                    addressPath="tianjin_json.json";
                    break;
                default:
                    addressPath="province_json.json";
                    break;
            }
            // The "get_prize_flag" preference overrides the choice above and always uses the full
            // province file.
            if(PrefsHelper.getBooleanOrDefault("get_prize_flag",false)){
                addressPath="province_json.json";
            }

            //解析省、市、县的json数据
            provinceList = new AreaDataLoader(LeSuTongApplication.getContext()).parseProvinces(addressPath);
            //准备选项要显示的数据
            provinceNames = new ArrayList<>();
            // The name lists are rebuilt from scratch, so a reload replaces earlier data instead
            // of appending to it.
            cityNames = new ArrayList<>();
            districtNames = new ArrayList<>();

            // For example, a province with city A (districts x, y) and city B (no districts) adds
            // [A, B] to cityNames and [[x, y], []] to districtNames.
            for (ProvinceModel province : provinceList) {
                provinceNames.add(province.getName());

                ArrayList<String> provinceCity = new ArrayList<>();
                ArrayList<ArrayList<String>> areaCity=new ArrayList<>();

                for (CityModel2 city : province.getCityList()) {
                    provinceCity.add(city.getName());
                    ArrayList<String> cityArea=new ArrayList<>();
                    for (DistrictModel areaList:city.getDistrictList()){
                        cityArea.add(areaList.getName());
                    }
                    areaCity.add(cityArea);
                }
                cityNames.add(provinceCity);
                districtNames.add(areaCity);
            }
        }catch (Throwable e){
            // Any failure is only logged; the lists may stay null or hold only the provinces
            // parsed before the error.
            DebugLog.error(e.getMessage());
        }
    }

    @Override
    public void onAreaSelected(int province,int city,int area) {
        // The indexes come from the picker and must be valid positions in the lists built by
        // loadAreaData.
        selectedProvince = provinceNames.get(province);
        selectedCity = cityNames.get(province).get(city);
        // A city without districts yields an empty region, which saveAddress later rejects as a
        // missing area.
        if(districtNames.get(province).get(city)!=null&&!districtNames.get(province).get(city).isEmpty()){
             selectedRegion = districtNames.get(province).get(city).get(area);
        }else{
             selectedRegion = "";
        }


        // For example, province "X", city "X" and region "Y" display as "XY" rather than "XXY".
        if(!TextUtils.isEmpty(selectedProvince) && selectedProvince.equals(selectedCity)){
            getView().showError(selectedProvince+selectedRegion);
            //省市同名时只显示一次
        }else{
            getView().showError(selectedProvince+ selectedCity + selectedRegion);
        }

        // Field 4 is the region field; marking it filled lets refreshSubmitState re-evaluate the
        // submit button.
        fieldStates.put(4, true);
        refreshSubmitState();
    }
}
