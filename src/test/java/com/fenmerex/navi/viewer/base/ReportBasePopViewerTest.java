/*
 * Shows a ReportBasePopViewer subclass over a page in a Robolectric host activity. The activity's
 * only content view is one FrameLayout, which serves as both the page container and the popup
 * container. setUp clears PageManager's back stack, sets GlobalUtil's context and goes to a plain
 * page; the test then shows the pop, advances the main looper clock around TIME_DISMISS and reads
 * the static log that ReportPop's onDismiss appends to. tearDown clears the back stack again
 * because PageManager keeps it in static state across tests.
 */
package com.fenmerex.navi.viewer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.page.BaseFragmentActivity;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.FragmentPage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A report pop viewer shows over the current page and hides by itself when left alone; once the
 * user works in it (stopTimer) it stays until dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportBasePopViewerTest {

    public static class HostActivity extends BaseFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout pageLayer = new FrameLayout(this);
            // The id must be the page layer's, since PlainPage.getContainerViewId returns it and
            // setUp looks the container up by it.
            pageLayer.setId(R.id.fdcore_main_activity_page_layer);
            setContentView(pageLayer);
        }
    }

    public static class PlainViewer extends BaseViewer {
        @Override
        protected void setMyViewerParam() {
            // A platform layout holding a single TextView with id text1, which the test later
            // finds in the pop's content.
            myViewerParam.value = android.R.layout.simple_list_item_1;
        }

        @Override
        public void appear() {
        }
    }

    @PageSetting(value = PlainViewer.class)
    public static class PlainPage extends FragmentPage {
        public PlainPage(BaseFragmentActivity activity) {
            super(activity);
        }

        @Override
        protected int getContainerViewId() {
            return R.id.fdcore_main_activity_page_layer;
        }
    }

    /**
     * Static because ReportPop is a static nested class with no reference back to the test; setUp
     * clears it before each test.
     */
    static final List<String> log = new ArrayList<String>();

    public static class ReportPop extends ReportBasePopViewer {
        @Override
        protected void setMyViewerParam() {
            myViewerParam.value = android.R.layout.simple_list_item_1;
        }

        @Override
        public void appear() {
        }

        @Override
        protected void onDismiss() {
            // Logged before calling super, so every dismissal counts whatever the base class then
            // does.
            log.add("dismissed");
            super.onDismiss();
        }
    }

    private FrameLayout popupContainer;

    @Before
    public void setUp() {
        log.clear();
        PageManager.clearBackStack();
        GlobalUtil.setContext(RuntimeEnvironment.getApplication());
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        popupContainer = (FrameLayout) activity.findViewById(R.id.fdcore_main_activity_page_layer);
        PopupViewer.setPopupContainer(popupContainer);
        PageManager.go(new PlainPage(activity));
        idleFor(0);
    }

    @After
    public void tearDown() {
        PageManager.clearBackStack();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private boolean isInPopupContainer(View view) {
        // Climbs from the view through its parents and answers true as soon as some parent is the
        // popup container. It answers false when a parent is not a View, such as the window root,
        // or when the chain ends.
        for (View v = view; v != null; v = (View) v.getParent()) {
            if (v.getParent() == popupContainer) {
                return true;
            }
            if (!(v.getParent() instanceof View)) {
                return false;
            }
        }
        return false;
    }

    @Test
    public void showsOverThePageAndHidesByItselfUnlessTheUserWorksInIt() {
        ReportPop pop = new ReportPop();
        pop.show();
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView().findViewById(android.R.id.text1));
        assertTrue(isInPopupContainer(pop.getContentView()));

        // At TIME_DISMISS - 1 seconds the pop still shows; two more seconds pass TIME_DISMISS and
        // the timer has hidden it.
        idleFor(ReportBasePopViewer.TIME_DISMISS - 1);
        assertTrue(pop.isShowing());
        idleFor(2);
        assertFalse(pop.isShowing());
        assertEquals("[dismissed]", log.toString());

        // shown again and touched: it stays past the time
        pop.show();
        // Called straight after show, before any time passes, so even TIME_DISMISS + 5 seconds
        // leaves it showing.
        pop.stopTimer();
        idleFor(ReportBasePopViewer.TIME_DISMISS + 5);
        assertTrue(pop.isShowing());
        pop.dismiss();
        assertFalse(pop.isShowing());
        // Two entries: one from the timed hide and one from the explicit dismiss.
        assertSame(2, log.size());
    }
}
