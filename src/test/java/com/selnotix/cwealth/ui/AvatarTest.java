/*
 * Walks a logged-in user from the user tab to the account screen and sets a new avatar twice,
 * first from the gallery and then from the camera, and finally taps an image in the zoom viewer.
 * Each picker, camera and crop screen is answered with receiveResult on the intent it started. The
 * gallery upload is checked through the stored avatar path and an empty SyncRetryManager queue.
 * For the camera run, MediaScanner is registered under MediaStore.AUTHORITY so that media-store
 * calls reach it. One static Backend rule serves the whole class.
 */
package com.selnotix.cwealth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.selnotix.cwealth.ui.LoginTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.selnotix.cwealth.Backend;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.SharedPreferencesHolder;
import com.selnotix.cwealth.data.SyncRetryManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** A logged-in user picks an avatar from the gallery (or the camera) and the crop's bitmap is uploaded; an image opens in the zoom viewer. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    /**
     * A single Backend is shared by every test in the class; JUnit requires a ClassRule field to
     * be public and static.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    /** The device's media provider, which a file handed to the camera is scanned into before the camera starts. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/2"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryAvatarIsUploadedAndImageZooms() throws Exception {
        // The controller is kept so that pause().resume() can run MainActivity's resume again
        // after the login screen finishes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Backend.settle();
        // The start opens the splash, so it is popped here; otherwise open() would see the splash
        // intent first and fail its class check.
        shadowOf(main).getNextStartedActivity(); // the splash
        main.findViewById(R.id.rb_tab4).performClick();
        // Running the main looper's queued tasks lets the user tab finish switching before logIn
        // taps tv_name.
        shadowOf(Looper.getMainLooper()).idle();
        LoginTest.logIn(main, "13800138000", "123456");
        // With resume run again after the login, the next tap on tv_name leads to
        // AccountInfoActivity, which open() asserts.
        controller.pause().resume();
        main.findViewById(R.id.tv_name).performClick();
        AccountInfoActivity account = open(main, AccountInfoActivity.class);

        account.findViewById(R.id.rl_reset_avatar).performClick();
        ChooseImageActivity choose = open(account, ChooseImageActivity.class);
        choose.findViewById(R.id.gallery_view).performClick();
        // The whole started-for-result record is taken, so receiveResult can answer the request
        // code the screen used.
        Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answer carries only a content URI, and the screen is expected to start a
        // crop next.
        shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result hands back a 128×128 ARGB_8888 bitmap under the "data" extra; the same
        // bitmap is reused for the camera run.
        Bitmap cropped = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        shadowOf(choose).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Receiving the cropped bitmap closes the chooser.
        assertTrue(choose.isFinishing());
        Backend.settle();
        String avatar = SharedPreferencesHolder.getCurrentPrefs().getString("avatar", "");
        // The stored value is passed as the message, so a failure shows the path that was actually
        // saved.
        assertTrue(avatar, avatar.contains("/files/avatar/"));
        // after a first login with nothing followed, the queued settings uploads all went out
        assertTrue("the new avatar reached the server", SyncRetryManager.pendingRequests.isEmpty());

        // from the camera (a storage card is mounted): its photo file goes to the crop
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering under MediaStore.AUTHORITY routes the app's media-store resolver calls to
        // MediaScanner for the rest of the test.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        account.findViewById(R.id.rl_reset_avatar).performClick();
        choose = open(account, ChooseImageActivity.class);
        choose.findViewById(R.id.camera_view).performClick();
        Intent capture = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera answers with no data intent, so the photo must be found through the file the
        // chooser chose earlier.
        shadowOf(choose).receiveResult(capture, Activity.RESULT_OK, null);
        crop = shadowOf(choose).getNextStartedActivityForResult().intent;
        // The crop must read temp_photo.jpg in the external cache dir; only the URI's path is
        // compared, not its scheme.
        assertEquals(new File(choose.getExternalCacheDir(), "temp_photo.jpg").getPath(), crop.getData().getPath());
        shadowOf(choose).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertTrue(choose.isFinishing());

        // The fixture PNG is copied into the app's cache, and its plain file path is passed as
        // image_url.
        File image = new File(main.getCacheDir(), "news.png");
        Files.copy(Paths.get("stubs/server/data/avatar1.png"), image.toPath());
        Intent show = new Intent(main, ImageViewZoomableActivity.class).putExtra("image_url", image.getPath());
        ImageViewZoomableActivity zoom = Robolectric.buildActivity(ImageViewZoomableActivity.class, show).setup().get();
        assertNotNull(zoom.imageView.getDrawable());
        // An ACTION_DOWN and then an ACTION_UP 50 ms later at the same point (50, 50) make a
        // single tap.
        long t = SystemClock.uptimeMillis();
        zoom.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        zoom.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // Advancing the looper by one second runs any delayed tap handling before the finish is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(zoom.isFinishing());
    }
}
