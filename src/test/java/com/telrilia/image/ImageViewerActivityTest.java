/*
 * Robolectric tests for the image viewer, which reads a Uri from the "url" extra and loads it on a
 * worker thread while a loading dialog shows. The result arrives from another thread, so each test
 * polls with waitFor, which sleeps and drains the main looper until a condition holds. The tests
 * check three cases: a missing file closes the viewer with a toast; an existing PNG is shown at
 * its own size; and, by listing the process's open file descriptors, no file from the load is left
 * open.
 */
package com.telrilia.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.IdRes;

/** Job 55: ImageViewerActivity loads the "url" extra on ImageLoader's worker thread. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ImageViewerActivity open(String url) {
        Intent intent = new Intent(context, ImageViewerActivity.class).putExtra("url", url);
        // The activity is built with only the "url" extra set.
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the worker thread's result has been shown. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 250 rounds of 20 ms each, about five seconds, run before the final assert fails
        // the test.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            // The worker's result is posted to the main looper, and Robolectric runs it only when
            // the test idles the looper.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void missingImageShowsMessageAndCloses() throws Exception {
        final ImageViewerActivity activity = open(Uri.fromFile(new File(context.getCacheDir(), "gone.png")).toString());

        waitFor(activity::isFinishing);
        // The message is compared as a literal string, not read from a resource.
        assertEquals("사진이 없습니다.", ShadowToast.getTextOfLatestToast());
        // Even when the load fails, the loading dialog must have been dismissed.
        assertFalse(ImageViewerActivity.getLoadingDialog(activity).isShowing());
    }

    @Test
    public void existingImageIsShown() throws Exception {
        File file = new File(context.getCacheDir(), "car.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        final ImageViewerActivity activity = open(Uri.fromFile(file).toString());
        final ImageView imageView = (ImageView) activity.findViewById(IdRes.imageView);

        waitFor(() -> !ImageViewerActivity.getLoadingDialog(activity).isShowing());
        assertFalse(activity.isFinishing());
        // A width of 40 matches the bitmap that was written, so the image was decoded at full
        // size.
        assertEquals(40, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
    }
    /** The files of a load that are still open: the loaded file, named name, and the disk-cache copies. */
    private static List<String> openFiles(String name) {
        List<String> open = new ArrayList<>();
        // Each entry under /proc/self/fd is a symbolic link to what that descriptor has open, so
        // this works only on a Linux host.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                String target = Files.readSymbolicLink(fd.toPath()).toString();
                // Keeps links to the loaded file, matched by the end of its path, and any file
                // under a "/tmpImage/" directory.
                if (target.endsWith(name) || target.contains("/tmpImage/")) {
                    open.add(target);
                }
            } catch (IOException closedMeanwhile) {
            }
        }
        return open;
    }

    @Test
    public void shownImageLeavesNoFileOpen() throws Exception {
        File file = new File(context.getCacheDir(), "open.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        final ImageViewerActivity activity = open(Uri.fromFile(file).toString());

        waitFor(() -> !ImageViewerActivity.getLoadingDialog(activity).isShowing());
        // The name "/open.png" matches only this test's file, not car.png or gone.png.
        assertEquals(new ArrayList<String>(), openFiles("/open.png"));
    }
}
