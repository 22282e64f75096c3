/*
 * Loads, orients, resizes, encodes and stores photos. decodeSampledBitmapFromUri reads a content
 * or file URI in two passes: bounds first, then pixels downsampled by calculateInSampleSize. It
 * then hands the result to rotatePhoto, which turns the bitmap upright according to its EXIF
 * orientation. The remaining helpers scale a bitmap by its shorter side, encode it as Base64 JPEG,
 * create or name image files under the app's external Pictures directory, and expose such a file
 * as a FileProvider content URI. The file helpers return null when external storage is not
 * mounted.
 */
package prilatia.net.optixapp.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtil {

    public static boolean isExternalDirMounted() {
        String state = Environment.getExternalStorageState();
        // True only for MEDIA_MOUNTED; a read-only mount counts as not mounted.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static Bitmap rotatePhoto(Bitmap bitmap, String originalPhotoPath) {
        // Returns null for a null bitmap, and the unrotated bitmap when the EXIF data cannot be
        // read.
        if (bitmap == null) {
            return null;
        }

        try {
            ExifInterface exif = new ExifInterface(originalPhotoPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Orientations other than the three rotations matched below, such as flips, leave
            // degrees at 0 and get no rotation.
            int degrees = 0;

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    degrees = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    degrees = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    degrees = 270;
                    break;
                }
            }

            Matrix matrix = new Matrix();
            // Rotates about the centre. createBitmap sizes the output to the rotated bounds, so 90
            // and 270 degrees swap width and height.
            matrix.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Worked example: for 4000×3000 with a 1000×1000 request, width exceeds height, so the
        // result is round(3000/1000) = 3. Portrait 3000×4000 uses the width and also gets 3. An
        // image within the request keeps 1.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri,
                                                    int reqWidth, int reqHeight) {

        Bitmap bitmap = null;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // In this mode only outWidth and outHeight are filled in, and no pixel memory is
        // allocated.
        options.inJustDecodeBounds = true;
        try {
            try (InputStream boundsStream = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // Reopened because the first pass has already consumed its stream.
            try (InputStream bitmapStream = context.getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode; rotatePhoto then passes
                // that null through.
                bitmap = BitmapFactory.decodeStream(bitmapStream, null, options);
            }

            // EXIF is read through the descriptor the resolver opens, so content URIs work as well
            // as file URIs. If it cannot be opened or read, the bitmap is kept unrotated. Any other
            // exception in this method makes it return null.
            try (ParcelFileDescriptor photoDescriptor = context.getContentResolver().openFileDescriptor(uri, "r")) {
                bitmap = rotatePhoto(bitmap, "/proc/self/fd/" + photoDescriptor.getFd());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Compresses to JPEG at quality 80. Base64.DEFAULT inserts line breaks into the
            // output, and any exception, such as a null bitmap, yields null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param size,   the size of the bitmap you want to get.
     * @param bitmap, original bitmap
     * @return a new bitmap resized to requested size
     */
    public static Bitmap createBitmapWithSizeAndBitmap(int size, Bitmap bitmap) {
        int newWidth;
        int newHeight;
        // The shorter side becomes size and the other side keeps the aspect ratio, with integer
        // division truncating. 400×800 at size 100 gives 100×200, 800×400 gives 200×100, and a
        // square takes the else branch and gives size×size.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            newWidth = size;
            newHeight = bitmap.getHeight() * size / bitmap.getWidth();
        } else {
            newWidth = bitmap.getWidth() * size / bitmap.getHeight();
            newHeight = size;
        }

        // With filter false, scaling uses nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
    }

    public static File createFileInExternalPictureFilesDir(Context context) throws IOException {

        if (!isExternalDirMounted()) {
            return null;
        }

        final File externalPhotoDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (!externalPhotoDir.exists()) {
            externalPhotoDir.mkdirs();
        }

        // The name is built from the current time in the default locale.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        final String imageFileName = "JPEG_" + timeStamp + "_";

        // createTempFile inserts a generated number between the prefix and .jpg and creates the
        // empty file on disk. Two calls within the same second therefore still get distinct files.
        return File.createTempFile(imageFileName, ".jpg", externalPhotoDir);
    }

    public static File createFileInExternalPictureFilesDir(Context context, String fileName) throws IOException {

        if (!isExternalDirMounted()) {
            return null;
        }

        final File externalPhotoDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (!externalPhotoDir.exists()) {
            externalPhotoDir.mkdirs();
        }

        // Java requires the prefix to be at least three characters long and throws
        // IllegalArgumentException otherwise.
        return File.createTempFile(fileName, ".jpg", externalPhotoDir);
    }

    /**
     * @param context  a Context object
     * @param fileName name of the png file without extension
     * @return File object for the png file in external picture files directory
     * @throws IOException IOException
     */
    public static File getPNGFileFromExternalDirectory(Context context, String fileName) throws IOException {

        if (!isExternalDirMounted()) {
            return null;
        }

        final File externalPhotoDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Only builds the path; nothing is created or checked, so the file may not exist.
        return new File(externalPhotoDir, fileName + ".png");
    }

    public static Uri contentUriFromFile(Context context, File file) {
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "prilatia.net.optixapp.bx203.fileprovider", file);
    }
}
