/*
 * Shows the splash briefly, then opens the main screen. initialize posts openMainActivity to the
 * main looper with a 2000 ms delay, and the null view check skips the launch if the view went away
 * meanwhile.
 */
package presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;

import app.mvp2.StartupPresenter;

public class SplashPresenter extends StartupPresenter {
    private final Handler handler = new Handler(Looper.getMainLooper());


    private void openMainActivity() {
        if(getView() == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        getView().launch(intent, true);
    }

    @Override
    public void initialize() {
        handler.postDelayed(() -> openMainActivity(), 2000);
    }
}
