/*
 * Robolectric test of the video player's error path. The URL from "videoUrl" is set on the
 * VideoView and a progress dialog is shown. The shadowed player never plays, so the test fires the
 * VideoView's error listener by hand. The activity must then show the error toast, dismiss the
 * dialog and finish.
 */
package com.telrilia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.IdRes;
import unnamed.StringRes;

/** Job 54: the player gets a URL it can't play; the media player (shadowed) reports the error. */
@RunWith(RobolectricTestRunner.class)
public class SimpleVideoPlayerActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unplayableVideoShowsErrorAndCloses() {
        String url = "http://127.0.0.1:9/missing.mp4";
        Intent intent = new Intent(context, SimpleVideoPlayerActivity.class).putExtra("videoUrl", url);
        SimpleVideoPlayerActivity activity = Robolectric.buildActivity(SimpleVideoPlayerActivity.class, intent).setup().get();

        VideoView videoView = (VideoView) activity.findViewById(IdRes.videoView);
        // The shadow records the URI given to the VideoView, which shows the URL is passed on
        // unchanged.
        assertEquals(url, shadowOf(videoView).getVideoURIString());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The error listener the activity installed is called directly with MEDIA_ERROR_UNKNOWN
        // and extra 0; any MediaPlayer instance serves as the argument.
        shadowOf(videoView).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        assertEquals(context.getString(StringRes.video_player_error), ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
    }
}
