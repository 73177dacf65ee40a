package app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvano.etc2mobile.data.entity.ProvinceModel;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the province / city / district lists of the address pickers from a JSON asset.
 */
public class AreaDataLoader {
    private final Context context;

    public AreaDataLoader(Context context) {
        this.context = context;
    }

    /** The provinces of the asset, or an empty list when it cannot be read. */
    public ArrayList<ProvinceModel> parseProvinces(String assetPath) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetPath), StandardCharsets.UTF_8)) {
            ArrayList<ProvinceModel> provinces = new Gson().fromJson(reader,
                    new TypeToken<ArrayList<ProvinceModel>>() {
                    }.getType());
            return provinces == null ? new ArrayList<ProvinceModel>() : provinces;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
