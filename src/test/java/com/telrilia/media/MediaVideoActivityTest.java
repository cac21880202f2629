package com.telrilia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.StringRes;

/** Job 53: a caller asks MediaVideoActivity for a gallery video; the "gallery" answers with a result intent. */
@RunWith(RobolectricTestRunner.class)
public class MediaVideoActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the activity as a caller does and answers its gallery request with the given Uri. */
    private MediaVideoActivity pickFromGallery(Uri picked) {
        Intent intent = new Intent(context, MediaVideoActivity.class).putExtra("videoGallery", true);
        MediaVideoActivity activity = Robolectric.buildActivity(MediaVideoActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        // Checked in the helper, so every test also covers the request the activity sends.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("video/*", gallery.intent.getType());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        return activity;
    }

    @Test
    public void galleryVideoIsReturnedAsPath() {
        MediaVideoActivity activity = pickFromGallery(Uri.parse("file:///sdcard/DCIM/clip.mp4"));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/clip.mp4", shadowOf(activity).getResultIntent().getStringExtra("videoPath"));
    }

    @Test
    public void unresolvedVideoShowsFileNotFound() {
        // No provider knows this Uri, so it has no file path.
        MediaVideoActivity activity = pickFromGallery(Uri.parse("content://media/external/video/media/7"));

        // The message is read from the resource, so it follows the configured language.
        assertEquals(context.getString(StringRes.file_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
