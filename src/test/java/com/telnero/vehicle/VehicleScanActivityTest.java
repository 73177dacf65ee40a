/*
 * Starts the vehicle-licence scan activity with recognise type 2 and checks the screen once the
 * recognition kernel fails to start. The test expects a failure tip carrying code 21, the deputy
 * radio button checked, and the scan prompt as the title.
 */
package com.telnero.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telnero.vehicle.activity.VehicleScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import constant.IntentExtras;
import jnistub.ShadowVLCardAPI;

/** The licence scan screen starts and stops at the recognition kernel's licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.telnero.VL", shadows = ShadowVLCardAPI.class)
public class VehicleScanActivityTest {

    /**
     * The Config instruments the recognition API's package, so the ShadowVLCardAPI methods take
     * the place of its native ones.
     */
    @Test
    public void scanStopsAtTheKernelsLicenceCheck() {
        Intent intent = new Intent().putExtra(IntentExtras.RECOGNIZE_TYPE, 2);
        VehicleScanActivity activity = Robolectric.buildActivity(VehicleScanActivity.class, intent).setup().get();

        TextView tip = activity.findViewById(R.id.avs_tv_tishi);
        // 21: no licence file; the stand-in kernel never accepts one.
        assertTrue(tip.getText().toString(), tip.getText().toString().startsWith("OCR核心激活失败 ------ 21"));
        // With recognise type 2, the deputy option is the one shown checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.avs_rb_deputy)).isChecked());
        assertEquals("请扫描行驶证", ((TextView) activity.findViewById(R.id.evtl_title_tv_head)).getText().toString());
    }
}
