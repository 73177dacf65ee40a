package com.ralvano.etc2mobile.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.OrderInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * What the order and payment tests share (a JUnit rule): screens started by their intents and left
 * (paused) at the end, as leaving them would; waiting with the clock moving; dialogs.
 */
public class OrderRun extends ExternalResource {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() {
        // Loading dials animate without end: frames run only when the clock moves (await).
        ShadowChoreographer.setPaused(true);
    }

    @Override
    protected void after() {
        // The smart-card engine keeps its receiver from onResume to onPause, across screens.
        for (ActivityController<?> c : opened) {
            if (c.get().getWindow().getDecorView().getWindowToken() != null) {
                c.pause().stop().destroy();
            }
        }
    }

    public <A extends Activity> ActivityController<A> start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup();
    }

    public <A extends Activity> A open(Class<A> type, Intent intent) {
        return start(type, intent).get();
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** AppRun.waitFor, moving the clock 20 ms a round so that posted view work, frames and the click debounce run. */
    public static void await(String what, BooleanSupplier condition) {
        AppRun.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Clicks a view, then lets ButterKnife's debounce (one click per main-looper turn) reset. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Presses the positive button of the latest dialog. */
    public static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join("|", AppRun.texts(d.getWindow().getDecorView()));
    }

    /** Waits for the screen that an activity starts next, checks its class and hands its intent. */
    public static Intent next(Activity a, Class<?> type) {
        await(type.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    public static Predicate<Object> order(String orderNo) {
        return o -> o instanceof OrderInfo && orderNo.equals(((OrderInfo) o).orderNo);
    }

    /** The list on the screen (any tab of a pager) whose adapter holds a matching item. */
    public static ListView listOf(View v, Predicate<Object> match) {
        if (v instanceof ListView && position((ListView) v, match) >= 0) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listOf(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static int position(ListView list, Predicate<Object> match) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (match.test(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}
