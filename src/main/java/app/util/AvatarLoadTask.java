/*
 * Downloads one avatar image through Glide's download-only cache on a background thread. Then, on
 * the UI thread, it stores the cached file's path in shared preferences and shows the decoded
 * bitmap in the given circular view. A failed download changes neither the view nor the stored
 * path.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.ralvano.etc2mobile.view.ui.CircleImageView;

import java.io.File;

public class AvatarLoadTask extends AsyncTask<String, Void, File> {

    private final Context mContext;
    private CircleImageView mImageView;

    public AvatarLoadTask(Context context, CircleImageView imageView) {
        mContext = context;
        mImageView = imageView;
    }


    @Override
    protected File doInBackground(String... strings) {
        // Only the first argument is read, so execute must be given the URL first.
        String url = strings[0];
        try {
            // Passing Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the
            // file is fetched without resizing; any exception yields null.
            return (File) Glide.with(mContext)
                    .downloadOnly()
                    .load(url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }

        String path = file.getPath();
        Log.e("path", path);
        SharedPrefsUtils.putString(mContext, "avatarpath", path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        mImageView.setImageBitmap(bitmap);
    }
}
