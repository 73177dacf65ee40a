/*
 * Shows a full-screen start-up advertisement with a skip counter, then opens the main screen.
 * onCreate reads the ad record from the intent, removes cached images of expired ads, shows this
 * ad's image if the disk cache holds it, and hands the cache to the presenter. A 3.5 second
 * countdown then launches MainActivity unless a tap has already left the screen, which hasJumped
 * records. Tapping the image opens the ad's web page only when its jump option is "1"; tapping the
 * counter skips at once.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.AdvertisementPageInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import java.io.InputStream;
import java.util.List;

import app.mvp2.GenericPresenter;
import presenter.StartPagePresenter;

import com.jakewharton.disklrucache.DiskLruCache;
import app.util.ImageDiskCache;
import util.JsonUtils;
import app.util.LxLog;
import app.util.PrefsHelper;

public class AdvertisementActivity extends BaseMvpActivity<GenericPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_advertisement)
    ImageView advertisementIv;
    @BindView(R.id.tv_time_counter)
    TextView timeCounterTv;

    private AdvertisementPageInfo advertisementPageInfo;
    private CountDownTimer countDownTimer;
    /**
     * Set by both click paths before they launch, so a timer that still finishes does not open
     * MainActivity a second time.
     */
    private boolean hasJumped;

    @Override
    protected GenericPresenter createPresenter() {
        return new StartPagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        // super.onCreate runs after the title feature is requested, because Android rejects
        // requestWindowFeature once content has been added.
        super.onCreate(savedInstanceState);

        // Must be present, since its background image is read just below with no null check.
        advertisementPageInfo = (AdvertisementPageInfo) getIntent().getSerializableExtra("ad_page_info");
        ImageDiskCache imageDiskCache = ImageDiskCache.getInstance();

        // 将过期的缓存清掉
        clearExpiredCache();
        // 将缓存的数据拿到并显示
        DiskLruCache.Snapshot cachedEntry = imageDiskCache.getCachedEntry(advertisementPageInfo.getBackgroundImg());
        // A cache miss leaves the image view as the layout sets it. The snapshot is closed in
        // finally even if decoding throws.
        if (cachedEntry != null) {
            try {
                InputStream inputStream = cachedEntry.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores 2 bytes per pixel instead of 4, so a 1080x1920 image takes about
                // 4 MB rather than 8 MB.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                advertisementIv.setImageBitmap(bitmap);
            } finally {
                cachedEntry.close();
            }
        }
        ((StartPagePresenter) presenter).loadStartPages(imageDiskCache);

        // The first tick arrives just under 3500 ms, so integer division gives 3499 / 1000 = 3,
        // then 2 and 1, and onFinish fires at the end.
        countDownTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                timeCounterTv.setText(millisUntilFinished / 1000 + " 跳过");
            }

            @Override
            public void onFinish() {
                if (!hasJumped) {
                    launch(new Intent(AdvertisementActivity.this, MainActivity.class), true);
                }
            }
        };
        countDownTimer.start();

        advertisementIv.setOnClickListener(this);
        timeCounterTv.setOnClickListener(this);
    }

    /**
     * Reads the saved ad list from preferences as JSON, and a null result skips cleanup. Ads whose
     * end date is still ahead keep their images.
     */
    private void clearExpiredCache() {
        String startPageJson = PrefsHelper.getStringOrDefault("advertisementPageInfo", "");
        List<AdvertisementPageInfo> startPageInfos = JsonUtils.readList(startPageJson,
                AdvertisementPageInfo.class);
        if (startPageInfos != null) {
            for (AdvertisementPageInfo advertisementPageInfo : startPageInfos) {
                if (System.currentTimeMillis() < advertisementPageInfo.getEndDate()) {
                    LxLog.debug("-------缓存没有过期");
                    continue;
                }
                // An expired ad's image is kept when it is the one being shown now, so the cache
                // lookup that follows this call in onCreate still finds it.
                if (!advertisementPageInfo.getBackgroundImg().equals(this.advertisementPageInfo.getBackgroundImg())) {
                    ImageDiskCache.getInstance().removeFromCache(advertisementPageInfo.getBackgroundImg());
                    LxLog.debug(advertisementPageInfo.getBackgroundImg());
                    LxLog.debug("-------缓存信息   过期");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from launching MainActivity after this screen is gone. The
        // null check makes repeat calls harmless.
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_advertisement:
                // Any other jump option ignores the tap and leaves the countdown running.
                if ("1".equals(advertisementPageInfo.getJumpPageOptions())) {
                    hasJumped = true;
                    Intent intent = new Intent(AdvertisementActivity.this, AdvertisementPageWebViewActivity.class);
                    intent.putExtra("advertisement_h5_url", advertisementPageInfo.getJumpPageUrl());
                    intent.putExtra("advertisement_h5_title", advertisementPageInfo.getRemark());
                    launch(intent, true);
                }
                break;
            case R.id.tv_time_counter:
                hasJumped = true;
                launch(new Intent(AdvertisementActivity.this, MainActivity.class), true);
                break;
        }
    }
}
