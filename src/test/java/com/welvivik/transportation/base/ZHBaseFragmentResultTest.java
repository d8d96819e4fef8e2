/*
 * Uses three small classes: a host activity with one container, an asking fragment that records
 * what it is handed, and a photo fragment that sets a result and pops. The @Before method puts the
 * photo page over the asking page. One case then saves a photo and expects the path and time back,
 * and the other presses back and expects nothing. Every step idles the looper for two seconds, so
 * transitions finish before the asserts run.
 */
package com.welvivik.transportation.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * A ZHBaseFragment starts a photo page for a result (request 1001, as startCameraFragment does)
 * in a ZHBaseActivity; the page hands back path and time the way TakePhotoFragment does and
 * pops, and ZHBaseFragment passes them on to onCameraPageResult and
 * onCameraPageTakePhotoTimestamp.
 */
@RunWith(RobolectricTestRunner.class)
public class ZHBaseFragmentResultTest {

    /**
     * Id given to the host's only view, the container that loadRootFragment fills with the asking
     * fragment.
     */
    private static final int CONTAINER = 0x7f0affff;

    public static class HostActivity extends ZHBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    public static class AskingFragment extends ZHBaseFragment {
        String imagePath;
        /**
         * These stay null and 0 until a result arrives, which is what the back-key case checks.
         */
        long timestamp;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(getContext());
        }

        @Override
        public void onCameraPageResult(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        public void onCameraPageTakePhotoTimestamp(long timeStamp) {
            this.timestamp = timeStamp;
        }
    }

    public static class PhotoFragment extends ZHBaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(getContext());
        }

        /**
         * Result code -1 is Activity.RESULT_OK. The two keys carry the path and the time, and pop
         * removes this page so the asking page is back on top.
         */
        void save(String path, long time) {
            Bundle args = new Bundle();
            args.putString("IMAGE_PATH", path);
            args.putLong("IMAGE_TIME", time);
            setFragmentResult(-1, args);
            pop();
        }
    }

    private HostActivity activity;
    private AskingFragment asking;
    private PhotoFragment photo;

    @Before
    public void startPhotoPage() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        asking = new AskingFragment();
        activity.loadRootFragment(CONTAINER, asking);
        idle();
        photo = new PhotoFragment();
        // Request code 1001 matches the one startCameraFragment uses; the idle that follows lets
        // the photo page cover the asking page before the visibility checks.
        asking.startForResult(photo, 1001);
        idle();
        assertSame(photo, activity.getTopFragment());
        assertTrue(photo.isSupportVisible());
        assertFalse(asking.isSupportVisible());
    }

    private static void idle() {
        // covers the slide animations of ZHDefaultHorizontalAnimator
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    @Test
    public void photoComesBackToTheAskingPage() {
        photo.save("/cache/photo.jpg", 1234L);
        idle();

        assertSame(asking, activity.getTopFragment());
        assertTrue(asking.isSupportVisible());
        assertFalse(photo.isAdded());
        assertEquals("/cache/photo.jpg", asking.imagePath);
        assertEquals(1234L, asking.timestamp);
    }

    @Test
    public void backKeyReturnsWithoutPhoto() {
        // Back pops the photo page without setting a result, so neither callback on the asking
        // page runs.
        activity.onBackPressed();
        idle();

        assertSame(asking, activity.getTopFragment());
        assertTrue(asking.isSupportVisible());
        assertNull(asking.imagePath);
        assertEquals(0L, asking.timestamp);
    }
}
