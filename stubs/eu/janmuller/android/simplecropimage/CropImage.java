// Stand-in for simple-crop-image's (eu.janmuller.android.simplecropimage) CropImage activity. With no
// crop frame to drag, it cuts the centred region of the asked aspect (aspectX:aspectY) out of the
// image at "image-path", saves it back to that path and returns the path as "image-path".
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImage extends Activity {
    public static final String IMAGE_PATH = "image-path";
    // Longest side decoded, as the library does to stay within memory.
    static final int IMAGE_MAX_SIZE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra(IMAGE_PATH);
        Bitmap cropped = path == null ? null
                : crop(path, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));
        if (cropped != null && save(cropped, path)) {
            setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    static Bitmap crop(String path, int aspectX, int aspectY) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > IMAGE_MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // The largest centred rectangle of that aspect.
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
    }

    static boolean save(Bitmap bitmap, String path) {
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
