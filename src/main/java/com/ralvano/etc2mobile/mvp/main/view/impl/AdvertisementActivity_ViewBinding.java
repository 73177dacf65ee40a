/*
 * Binds the two advertisement views by id onto the activity's fields after the base binding runs,
 * and clears them again on unbind. A missing view fails at bind time with the field name in the
 * message.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class AdvertisementActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private AdvertisementActivity target;

    @UiThread
    public AdvertisementActivity_ViewBinding(AdvertisementActivity target, View source) {
        super(target, source);

        this.target = target;

        target.advertisementIv = Utils.findRequiredViewAsType(source, R.id.iv_advertisement, "field 'advertisementIv'", ImageView.class);
        target.timeCounterTv = Utils.findRequiredViewAsType(source, R.id.tv_time_counter, "field 'timeCounterTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AdvertisementActivity target = this.target;
        // A second unbind throws because the first one nulled target. This class's own fields are
        // cleared before the base bindings.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            target.advertisementIv = null;
            target.timeCounterTv = null;
            super.unbind();
        }
    }
}
