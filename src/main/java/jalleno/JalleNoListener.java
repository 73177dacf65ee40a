package jalleno;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

import javax.annotation.Nullable;

public class JalleNoListener extends BaseControllerListener<Object> {

    @Nullable
    private TimingCallback callback;

    /**
     * -1 marks "not yet set"; if onFinalImageSet runs before onSubmit, the recorded value is not an elapsed time.
     */
    private long submitTimeMillis = -1;
    private long finishTimeMillis = -1;

    public JalleNoListener(@Nullable TimingCallback callback) {
        this.callback = callback;
    }

    // Final image set: report the time elapsed since submit
    @Override
    public void onFinalImageSet(
            String id,
            @Nullable Object imageInfo,
            @Nullable Animatable animatable) {
        // Stored even when callback is null.
        finishTimeMillis = System.currentTimeMillis();
        if (callback != null)
            callback.record(finishTimeMillis - submitTimeMillis);
    }

    // Request submitted
    @Override
    public void onSubmit(String id, Object callerContext) {
        submitTimeMillis = System.currentTimeMillis();
    }
}
