/*
 * Implements press Back twice to exit. The first Back press shows a hint toast and opens a
 * two-second window. A second Back press inside that window asks the application to exit. The
 * exitPending flag links the two presses, and a runnable delayed on the main-thread handler clears
 * it when the window closes.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ixvedor.mobile.R;

public class BackPressExitHelper {
    private boolean exitPending;
    private Toast toast;
    private Handler handler;
    /**
     * Posted 2000 ms after a first press; once it has run, the next Back press starts over instead
     * of exiting.
     */
    private Runnable resetExitRunnable = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
            if (toast != null) {
                toast.cancel();
            }
        }
    };

    public BackPressExitHelper() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns true for every Back press so the caller consumes it, and false for other keys so
     * they pass on.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (exitPending) {
            handler.removeCallbacks(resetExitRunnable);
            if (toast != null) toast.cancel();
            LeSuTongApplication.getInstance().exitApp();
        } else {
            exitPending = true;
            if (toast == null) {
                toast = Toast.makeText(LeSuTongApplication.getAppContext(), R.string.tip_double_click_exit, 2000);
            }
            toast.show();
            handler.postDelayed(resetExitRunnable, 2000);
        }
        return true;
    }
}
