/*
 * Turns an image file into a smaller JPEG at a given path and hands back that path. Callers chain
 * withFilePath and withThumbPath, and optionally the size setters, on a subclass before running
 * it. run wraps the actual decode-rotate-compress step in a loop that retries when memory runs
 * out. That step decodes the image at a reduced sample size and rotates it by the angle ImageUtil
 * reads from the file. It then re-encodes it as JPEG at falling quality until the output is at
 * most 200 KB.
 */
package com.alrara.service.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.alrara.utils.ImageUtil;
import com.alrara.utils.SafeAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Samples, rotates and JPEG-compresses the image at filePath into thumbPath. Returns thumbPath, or
 * null when filePath is empty, the file does not exist or the thumbnail could not be written.
 */
public abstract class CompressImageTask extends SafeAsyncTask<Object, Integer, String> {
    private String filePath;
    private String thumbPath;
    // 默认图片压缩
    private int compressWidth = DEFAULT_IMG_WIDTH;
    private int compressHeight = DEFAULT_IMG_HEIGHT;
    /**
     * Set by compressedBitmap when opening or writing the output fails, and checked by run after
     * the retry loop. The task never clears it again once it is set.
     */
    private boolean writeFailed;
    public static final int DEFAULT_IMG_WIDTH = 960;
    public static final int DEFAULT_IMG_HEIGHT = 960;

    @Override
    protected String run(Object... params) {
        String filepath = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                // failFlag counts out-of-memory failures. With a limit of 3, a third failure
                // leaves needRetry true, and run then returns null.
                int failFlag = 0;
                boolean needRetry = true;
                // retry up to three times when decoding runs out of memory
                while (needRetry && failFlag < 3) {
                    try {
                        compressedBitmap(filePath, thumbPath, compressHeight,
                                compressWidth);
                        needRetry = false;
                    } catch (OutOfMemoryError oom) {
                        oom.printStackTrace();
                        // The collector is asked to run before the next attempt so the retry has a
                        // better chance of finding memory.
                        System.gc();
                        failFlag++;
                        needRetry = true;
                    }
                }
                // thumbPath is returned only when the last attempt finished without running out of
                // memory and the write did not fail.
                if (!needRetry && !writeFailed) {
                    filepath = thumbPath;
                }
            }
        }
        return filepath;
    }

    public CompressImageTask withFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public CompressImageTask withThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
        return this;
    }

    public CompressImageTask withCompressWidth(int compressWidth) {
        this.compressWidth = compressWidth;
        return this;
    }

    public CompressImageTask withCompressHeight(int compressHeight) {
        this.compressHeight = compressHeight;
        return this;
    }

    private void compressedBitmap(String filepath, String savaPaht, int dsHeight, int dsWidth) {
        // Read before decoding so the rotation below can put the image upright.
        int degree = ImageUtil.readPictureDegree(filepath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this decode only fills in the image's width and height in
        // options and returns no bitmap.
        BitmapFactory.decodeFile(filepath, options);
        //这里一定要将其设置回false，因为之前我们将其设置成了true
        options.inJustDecodeBounds = false;
        // The sample size is worked out from the bounds just read against the 960 by 960 defaults,
        // so the second decode loads a scaled-down bitmap.
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, DEFAULT_IMG_WIDTH, DEFAULT_IMG_HEIGHT);
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);

        // A null result from the decode skips all output, so nothing is written and writeFailed
        // stays as it was.
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the source itself when no transform is needed. The original
            // is recycled only when a separate rotated copy was made, so the bitmap still in use
            // is not freed.
            if (bitmap != null && !bitmap.isRecycled() && newBitmap != bitmap) {
                bitmap.recycle();
            }

            // JPEG quality starts at 80 and drops by 10 on each pass of the loop below.
            int options1 = 80;
            FileOutputStream outputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            File f = new File(savaPaht);
            // Missing parent directories are created first so that opening the output file can
            // succeed.
            f.getParentFile().mkdirs();
            try {
                // The file is opened before compressing, so it is created or truncated even if
                // later steps fail.
                outputStream = new FileOutputStream(f);
                byteArrayOutputStream = new ByteArrayOutputStream();
                // lower the JPEG quality until the result is at most 200 KB
                while (byteArrayOutputStream.toByteArray().length / 1024 > 200
                        || byteArrayOutputStream.toByteArray().length <= 0) {
                    byteArrayOutputStream.reset();
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, options1, byteArrayOutputStream);
                    options1 -= 10;
                }
                // Only the final buffer, the one that met the size limit, is written to the file.
                outputStream.write(byteArrayOutputStream.toByteArray());
            } catch (Exception e1) {
                e1.printStackTrace();
                writeFailed = true;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The rotated bitmap is freed here whether or not writing succeeded, since it is
                // not needed after this method.
                if (newBitmap != null && !newBitmap.isRecycled()) {
                    newBitmap.recycle();
                }
            }
        }
    }


}
