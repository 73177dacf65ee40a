/*
 * Fetches the start-page advertisement list, turns each image path into a full URL, prefetches
 * every image into the disk cache and saves the list as JSON in preferences. loadStartPages drives
 * the flow and calls downloadAdImage once per entry, which skips the network when the cache
 * already holds that URL.
 */
package presenter;

import com.ralvano.etc2mobile.data.entity.AdvertisementPageInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import java.io.IOException;
import java.util.List;

import app.config.AppConfig;
import app.http.HttpRequestDao;
import app.http.ResponseListCallback;
import app.mvp2.GenericPresenter;
import app.session.ApiUrls;
import app.util.ImageDiskCache;
import com.jakewharton.disklrucache.DiskLruCache;
import util.JsonUtils;
import app.util.LxLog;
import app.util.PrefsHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.Header;

public class StartPagePresenter extends GenericPresenter {

    private void downloadAdImage(String url) {
        ImageDiskCache cache = ImageDiskCache.getInstance();
        // Only the presence of an entry matters, so the snapshot is closed at once rather than
        // read.
        DiskLruCache.Snapshot cached = cache.getCachedEntry(url);
        if (cached != null) {
            cached.close();
        } else {
            // A new OkHttpClient is built per missing image. Failures are dropped, so the image is
            // fetched again on a later loadStartPages if it is still absent.
            new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) {
                    if (response.isSuccessful()) {
                        // The successful response goes to cacheResponseBody; only the unsuccessful
                        // branch closes it here.
                        cache.cacheResponseBody(url, response);
                    } else {
                        LxLog.debug("下载广告页图片失败");
                        response.close();
                    }
                }
            });
        }
    }

    /**
     * 获取启动页图片
     */
    public void loadStartPages(ImageDiskCache diskCache) {
        HttpRequestDao.getWithoutParams(context, ApiUrls.START_PAGE_IMAGES,
                new ResponseListCallback<AdvertisementPageInfo>(AdvertisementPageInfo.class) {
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        LxLog.debug("获取启动页图片失败");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, List<AdvertisementPageInfo> response) {
                        if (error.errorCode == 0 && response != null) {
                            for (AdvertisementPageInfo adp : response) {
                                // Paths are prefixed with restServiceUrl + "/v5/", e.g. "a.png"
                                // becomes ".../v5/a.png", and that full URL is also the cache key.
                                adp.setBackgroundImg(AppConfig.restServiceUrl + "/v5/" + adp.getBackgroundImg());
                                //预先下载到本地
                                downloadAdImage(adp.getBackgroundImg());
                            }
                            // The JSON holds the rewritten full URLs and is saved while the
                            // enqueued downloads may still be running.
                            PrefsHelper.putString("advertisementPageInfo", JsonUtils.toJson(response));
                        } else {
                            LxLog.debug("获取启动页图片失败");
                        }
                    }
                });
    }
}
