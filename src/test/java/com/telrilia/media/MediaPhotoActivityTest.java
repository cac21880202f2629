/*
 * Robolectric tests for the photo picker. It is started with "photoCapture" or "photoGallery" set
 * to true, and "photoCrop" chooses whether a crop step follows. Each test plays the outside apps:
 * it takes the intent the activity started from its shadow, writes any file that app would have
 * written, and answers with receiveResult. The success path checks that the cropped bitmap is
 * written to the capture Uri and that this path comes back under "imagePath". The other paths
 * check for a toast, or that the activity finishes with RESULT_CANCELED and starts nothing more.
 */
package com.telrilia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.StringRes;

/** Job 52: the camera and the gallery are answered here with result intents, as devices would. */
@RunWith(RobolectricTestRunner.class)
public class MediaPhotoActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private MediaPhotoActivity start(String source, boolean crop) {
        // The source is chosen by which key is set to true, and crop is a separate boolean.
        Intent intent = new Intent(context, MediaPhotoActivity.class).putExtra(source, true).putExtra("photoCrop", crop);
        return Robolectric.buildActivity(MediaPhotoActivity.class, intent).setup().get();
    }

    @Test
    public void cameraPhotoIsCroppedAndItsPathReturned() throws Exception {
        MediaPhotoActivity activity = start("photoCapture", true);
        // The camera request carries, under EXTRA_OUTPUT, the file Uri the camera must write to.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap shot = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // The test writes the shot where a camera app would, since no camera runs here.
        FileOutputStream out = new FileOutputStream(output.getPath());
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The camera answers with no data intent, so the activity has to rely on the output Uri it
        // chose itself.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop request works on the same file the camera wrote.
        assertEquals(output, crop.intent.getData());
        // 200 by 200 differs from the 60 by 40 shot, so the width check below shows that the
        // cropped bitmap was the one saved.
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("imagePath");
        assertEquals(output.getPath(), path);
        // Decoding the returned path gives width 200, so the crop's bitmap overwrote the camera
        // shot in place.
        assertEquals(200, BitmapFactory.decodeFile(path).getWidth());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownGalleryPickShowsFileNotFound() {
        MediaPhotoActivity activity = start("photoGallery", false);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // No provider serves this content Uri, so it cannot be resolved to a file.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/images/7")));

        assertEquals(context.getString(StringRes.file_not_found), ShadowToast.getTextOfLatestToast());
    }

    /** A pick that can't be resolved, or whose file can't be read, gives no crop and no result. */
    @Test
    public void unreadableGalleryPickClosesWithoutResult() {
        // The first pick has no provider, and the second is a file Uri whose file was never
        // written. Crop is on only for the second, so both the plain path and the crop path are
        // covered.
        Uri[] picks = {Uri.parse("content://nowhere/images/7"), Uri.fromFile(new File(context.getCacheDir(), "gone.png"))};
        for (int i = 0; i < picks.length; i++) {
            MediaPhotoActivity activity = start("photoGallery", i == 1);
            ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picks[i]));

            // After an unreadable pick, neither a crop nor any other activity is started.
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
        }
    }

    /** A cropper that answers without the bitmap under "data" gives no result. */
    @Test
    public void cropWithoutBitmapClosesWithoutResult() {
        MediaPhotoActivity activity = start("photoCapture", true);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera answers without the test writing any file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The answer carries EXTRA_OUTPUT but no bitmap under "data".
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, crop.intent.getData()));

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
