package com.ralvano.etc2mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.data.entity.AccountInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import app.config.AppInitializer;
import app.session.AppSession;
import app.util.TravelServiceHelper;
import stubserver.StubServer;

/** What the start and home tests share: the server stand-in, waiting for its answers, a signed-in user, the screen's texts. */
public final class AppRun {

    private AppRun() {
    }

    /** The server stand-in of this JVM (TestLeSuTongApplication started it and pointed AppConfig at it). */
    public static StubServer server() {
        try {
            return StubServer.startShared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (answers of the stand-in arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // a frame's worth of the main looper's clock, so that layout passes run too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the calls in flight finish for a while, running the main looper. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until no request of the app's two HTTP clients is running and every answer is handled. */
    public static void waitForReplies() {
        waitFor("the server's answers", () -> {
            if (running() > 0) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return running() == 0;
        });
    }

    private static int running() {
        int count = 0;
        for (Class<?> owner : new Class<?>[] {app.util.HttpUtil.class, app.http.HttpRequestDao.class}) {
            com.loopj.android.http.AsyncHttpClient client = org.robolectric.util.ReflectionHelpers.getStaticField(owner, "client");
            java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) client.getThreadPool();
            count += pool.getActiveCount() + pool.getQueue().size();
        }
        return count;
    }

    /** Signs a user in as the login screen leaves it: a session on the stand-in, its token as st. */
    public static AccountInfo signIn(String gid, String mobile) {
        AccountInfo account = new AccountInfo();
        account.gid = gid;
        account.st = server().store().newSession(gid);
        account.userName = "user" + mobile.substring(mobile.length() - 4);
        account.loginName = account.userName;
        account.mobile = mobile;
        account.name = "张三";
        AppSession.accountInfo = account;
        return account;
    }

    /**
     * The start-up that follows the accepted privacy terms (card reader client, location helper ...), with a GPS fix on the
     * host for the location helper (the card SDK's reports of a signed-in user carry its city).
     */
    public static void startWithLocation(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        AppInitializer.initApplication(app);
        waitFor("a location fix", () -> TravelServiceHelper.getInstance().getLocation() != null);
    }

    /**
     * Fails unless a user can see the view to tap it: laid out with a size and, once a scroll view around it has brought
     * it in, wholly inside the window.
     */
    public static void assertOnScreen(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Rect shown = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(shown)
                || shown.width() != view.getWidth() || shown.height() != view.getHeight()) {
            fail((view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()))
                    + " is not wholly on the screen: "
                    + view.getWidth() + "x" + view.getHeight() + ", shown " + shown);
        }
    }

    /** Two views as a user meets them: both on the screen, the first wholly above the second. */
    public static void assertAbove(View upper, View lower) {
        assertOnScreen(lower);
        assertOnScreen(upper);
        int[] u = new int[2], l = new int[2];
        upper.getLocationOnScreen(u);
        lower.getLocationOnScreen(l); // a scroll that brought the first in moved both alike
        assertTrue(upper + " is not above " + lower, u[1] + upper.getHeight() <= l[1]);
    }

    /** A field's icon (or a row's value) as a user meets it: both on the screen, the icon at the field's end, within its height. */
    public static void assertAtEnd(View field, View icon) {
        assertOnScreen(field);
        assertOnScreen(icon);
        int[] f = new int[2], i = new int[2];
        field.getLocationOnScreen(f);
        icon.getLocationOnScreen(i);
        assertTrue("the icon is not at its field's end", i[0] >= f[0] + field.getWidth()
                && i[1] >= f[1] && i[1] + icon.getHeight() <= f[1] + field.getHeight());
    }

    /**
     * An agreement tick as a user meets it: on the screen, level with its words and before them on their row, and above
     * the button it gates (none: null).
     */
    public static void assertTick(View tick, View words, View gated) {
        int[] at = new int[2], wordsAt = new int[2];
        if (gated != null) {
            assertOnScreen(gated);
        }
        assertOnScreen(words);
        assertOnScreen(tick);
        tick.getLocationOnScreen(at);
        words.getLocationOnScreen(wordsAt);
        int middle = at[1] + tick.getHeight() / 2;
        assertTrue("the tick is not beside its words", middle > wordsAt[1] && middle < wordsAt[1] + words.getHeight()
                && at[0] + tick.getWidth() <= wordsAt[0]);
        if (gated != null) {
            int[] now = new int[2];
            gated.getLocationOnScreen(now); // a scroll that brought the tick in moved both alike
            assertTrue("the tick is not above the button it gates", at[1] + tick.getHeight() <= now[1]);
        }
    }

    /** The screen's bar as a user sees it: its name on the screen. */
    public static void assertBar(android.app.Activity screen, String title) {
        TextView name = screen.findViewById(R.id.action_bar).findViewById(R.id.title_text);
        assertOnScreen(name);
        assertEquals(title, name.getText().toString());
    }

    /** The shown TextView under the screen's root that reads these words. */
    public static TextView shownWords(View anyOnScreen, String words) {
        List<TextView> found = new ArrayList<>();
        findWords(anyOnScreen.getRootView(), words, found);
        assertEquals("views reading " + words, 1, found.size());
        return found.get(0);
    }

    private static void findWords(View view, String words, List<TextView> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && words.equals(((TextView) view).getText().toString())) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findWords(((ViewGroup) view).getChildAt(i), words, found);
        }
    }

    /** Fails unless the preview of a photo set on it is wholly on the screen at a size a user sees it by (48dp tall at least). */
    public static void assertPhotoShown(View preview) {
        assertOnScreen(preview);
        if (preview.getHeight() < 48 * preview.getResources().getDisplayMetrics().density) {
            fail(preview.getResources().getResourceEntryName(preview.getId()) + " shows its photo " + preview.getHeight() + " px tall");
        }
    }

    /** An action button as a user meets it: wholly on the screen, 44dp tall at least, white words on its own colour (returned). */
    public static int assertButton(TextView button) {
        assertOnScreen(button);
        if (button.getHeight() < 44 * button.getResources().getDisplayMetrics().density) {
            fail(button.getResources().getResourceEntryName(button.getId()) + " is " + button.getHeight() + " px tall");
        }
        assertTrue("no button colour", button.getBackground() != null && button.getBackground().getCurrent() instanceof ColorDrawable);
        int colour = ((ColorDrawable) button.getBackground().getCurrent()).getColor();
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        assertTrue("white words on white", colour != Color.WHITE);
        return colour;
    }

    /** The row a list shows a user at this position (its headers counted), scrolled to as a user does. */
    public static View shownRow(android.widget.ListView list, int position) {
        list.setSelection(position);
        waitFor("row " + position + " laid out", () -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Closes the guide layer shown over the screen as a user does: its 我知道了, seen on the screen, tapped. */
    public static void closeShade() {
        PopupWindow[] shade = new PopupWindow[1];
        waitFor("the guide layer", () -> (shade[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && shade[0].isShowing());
        View known = shade[0].getContentView().findViewById(R.id.group_content);
        assertOnScreen(known);
        assertEquals(List.of("我知道了"), texts(known));
        known.performClick();
        assertFalse("the guide layer stays", shade[0].isShowing());
    }

    /** The texts of the shown TextViews (buttons included) under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The word each control shows a user: its text, or its hint while it has none. */
    public static List<String> words(android.app.Activity screen, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            TextView v = screen.findViewById(id);
            out.add(String.valueOf(v.getText().length() > 0 ? v.getText() : v.getHint()));
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
