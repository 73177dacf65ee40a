package app.config;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.rennobex.smartcard.util.SuTongSmart;

import app.util.TravelServiceHelper;
import util.Logger;

/**
 * Start-up work that may only run once the user has accepted the privacy terms: the card reader
 * client, the location and travel data helper, the image pipeline and the log switch.
 */
public class AppInitializer {

    public static void initApplication(Context context) {
        Logger.initFromContext(context);
        SuTongSmart.init(context);
        Fresco.initialize(context);
        TravelServiceHelper.getInstance().init(context);
    }
}
