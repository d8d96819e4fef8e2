/*
 * Feeds pages straight into the BackStackManager singleton with setCurrent, without showing them.
 * It checks the history the manager keeps, the value pop returns, and which pages are marked skip
 * when going back to a page class. The page classes differ only in their annotation: NoHistoryPage
 * sets toHistory to false.
 */
package com.ellaza.android.mapbarmap.core.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ellaza.android.mapbarmap.core.inject.anno.PageSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The page history that back and toHistory rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BackStackManagerTest {

    @PageSetting(value = BaseViewer.class)
    public static class APage extends FragmentPage {
        /**
         * No activity is given, and getContainerViewId returns 0; these tests never show a page,
         * they only stack it.
         */
        public APage() {
            super(null);
        }

        @Override
        protected int getContainerViewId() {
            return 0;
        }
    }

    @PageSetting(value = BaseViewer.class, toHistory = false)
    public static class NoHistoryPage extends APage {
    }

    public static class BPage extends APage {
    }

    private final BackStackManager stack = BackStackManager.getInstance();

    /**
     * Runs both before and after each test, so the shared stack holds only that test's pages.
     */
    @Before
    @After
    public void clear() {
        PageManager.clearBackStack();
    }

    @Test
    public void aPageThatIsNotKeptInHistoryIsNotReturnedTo() {
        APage a = new APage();
        NoHistoryPage noHistory = new NoHistoryPage();
        BPage b = new BPage();
        // The id set on a page is what pop returns when the stack goes back to that page.
        a.setId(3);
        stack.setCurrent(a);
        stack.setCurrent(noHistory);
        stack.setCurrent(b);

        // The history leaves out the current page b and the page with toHistory false, so only a
        // remains.
        assertEquals(Arrays.asList(a), stack.getHistoryList());
        assertEquals(3, stack.pop());
        assertSame(a, stack.getCurrent());
        // After the pop, a is current and nothing lies below it.
        assertTrue(stack.isLast());
    }

    @Test
    public void backPassesOverThePagesBetweenTheCurrentOneAndTheTarget() {
        APage a = new APage();
        BPage b1 = new BPage();
        APage a2 = new APage();
        BPage b2 = new BPage();
        // The root page gets id -1; a pop back to it is then expected to return POP_ALL.
        a.setId(-1);
        for (BasePage page : Arrays.asList(a, b1, a2, b2)) {
            stack.setCurrent(page);
        }

        // the topmost BPage in history is b1; a2 lies between it and the current page
        assertSame(b1, stack.findPageAndSkipBetweenPages(BPage.class));
        assertTrue(a2.isSkip());
        assertFalse(b1.isSkip());
        // No page of that class is in the history, so null is returned.
        assertNull(stack.findPageAndSkipBetweenPages(NoHistoryPage.class));

        b1.setId(7);
        // Returns b1's id, with b2 and the skipped a2 left behind.
        assertEquals(7, stack.pop());
        assertSame(b1, stack.getCurrent());
        // the root page was shown without a fragment back stack entry: all entries are popped
        assertEquals(BackStackManager.POP_ALL, stack.pop());
        assertSame(a, stack.getCurrent());
    }
}
