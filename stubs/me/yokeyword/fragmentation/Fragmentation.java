/*
 * Stand-in for me.yokeyword.fragmentation.Fragmentation (global settings of the Fragmentation
 * library), which no reachable Maven repository serves. Only what MyApplication sets: a stack
 * view mode (NONE: no floating stack view; no other mode is offered), the debug flag and the
 * handler of transaction errors.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class Fragmentation {
    public static final int NONE = 0;

    private static volatile Fragmentation sInstance;

    private final boolean mDebug;
    private final ExceptionHandler mHandler;

    private Fragmentation(FragmentationBuilder builder) {
        mDebug = builder.mDebug;
        mHandler = builder.mHandler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /**
     * A transaction error (for example a commit after the state was saved): thrown in debug
     * mode, otherwise handed to the installed handler; the caller then goes on.
     */
    static void onException(RuntimeException e) {
        Fragmentation f = sInstance;
        if (f == null || f.mDebug) {
            throw e;
        }
        if (f.mHandler != null) {
            f.mHandler.onException(e);
        }
    }

    public static class FragmentationBuilder {
        private boolean mDebug;
        private ExceptionHandler mHandler;

        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            mHandler = handler;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
