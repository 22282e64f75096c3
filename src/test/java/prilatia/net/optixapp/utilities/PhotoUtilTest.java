/*
 * Robolectric tests for the photo helper: decoding with downsampling and EXIF rotation, resizing
 * by the shorter side, JPEG Base64 encoding, creating files in the app's external pictures folder,
 * and sharing them through a content URI. The helper writeWideJpegTurnedBy90 makes a 400x200 JPEG
 * tagged as turned 90 degrees. It is decoded once through a plain file URI and once through a
 * content URI, so both read paths must give the same upright result. The @Before method mounts
 * external storage before each test.
 */
package prilatia.net.optixapp.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File pictures;

    /**
     * Storage is marked mounted before the pictures folder is resolved, so pictures is the folder
     * the file-creating tests compare against.
     */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * The pixels stay wide (400x200) and only the EXIF tag asks for a 90 degree turn, so a
     * correctly rotated decode comes out tall. The same file is returned so callers can chain it.
     */
    private static File writeWideJpegTurnedBy90(File photo) throws Exception {
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The tag is added after compress and saved back into the file, because the freshly
        // compressed JPEG carries no orientation.
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return photo;
    }

    @Test
    public void pickedPhotoIsSampledDownAndTurnedUpright() throws Exception {
        File photo = writeWideJpegTurnedBy90(new File(app.getCacheDir(), "picked.jpg"));

        // The expected 100x200 means the 400x200 pixels were halved to 200x100 for the 100x100
        // request, then turned, which swaps width and height.
        Bitmap upright = PhotoUtil.decodeSampledBitmapFromUri(app, Uri.fromFile(photo), 100, 100);

        assertEquals(100, upright.getWidth());
        assertEquals(200, upright.getHeight());
        // A URI to a file that does not exist is expected to give null rather than throw.
        assertNull(PhotoUtil.decodeSampledBitmapFromUri(app, Uri.fromFile(new File(app.getCacheDir(), "missing.jpg")), 100, 100));
    }

    @Test
    public void resizedPhotoKeepsItsShapeAndEncodesAsJpeg() {
        // The shorter side is scaled to 100 and the shape kept: 400x800 becomes 100x200, and
        // 800x400 becomes 200x100.
        Bitmap tall = PhotoUtil.createBitmapWithSizeAndBitmap(100, Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        assertEquals(100, tall.getWidth());
        assertEquals(200, tall.getHeight());
        Bitmap wide = PhotoUtil.createBitmapWithSizeAndBitmap(100, Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888));
        assertEquals(200, wide.getWidth());
        assertEquals(100, wide.getHeight());

        byte[] jpeg = Base64.decode(PhotoUtil.bitmapToBase64(tall), Base64.DEFAULT);
        // FF D8 is the JPEG start-of-image marker, so the Base64 text must hold a JPEG stream.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // Decoding the bytes back still gives height 200, so encoding does not resize.
        assertEquals(200, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getHeight());
        assertNull(PhotoUtil.bitmapToBase64(null));
    }

    @Test
    public void photoFilesAreMadeInThePicturesFolder() throws Exception {
        File photo = PhotoUtil.createFileInExternalPictureFilesDir(app);
        assertEquals(pictures, photo.getParentFile());
        // The name must be JPEG_, eight digits, underscore, six digits, underscore, any text, then
        // .jpg.
        assertTrue(photo.getName().matches("JPEG_\\d{8}_\\d{6}_.*\\.jpg"));

        File named = PhotoUtil.createFileInExternalPictureFilesDir(app, "avatar");
        assertEquals(pictures, named.getParentFile());
        assertTrue(named.getName().startsWith("avatar"));

        // The PNG path is only resolved under the pictures folder; the file is not created.
        File png = PhotoUtil.getPNGFileFromExternalDirectory(app, "signature");
        assertEquals(new File(pictures, "signature.png"), png);
        assertFalse(png.exists());
    }

    @Test
    public void photoIsSharedThroughTheFileProvider() throws Exception {
        File photo = PhotoUtil.createFileInExternalPictureFilesDir(app);
        // Known bytes are written so that reading through the URI proves it points at this very
        // file.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        Uri uri = PhotoUtil.contentUriFromFile(app, photo);

        assertEquals("content", uri.getScheme());
        assertEquals("prilatia.net.optixapp.bx203.fileprovider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
        // A file in internal storage, outside the shared folder, is expected to be refused with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () ->
                PhotoUtil.contentUriFromFile(app, new File(app.getFilesDir(), "private.jpg")));

        File taken = writeWideJpegTurnedBy90(PhotoUtil.createFileInExternalPictureFilesDir(app));
        Bitmap upright = PhotoUtil.decodeSampledBitmapFromUri(app, PhotoUtil.contentUriFromFile(app, taken), 100, 100);
        assertEquals(100, upright.getWidth());
        assertEquals(200, upright.getHeight());
    }
}
