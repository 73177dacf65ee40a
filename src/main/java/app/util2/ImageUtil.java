/*
 * Bitmap and file helpers. They decode downsampled bitmaps, copy an asset into the cache
 * directory, build timestamped .jpg names, write raw bytes to such a file, and crop a decoded
 * image to a region sized from its height before saving it as JPEG. decodeSampledBitmap runs a
 * bounds-only decode, then calculateInSampleSize, then the real decode. saveBytesToFile names its
 * file with buildImageFileName, which adds randomSuffix. On failure, stream cleanup goes through
 * closeQuietly.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.format.Time;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

public class ImageUtil {

    /**
     * Closes c only if it is non-null and logs any close error instead of throwing, so cleanup
     * inside catch blocks cannot raise a second exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Returns 1, meaning no downsampling, when the image already fits within both requested
        // bounds.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    public static String randomSuffix() {
        Random rand = new Random();
        // nextInt(10000) yields 0 to 9999, and the loop left-pads it to four digits, so 42 becomes
        // "0042" after two passes (4 - 2).
        String retStr = rand.nextInt(10000) + "";
        int strLen = retStr.length();
        if (strLen < 4) {
            for (int i = 1; i <= 4 - strLen; i++)
                retStr = "0" + retStr;
            return retStr;
        } else {
            return retStr;
        }
    }
    /**
     * 根据路径获得图片并压缩，返回bitmap用于显示
     *
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth,
                                             int reqHeight) {
        // 获得图片的宽高，并不将其加载到内存
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns
        // null, so its result is ignored.
        BitmapFactory.decodeFile(path, options);
        // 计算inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获得到的inSampleSize再次解析图片
        options.inJustDecodeBounds = false;
        // ARGB_8888 keeps four bytes per pixel in the final decode.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;
        // decodeFile returns null if the file cannot be decoded, and that null is passed straight
        // to the caller.
        return BitmapFactory.decodeFile(path, options);
    }
    public static void copyAssetToCache(Context ctx, String fileName) {
        // The copy lands at cacheDir/fileName. Any existing file there is deleted first so the
        // asset content replaces it.
        File dirFile = new File(ctx.getCacheDir(), fileName);
        if (dirFile.exists()) {
            dirFile.delete();
        }
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            inputStream = ctx.getAssets().open(fileName);
            fos = new FileOutputStream(dirFile);
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read stops returning a positive count.
            while ((len = inputStream.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            fos.close();
            inputStream.close();
        } catch (Exception e1) {
            e1.printStackTrace();
            // On any failure both streams are closed and the target file is deleted, so no partial
            // copy is left in the cache.
            closeQuietly(fos);
            closeQuietly(inputStream);
            dirFile.delete();
        }
    }
    /**
     * 创建图片的名字,包括后缀
     *
     * @param fileName
     * @return
     */
    public static String buildImageFileName(String fileName) {
        // Produces prefix_YYYYMMDD_NNNN.jpg. For example, prefix "id" with month 3 and day 5 gives
        // id_<year>0305_<four random digits>.jpg.
        fileName += "_";
        StringBuilder imageFileName = new StringBuilder();
        imageFileName.append(fileName);
        Time t = new Time();
        t.setToNow(); // 取得系统时间；
        int year = t.year;
        imageFileName.append(year);
        // Time.month counts from 0, so 1 is added before padding.
        int month = t.month + 1;
        int date = t.monthDay;
        // Month and day are each zero-padded to two digits so the date part is always eight
        // characters.
        if (month < 10)
            imageFileName.append("0" + month);
        else
            imageFileName.append(month);
        if (date < 10) {
            imageFileName.append("0" + date + "_" + randomSuffix());
        } else {
            imageFileName.append(date + "_" + randomSuffix());
        }
        imageFileName.append(".jpg");
        return imageFileName.toString();
    }
    /*
     * 将byte[]保存到文件
     */
    public String saveBytesToFile(byte[] data, String patch,String imgtps) {
        BufferedOutputStream out = null;
        String tempFilePath = "";
        try {
            // The file goes into directory patch under a generated name. The full path is returned
            // on success and "" on failure.
            File file = new File(patch,buildImageFileName(imgtps));
            file.createNewFile();
            tempFilePath = file.toString();
            out = new BufferedOutputStream(new FileOutputStream(tempFilePath));
            out.write(data);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(out);
            // A file that was already created is removed, and "" is returned so the caller can
            // detect the failure.
            if (tempFilePath.length() > 0) {
                new File(tempFilePath).delete();
            }
            tempFilePath = "";
        }

        return tempFilePath;
    }
    /**
     * 裁剪图片并保存
     * @param orData
     * @param patch
     */
    public void cropAndSaveImage(byte[] orData,String patch,double ylimit){
        Bitmap bitmap=null;
        int width=0;
        int height=0;
        try {
            // decodeByteArray returns null for undecodable data, so getWidth throws. The catch
            // then returns without writing anything.
            bitmap= BitmapFactory.decodeByteArray(orData, 0, orData.length);
            width=bitmap.getWidth();
            height=bitmap.getHeight();
        }catch(Exception e){
            e.printStackTrace();
            return;
        }
        // The crop box is 1.218x the height wide and 0.84x the height tall. Its left edge sits at
        // fraction ylimit of the width, pulled back so the box ends at the right edge. For a
        // 2000x1000 image: the box is 1218x840; ylimit 0.3 gives x 600, while ylimit 0.5 gives
        // 1000 + 1218 > 2000, so x becomes 782.
        int cartw = (int)(height*1.218);
        int cartv = (int)(height*0.84);
        int xlimit = (int) (width*ylimit);
        if((xlimit+cartw)>width){
            xlimit = width - cartw;//最大列数
        }
        // The top edge starts at 8% of the height. Because 0.08 + 0.84 = 0.92, the box always fits
        // vertically; for a height of 1000 it spans rows 80 to 920.
        int ytop = (int) (height*0.08);
        Bitmap result;
        BufferedOutputStream out = null;
        try {
            // If the image is narrower than the crop box, xlimit goes negative and createBitmap
            // throws. The catch then only closes the stream, and nothing is saved.
            result = Bitmap.createBitmap(bitmap, xlimit, ytop, cartw, cartv, new Matrix(), false);
            File file = new File(patch);
            // Any existing file at patch is deleted and recreated, so the crop always replaces it.
            if(!file.exists()){
                file.createNewFile();
            }
            else {
                file.delete();
                file.createNewFile();
            }
            out = new BufferedOutputStream(new FileOutputStream(file));
            // Writes JPEG at quality 100, the highest setting.
            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            result.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(out);
        }
    }
}
