// Stand-in for the NewbieGuide first-use guide library (com.app.hubert.guide, not on Maven Central).
// Shows a guide's pages one after the other over the activity's content and tells the listener
// when the guide appears and when it is removed.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {

    private final Activity activity;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private int index = -1;
    private View current;

    public Controller(Activity activity, List<GuidePage> pages, OnGuideChangedListener listener) {
        this.activity = activity;
        this.pages = pages;
        this.listener = listener;
    }

    public void show() {
        showNextPage();
        if (listener != null) {
            listener.onShowed(this);
        }
    }

    /** Replaces the current page by the next one, or removes the guide after the last page. */
    public void showNextPage() {
        if (index + 1 >= pages.size()) {
            remove();
            return;
        }
        detach();
        index++;
        current = pages.get(index).createView(activity, this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (current == null) {
            return;
        }
        detach();
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    private void detach() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }
}
