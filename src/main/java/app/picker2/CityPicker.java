/*
 * Shows a three-level province, city and district picker in a popup and writes the chosen address
 * into a TextView. The first call to show parses area data from a bundled JSON file into three
 * parallel lists indexed [province][city][district], and later calls reuse the popup. The window
 * is dimmed to 0.7 alpha while the picker is shown and restored when the picker is dismissed.
 */
package app.picker2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.CityModel2;
import com.ralvano.etc2mobile.data.entity.DistrictModel;
import com.ralvano.etc2mobile.data.entity.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import app.util.AreaDataLoader;
import app.util.PopupHelper;

import wheelpicker.OptionsPickerPopup;

public class CityPicker {
    private OptionsPickerPopup pickerView;
    /**
     * provinces, cities and districts share indexes: cities.get(p) lists the cities of
     * provinces.get(p), and districts.get(p).get(c) lists the districts of that city.
     */
    private ArrayList<String> provinces = new ArrayList<String>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<ArrayList<ArrayList<String>>>();

    private void loadCityData(final Activity activity) {
        // The picker and the lists are built only once; a second pass would append every province
        // again.
        if (pickerView != null)
            return;

        AreaDataLoader areaLoader = new AreaDataLoader(activity.getApplication());
        List<ProvinceModel> areas = areaLoader.parseProvinces("province_json.json");

        for (ProvinceModel province : areas) { //遍历省份
            provinces.add(province.getName()); //添加省份
            ArrayList<String> cityList = new ArrayList<String>(); //该省的城市列表（第二级）
            ArrayList<ArrayList<String>> district_all = new ArrayList<ArrayList<String>>();//该省所有地区
            for (CityModel2 city : province.getCityList()) { //遍历该省份的所有城市
                cityList.add(city.getName()); //添加城市
                ArrayList<String> district_last = new ArrayList<String>(); //该城市的所有地区列表
                for (DistrictModel districtModel : city.getDistrictList()) {
                    district_last.add(districtModel.getName());
                }
                //添加该城市所有地区数据
                district_all.add(district_last);
            }
            //添加该省城市列表
            cities.add(cityList);
            //添加该省所有地区数据
            districts.add(district_all);
        }

        pickerView = new OptionsPickerPopup(activity);
        pickerView.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        pickerView.setLinkedPicker(provinces, cities, districts, true);

        PopupHelper.setWindowAlpha(activity.getWindow(), 0.7f);
        // Dismissal by any path restores full window alpha.
        pickerView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(activity.getWindow(), 1f);
            }
        });
    }

    /**
     * Stores each part as a view tag so a caller can read the parts back separately from the
     * joined text shown.
     */
    public static void setAddressText(TextView labelView, String province, String city, String district) {
        // tag keys for province, city and district
        labelView.setTag(2130706433, province);
        labelView.setTag(2130706434, city);
        labelView.setTag(2130706435, district);
        labelView.setText(joinAddress(province, city, district));
    }

    public static String joinAddress(String province, String city, String district) {
        StringBuffer address = new StringBuffer();
        // A part is skipped when the text already ends with it, so a repeated name is written
        // once: ("X", "X", "Y") gives "XY", and ("P", "C", "C") gives "PC". On the first check the
        // buffer is empty, so only an empty province is dropped.
        if (!address.toString().endsWith(province))
            address.append(province);
        if (!address.toString().endsWith(city))
            address.append(city);
        if (!address.toString().endsWith(district))
            address.append(district);
        return address.toString();
    }

    /**
     * Returns true only when a showing picker was closed.
     */
    public boolean dismiss() {
        if (pickerView == null || !pickerView.isShowing())
            return false;
        pickerView.dismiss();
        return true;
    }

    public void show(final Activity activity, final TextView target, final String region) {
        loadCityData(activity);
        // A second call while the popup is open does nothing.
        if (pickerView.isShowing())
            return;

        //设置选中项监听
        pickerView.setOnoptionsSelectListener(new OptionsPickerPopup.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String value1 = provinces.get(options1);
                String value2 = cities.get(options1).get(option2);

                // A city with no districts has an empty list, so options3 falls outside it and the
                // city name stands in for the district, which joinAddress then drops as a repeat.
                ArrayList<String> districtCity = districts.get(options1).get(option2);
                String value3;
                if (options3 < districtCity.size() && options3 >= 0)
                    value3 = districtCity.get(options3);
                else
                    value3 = value2;

                setAddressText(target, value1, value2, value3);
            }
        });

        //设置默认选中的省份
        pickerView.setCurrentPositions(provinces.indexOf(region));
        //显示 pickerView
        PopupHelper.setWindowAlpha(activity.getWindow(), 0.7f);
        pickerView.showAtLocation(target, Gravity.BOTTOM, 0, 0);
    }
}
