// Stand-in for the NewbieGuide first-use guide library (com.app.hubert.guide, not on Maven Central).
// Builds a guide for an activity. A guide is shown at most setShowCounts times per label (the
// count is kept in the app's preferences) unless alwaysShow is set.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private int showCounts = 1;
        private boolean alwaysShow;
        private OnGuideChangedListener onGuideChangedListener;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            onGuideChangedListener = listener;
            return this;
        }

        /** Shows the guide and returns its controller, or returns null when the label was shown often enough. */
        public Controller show() {
            SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            int shown = prefs.getInt(label, 0);
            if (!alwaysShow && shown >= showCounts) {
                return null;
            }
            prefs.edit().putInt(label, shown + 1).apply();
            Controller controller = new Controller(activity, pages, onGuideChangedListener);
            controller.show();
            return controller;
        }
    }
}
