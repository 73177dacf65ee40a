package util;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.CityModel;
import com.ralvano.etc2mobile.data.entity.Contacts;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.CityDao;

/**
 * The city search of the switch-city screen: load() reads every city once, setKeyword fills
 * contactList with the cities whose name contains the keyword or whose sort letters start with
 * it. A null keyword empties the list.
 */
public class OrderVehicleChangeView {
    public static final List<Contacts> contactList = new ArrayList<>();
    private static OrderVehicleChangeView instance;
    private List<CityModel> cities = new ArrayList<>();

    public static synchronized OrderVehicleChangeView getInstance() {
        if (instance == null) {
            instance = new OrderVehicleChangeView();
        }
        return instance;
    }

    public void load() {
        cities = new CityDao(LeSuTongApplication.getAppContext()).findAllCities();
    }

    public void setKeyword(String keyword) {
        contactList.clear();
        if (keyword == null) {
            return;
        }
        String key = keyword.toUpperCase(Locale.ROOT);
        for (CityModel city : cities) {
            boolean byName = city.CityName != null && city.CityName.contains(keyword);
            boolean bySort = city.NameSort != null && city.NameSort.toUpperCase(Locale.ROOT).startsWith(key);
            if (byName || bySort) {
                contactList.add(new Contacts(city.CityName, city));
            }
        }
    }
}
