/*
 * Shrinks a picture file in two steps and writes it as a JPEG into a compress folder of the app
 * cache. It first subsamples by a power of two at decode time, then scales exactly so the long
 * side is at most MAX_SIDE. load wraps this in an Observable, so the work runs on whatever thread
 * subscribes and failures arrive as errors.
 */
package com.mirera.ontheway.picture.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 图片压缩：缩小到长边不超过 MAX_SIDE 像素，再按 JPEG 质量 QUALITY 写入缓存目录。
 */
public class PictureCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 70;

    private final File cacheDir;

    private PictureCompressor(Context context) {
        File dir = context.getExternalCacheDir();
        // External cache is preferred; when it is unavailable the internal cache is used.
        this.cacheDir = new File(dir != null ? dir : context.getCacheDir(), "compress");
    }

    public static PictureCompressor with(Context context) {
        return new PictureCompressor(context);
    }

    /**
     * 压缩在订阅时执行，结果为压缩后的文件
     */
    public Observable<File> load(final File file) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compress(file);
            }
        });
    }

    private File compress(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + file.getAbsolutePath());
        }
        int sampleSize = 1;
        // Doubles the sample size while halving again would still leave at least MAX_SIDE: a 4000
        // by 3000 photo stops at 2 and decodes near 2000 by 1500, which the exact scale below
        // brings to 1280 by 960.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + file.getAbsolutePath());
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            // Math.max(1, ...) keeps a very thin image from rounding to a zero-pixel side.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir.getAbsolutePath());
        }
        // The output name follows the source name, so compressing a file with the same name again
        // overwrites the earlier result.
        File out = new File(cacheDir, "compress_" + file.getName());
        OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            os.close();
            bitmap.recycle();
        }
        return out;
    }
}
