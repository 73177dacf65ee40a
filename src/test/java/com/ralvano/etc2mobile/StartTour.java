/*
 * Drives a cold start from the splash screen to the home tab and records it. Each screen's texts
 * are appended to one report, the splash's privacy dialog is accepted, and the intent the splash
 * then starts is checked and used to build MainActivity. Once the home grid holds server data, the
 * whole window is drawn to a PNG. The report is written only at the very end, so a failed
 * assertion leaves no text file from this run.
 */
package com.ralvano.etc2mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The README's start command (bin/start runs this class alone): the app from LeSuTongApplication
 * and SplashActivity against the server stand-in; the privacy dialog is accepted and MainActivity's
 * home tab is shown. Writes what the screens show to -Dstart.text and a PNG of the home tab to
 * -Dstart.screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartTour {

    @Test
    public void startAcceptPrivacyAndShowHome() throws Exception {
        // Collects every screen's texts in order; it is printed to the text file only after all
        // assertions pass.
        StringBuilder report = new StringBuilder();
        report.append("server stand-in: ").append(AppRun.server().url()).append('\n');

        // setup() runs create, start and resume, so the privacy dialog the splash opens is already
        // the latest dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        report.append("\n== SplashActivity: privacy dialog ==\n");
        for (String t : AppRun.texts(privacy.getWindow().getDecorView())) {
            report.append("  ").append(t).append('\n');
        }
        // Records the label of the button that is about to be tapped, so the report shows which
        // choice accepted the dialog.
        report.append("-> tapping \"").append(((android.widget.TextView) privacy.findViewById(R.id.btn_write)).getText())
                .append("\"\n");
        privacy.findViewById(R.id.btn_write).performClick();
        // Advances the main looper's clock by two seconds, so the work the splash posts with a
        // delay after the consent runs and starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Takes the next queued start; MainActivity is then built from this same intent, so it
        // sees any extras the splash put in it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home tab's fragment is found by its tag, the tab title 首页.
        View home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        AppRun.waitFor("the home tab's function grid from the server",
                () -> AppRun.texts(home.findViewById(R.id.recycler_nine_space)).size() > 0);
        AppRun.settle(1500);
        View decor = main.getWindow().getDecorView();
        report.append("\n== MainActivity, tab ").append(main.getTabHost().getCurrentTabTag()).append(" ==\n");
        for (String t : AppRun.texts(decor)) {
            report.append("  ").append(t).append('\n');
        }
        assertTrue(AppRun.texts(decor).contains("首页"));

        // The bitmap matches the laid-out window; under the qualifiers above, 360dp by 720dp at
        // xhdpi (2.0) gives 720 by 1440 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
        // The path is made absolute first, as a bare file name has no parent and getParentFile
        // would return null.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        report.append("\nscreenshot (").append(decor.getWidth()).append('x').append(decor.getHeight()).append("): ")
                .append(png.getAbsolutePath()).append('\n');

        File text = new File(System.getProperty("start.text", "target/start-screen.txt"));
        text.getAbsoluteFile().getParentFile().mkdirs();
        // UTF-8 keeps the Chinese screen texts readable whatever the host's default charset is.
        try (PrintWriter w = new PrintWriter(text, StandardCharsets.UTF_8)) {
            w.print(report);
        }
    }
}
