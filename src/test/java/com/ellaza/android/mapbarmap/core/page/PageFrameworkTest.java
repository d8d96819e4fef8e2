/*
 * Builds a Robolectric HostActivity whose only content is the page layer. Each test then drives
 * PageManager and EventManager and reads the results from views and from the static log that
 * viewers write in appear and onDestroy. Page moves and cycle events are queued, so each step
 * idles the main looper before asserting. The tests cover go and back, swapping layouts on
 * rotation, delivering cycle events to registered viewers, and a refused goForResult.
 */
package com.ellaza.android.mapbarmap.core.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;
import com.ellaza.android.mapbarmap.core.listener.ViewerEventReceiver;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.limpidj.android.anno.Monitor;
import com.limpidj.android.anno.PageMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages shown through PageManager in a FragmentActivity: the page's @PageSetting names the viewer,
 * the viewer inflates its content into the page layer, back returns to the previous page and
 * destroys the page that leaves; events reach the viewers registered for them.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFrameworkTest {

    /**
     * The activity's content is one FrameLayout with the id that every page here returns from
     * getContainerViewId, so viewer content is attached there.
     */
    public static class HostActivity extends BaseFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout pageLayer = new FrameLayout(this);
            pageLayer.setId(R.id.fdcore_main_activity_page_layer);
            setContentView(pageLayer);
        }
    }

    /** What the viewers saw in appear(), in order. */
    static final List<String> log = new ArrayList<String>();

    /**
     * Inflates one framework list-item layout (layoutCount 1). Its appear logs the viewer's flags,
     * so tests can read whether the viewer was new, whether its view changed, and whether it
     * arrived by go or by back.
     */
    public static class ListViewer extends BaseViewer {
        @Override
        protected void setMyViewerParam() {
            myViewerParam.value = android.R.layout.simple_list_item_1;
            myViewerParam.layoutCount = 1;
        }

        @Override
        public void appear() {
            log.add(getClass().getSimpleName() + " init=" + isInitViewer() + " change=" + isViewChange()
                    + " going=" + isGoing() + " backing=" + isBacking());
        }

        @Override
        public void onDestroy() {
            log.add(getClass().getSimpleName() + " destroyed");
            super.onDestroy();
        }
    }

    /**
     * This empty subclass, like SecondViewer, gives each page its own viewer class, and
     * getSimpleName in the log shows which one ran.
     */
    public static class FirstViewer extends ListViewer {
    }

    public static class SecondViewer extends ListViewer {
    }

    @PageSetting(value = FirstViewer.class)
    public static class FirstPage extends FragmentPage {
        public FirstPage(BaseFragmentActivity activity) {
            super(activity);
        }

        @Override
        protected int getContainerViewId() {
            return R.id.fdcore_main_activity_page_layer;
        }
    }

    @PageSetting(value = SecondViewer.class)
    public static class SecondPage extends FragmentPage {
        public SecondPage(BaseFragmentActivity activity) {
            super(activity);
        }

        @Override
        protected int getContainerViewId() {
            return R.id.fdcore_main_activity_page_layer;
        }
    }

    /** Notes the results it gets back. */
    @PageSetting(value = FirstViewer.class)
    public static class ResultPage extends FirstPage {
        /**
         * Each entry is written as requestCode/resultCode.
         */
        final List<String> results = new ArrayList<String>();

        public ResultPage(BaseFragmentActivity activity) {
            super(activity);
        }

        @Override
        public void onPageResult(int requestCode, int resultCode, PageData pageData) {
            results.add(requestCode + "/" + resultCode);
        }
    }

    /** One layout per orientation. */
    public static class TwoLayoutViewer extends BaseViewer {
        /**
         * Portrait uses simple_list_item_1 and landscape uses simple_list_item_2. Only the
         * landscape layout contains text2, and the test tells the two apart by that.
         */
        @Override
        protected void setMyViewerParam() {
            myViewerParam.value = android.R.layout.simple_list_item_1;
            myViewerParam.landContentViewId = android.R.layout.simple_list_item_2;
            myViewerParam.layoutCount = 2;
        }

        @Override
        public void appear() {
            log.add("init=" + isInitViewer() + " initView=" + isInitView() + " change=" + isViewChange()
                    + " orientationChange=" + isOrientationChange());
        }
    }

    @PageSetting(value = TwoLayoutViewer.class)
    public static class TwoLayoutPage extends FragmentPage {
        public TwoLayoutPage(BaseFragmentActivity activity) {
            super(activity);
        }

        @Override
        protected int getContainerViewId() {
            return R.id.fdcore_main_activity_page_layer;
        }
    }

    private HostActivity activity;
    private FrameLayout pageLayer;

    @Before
    public void setUp() {
        // The log is static and the back stack is shared, so both are cleared before a new
        // activity is built.
        log.clear();
        PageManager.clearBackStack();
        GlobalUtil.setContext(RuntimeEnvironment.getApplication());
        // setup takes the activity through create, start and resume, so the page layer exists
        // before any page is shown.
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        pageLayer = (FrameLayout) activity.findViewById(R.id.fdcore_main_activity_page_layer);
    }

    @After
    public void tearDown() {
        PageManager.clearBackStack();
    }

    /**
     * Runs all work queued on the main looper. Page moves and posted events take effect only after
     * this call.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goShowsTheViewerContentAndBackReturnsToThePreviousPage() {
        FirstPage first = new FirstPage(activity);
        PageManager.go(first);
        idle();

        BaseViewer firstViewer = first.getViewer();
        assertTrue(firstViewer instanceof FirstViewer);
        View firstContent = firstViewer.getContentView();
        assertNotNull(firstContent.findViewById(android.R.id.text1));
        assertSame(pageLayer, firstContent.getParent());
        // This is the first appearance: a new viewer with a new view, reached by go.
        assertEquals("FirstViewer init=true change=true going=true backing=false", log.get(0));

        SecondPage second = new SecondPage(activity);
        PageManager.go(second);
        idle();
        assertSame(second, PageManager.getTarget());
        assertSame(pageLayer, second.getViewer().getContentView().getParent());
        // Going on detaches the first page's content and marks its viewer as needing use. The
        // viewer still keeps its content view.
        assertNull(firstContent.getParent());
        assertTrue(firstViewer.isNeedUse());
        assertEquals("SecondViewer init=true change=true going=true backing=false", log.get(1));

        // back destroys the second page's viewer and reattaches the first viewer's kept view. That
        // viewer's appear therefore logs init false, change false and backing true.
        PageManager.back();
        idle();
        assertSame(first, PageManager.getTarget());
        // the first viewer is used again with the content view it kept
        assertSame(firstContent, firstViewer.getContentView());
        assertSame(pageLayer, firstContent.getParent());
        assertFalse(firstViewer.isNeedUse());
        assertTrue(log.contains("FirstViewer init=false change=false going=false backing=true"));
        assertTrue(log.contains("SecondViewer destroyed"));
        assertNull(second.getViewer());
    }

    /**
     * Changes the resource qualifiers, passes the new configuration to the activity as a rotation
     * would, and then idles.
     */
    private void rotate(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        activity.onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        idle();
    }

    @Test
    public void aTurnToTheOtherOrientationSwapsInThatOrientationsLayout() {
        // Starting in portrait makes the portrait layout the first view built.
        RuntimeEnvironment.setQualifiers("port");
        TwoLayoutPage page = new TwoLayoutPage(activity);
        PageManager.go(page);
        idle();
        BaseViewer viewer = page.getViewer();
        View portrait = viewer.getContentView();
        assertNull(portrait.findViewById(android.R.id.text2));

        rotate("land");
        View landscape = viewer.getContentView();
        assertNotNull(landscape.findViewById(android.R.id.text2));
        assertSame(pageLayer, landscape.getParent());
        assertNull(portrait.getParent());
        // The landscape view is built now (initView true), but the viewer itself is not new (init
        // false).
        assertEquals("init=false initView=true change=true orientationChange=true", log.get(log.size() - 1));

        // back in portrait, the portrait view made before is used again
        rotate("port");
        assertSame(portrait, viewer.getContentView());
        assertSame(pageLayer, portrait.getParent());
        // initView is false here, because the portrait view built earlier was kept and is simply
        // reattached.
        assertEquals("init=false initView=false change=true orientationChange=true", log.get(log.size() - 1));
    }

    /**
     * Implements the Monitor annotation interface at run time. value returns the given event ids,
     * page returns no page monitors, and receiveFlag returns 0.
     */
    private static Monitor monitor(final int... eventIds) {
        return new Monitor() {
            @Override
            public Class<? extends Annotation> annotationType() {
                return Monitor.class;
            }

            @Override
            public int[] value() {
                return eventIds;
            }

            @Override
            public PageMonitor[] page() {
                return new PageMonitor[] {};
            }

            @Override
            public int receiveFlag() {
                return 0;
            }
        };
    }

    /**
     * Registers a receiver on the viewer for the given ids. When invoked, it logs its name and
     * whether EventManager still contains 900902 and 900903 at that moment.
     */
    private static void store(BaseViewer viewer, final String name, int... eventIds) {
        EventManager.getInstance().storeMonitorEvent(new ViewerEventReceiver<BaseViewer>(viewer) {
            @Override
            protected void doInvoke(BaseViewer target) {
                EventManager events = EventManager.getInstance();
                log.add(name + " " + events.isContains(900902) + "/" + events.isContains(900903));
            }
        }, monitor(eventIds));
    }

    @Test
    public void eventsOfOneCycleReachEachRegisteredViewerInUseOnce() throws Exception {
        FirstPage first = new FirstPage(activity);
        PageManager.go(first);
        idle();
        SecondPage second = new SecondPage(activity);
        PageManager.go(second);
        idle();
        // Clears the appear entries, so the log holds only event deliveries.
        log.clear();

        store(second.getViewer(), "second:901", 900901);
        store(second.getViewer(), "second:902+903", 900902, 900903);
        // the first page's viewer is in the back stack: its view is gone, it needs use
        store(first.getViewer(), "first:901", 900901);

        // sendToCycle only queues the event; nothing is logged until the looper is idled.
        EventManager.getInstance().sendToCycle(900901);
        EventManager.getInstance().sendToCycle(900902);
        EventManager.getInstance().sendToCycle(900903);
        assertTrue(log.isEmpty());
        idle();
        // The three sends fall in one cycle. Each second-page receiver runs once, although the
        // second one matches two ids, and both ids are visible during delivery. The first page's
        // receiver, whose viewer needs use, gets nothing.
        assertEquals("[second:901 true/true, second:902+903 true/true]", log.toString());
        // Once the cycle has been delivered, its events are no longer contained.
        assertFalse(EventManager.getInstance().isContains(900902));

        // sent from another thread, the event is delivered in a cycle on the main thread
        log.clear();
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance().sendToCycle(900903);
            }
        });
        sender.start();
        sender.join();
        assertTrue(log.isEmpty());
        idle();
        // Only 900903 is in this cycle, so only the 902+903 receiver runs, and it sees false/true.
        assertEquals("[second:902+903 false/true]", log.toString());
    }

    @Test
    public void aGoForResultThatIsRefusedLeavesNoResultForALaterBack() {
        ResultPage first = new ResultPage(activity);
        PageManager.go(first);
        idle();
        // the page asked for refuses to open
        SecondPage refused = new SecondPage(activity);
        // With goable set to false this page refuses to open, so the target stays the first page.
        refused.setGoable(false);
        PageManager.goForResult(refused, 7);
        idle();
        assertSame(first, PageManager.getTarget());

        // later an ordinary go and back return to the first page: it asked for nothing now
        PageManager.go(new SecondPage(activity));
        idle();
        PageManager.back();
        idle();
        assertSame(first, PageManager.getTarget());
        assertEquals("[]", first.results.toString());
    }
}
