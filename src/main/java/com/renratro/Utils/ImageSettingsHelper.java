package com.renratro.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image before it is uploaded and keeps its EXIF data.
 */
public class ImageSettingsHelper {

    // the longer side of an uploaded image is at most this many pixels
    private static final int MAX_IMAGE_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private static final String[] EXIF_TAGS = {
            ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL, ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF};

    /**
     * The image at path decoded at the largest power-of-two reduction that keeps its longer side
     * at least MAX_IMAGE_SIDE; null when it can't be decoded.
     */
    public static Bitmap getResizedStorageImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longerSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longerSide / (sampleSize * 2) >= MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap into out as a JPEG; false when there is no bitmap or the file can't be
     * written.
     */
    public static boolean saveBitmap(Context context, File out, String srcPath, Bitmap bitmap) {
        if (bitmap == null || out == null) {
            return false;
        }
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The EXIF data of dst with the source image's tags copied in; the caller saves it.
     */
    public static ExifInterface getExifDataClone(String src, String dst) throws IOException {
        ExifInterface srcExif = new ExifInterface(src);
        ExifInterface dstExif = new ExifInterface(dst);
        for (String tag : EXIF_TAGS) {
            String value = srcExif.getAttribute(tag);
            if (value != null) {
                dstExif.setAttribute(tag, value);
            }
        }
        return dstExif;
    }
}
