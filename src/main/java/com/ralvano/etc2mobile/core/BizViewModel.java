/*
 * Base AndroidViewModel for business screens, offering a main-thread Handler for posting results
 * back to the UI, an immutable LoadingState holding a success flag, numeric value and message, and
 * obtain, which fetches the view model scoped to an activity.
 */
package com.ralvano.etc2mobile.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

public class BizViewModel extends AndroidViewModel {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class LoadingState {

        public final boolean succeeded;
        public final double value;
        public final String message;

        public LoadingState(boolean succeeded, double value, String message) {
            this.succeeded = succeeded;
            this.value = value;
            this.message = message;
        }
    }

    public BizViewModel(Application application) {
        super(application);
    }

    /**
     * ViewModelProvider returns the same instance for a given activity and class until that
     * activity is finished, so repeated calls share state.
     */
    public static <T extends BizViewModel> T obtain(FragmentActivity activity, Class<T> clazz) {
        return new ViewModelProvider(activity).get(clazz);
    }
}
