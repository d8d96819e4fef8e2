/*
 * Keeps registered views pinned to the on-screen position of anchor views, and reports size
 * changes of a root layout. A single shared instance attaches one pre-draw listener to the root's
 * view tree. Before every frame that listener runs shift over the alignment list, then compares
 * the root's size with the last size seen and sends a ShifterEventInfo to listeners when it
 * differs. Nothing shifts until checkAndInit has attached the listener. Alignments and listeners
 * can be added before or after that call.
 */
package com.ellaza.android.mapbarmap.core.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakGenericListeners;
import com.ellaza.android.mapbarmap.view.MyFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视图对齐: 每次绘制前, 把登记的视图按其对齐方式移到参照视图的位置; 根视图的宽高改变时通知监听者。
 */
public class ViewAlignmentShifter {

    /**
     * Eager singleton with a private constructor, so every caller shares one alignment list, one
     * listener set and one root.
     */
    private static final ViewAlignmentShifter INSTANCE = new ViewAlignmentShifter();

    /**
     * Entries are dropped inside shift once their view has no parent, so callers never remove them
     * by hand.
     */
    private final List<Alignment> alignments = new ArrayList<Alignment>();

    private final WeakGenericListeners<ShifterEventInfo> listeners = new WeakGenericListeners<ShifterEventInfo>();

    private MyFrameLayout root;
    /**
     * Last root size seen. Both values are reset to 0 for each new root, so the first pre-draw
     * with a nonzero size always sends an event.
     */
    private int rootWidth;
    private int rootHeight;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Shifting runs before the size check, so listeners are told only after the views have
            // moved for this frame.
            shift();
            if (root.getWidth() != rootWidth || root.getHeight() != rootHeight) {
                rootWidth = root.getWidth();
                rootHeight = root.getHeight();
                // Example: the root goes from 1080x1920 to 1920x1080, so both fields update and
                // one event is sent. Later frames at the same size send none.
                listeners.conveyEvent(new ShifterEventInfo());
            }
            // Returning true lets the pending draw go ahead instead of cancelling it.
            return true;
        }
    };

    private ViewAlignmentShifter() {
    }

    public static ViewAlignmentShifter getInstance() {
        return INSTANCE;
    }

    /**
     * 以 root 为根视图开始对齐; 已是根视图时不做处理。
     */
    public void checkAndInit(MyFrameLayout root) {
        // Same root: the listener is already attached, and adding it again would shift twice per
        // frame.
        if (this.root == root) {
            return;
        }
        if (this.root != null) {
            // Detaches from the old root's observer so only one root drives shifting at a time.
            this.root.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        this.root = root;
        rootWidth = 0;
        rootHeight = 0;
        root.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * 根视图宽高改变时通知 listener; 只弱引用监听者。
     */
    public void addListenerToPassTime(Listener.GenericListener<ShifterEventInfo> listener) {
        listeners.add(listener);
    }

    public void addAlignment(Alignment alignment) {
        alignments.add(alignment);
    }

    /**
     * An explicit iterator lets detached views be removed during the same pass without a
     * ConcurrentModificationException.
     */
    private void shift() {
        for (Iterator<Alignment> it = alignments.iterator(); it.hasNext();) {
            Alignment alignment = it.next();
            if (alignment.view.getParent() == null) {
                // 视图已离开界面
                it.remove();
            } else {
                alignment.shift();
            }
        }
    }

    /** 对齐方式 */
    public enum Mode {
        /** 上边与参照视图的上边对齐 */
        AlginTop,
        /** 左边与参照视图的左边对齐 */
        AlginLeft
    }

    /**
     * 一种对齐: 参照视图、方式与偏移。
     */
    public static class Align {
        private final ViewGroup anchor;
        private final Mode mode;
        private final int offset;

        public Align(ViewGroup anchor, Mode mode, int offset) {
            this.anchor = anchor;
            this.mode = mode;
            this.offset = offset;
        }
    }

    /**
     * 一个要对齐的视图及其对齐方式。
     */
    public static class Alignment {
        private final View view;
        /**
         * One view can hold a top Align and a left Align to follow anchors on both axes. setAlign
         * appends and never replaces.
         */
        private final List<Align> aligns = new ArrayList<Align>();

        public Alignment(View view) {
            this.view = view;
        }

        public void setAlign(Align align) {
            aligns.add(align);
        }

        /**
         * Converts the anchor's screen position into the parent's coordinates as anchor minus
         * parent plus offset. Example: anchor top 300, parent top 100 and offset 8 give setY(208).
         * Any mode other than AlginTop moves X. When several Aligns share a mode, the last one
         * wins. The caller guarantees the parent is non-null.
         */
        private void shift() {
            View parent = (View) view.getParent();
            int[] parentLocation = new int[2];
            parent.getLocationOnScreen(parentLocation);
            for (Align align : aligns) {
                int[] anchorLocation = new int[2];
                align.anchor.getLocationOnScreen(anchorLocation);
                if (align.mode == Mode.AlginTop) {
                    view.setY(anchorLocation[1] - parentLocation[1] + align.offset);
                } else {
                    view.setX(anchorLocation[0] - parentLocation[0] + align.offset);
                }
            }
        }
    }

    /**
     * 根视图宽高改变的事件。
     */
    public static class ShifterEventInfo {
    }
}
