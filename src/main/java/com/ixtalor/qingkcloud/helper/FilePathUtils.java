package com.ixtalor.qingkcloud.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures for sharing and upload.
 */
public class FilePathUtils {
    private static final int MAX_SIDE = 480;
    private static final int MAX_BYTES = 32 * 1024;

    /** The picture's width and height, or zeros when it is not a picture. */
    public static int[] getPictureSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * The picture at path, shrunk for upload; with type 1 it is also kept as a JPEG named
     * "temp_" + its name (png made jpg) in the app's picture folder.
     */
    public static Bitmap compressImageFromFile(String path, int type) {
        Bitmap image = comp(BitmapFactory.decodeFile(path));
        if (type == 1) {
            File dir = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH);
            dir.mkdirs();
            String name = "temp_" + new File(path).getName();
            if (name.endsWith("png")) {
                name = name.replace("png", "jpg");
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                image.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                PrintLog.printError("FilePathUtils", "compressImageFromFile: " + e);
            }
        }
        return image;
    }

    /** The picture scaled down so that its longer side is at most 480 pixels. */
    public static Bitmap comp(Bitmap image) {
        int side = Math.max(image.getWidth(), image.getHeight());
        if (side <= MAX_SIDE) {
            return image;
        }
        float scale = MAX_SIDE / (float) side;
        return Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale), true);
    }

    /** The picture as a JPEG of at most 32 KB, as quality allows. */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
