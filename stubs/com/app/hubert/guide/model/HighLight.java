// Stand-in for the NewbieGuide first-use guide library (com.app.hubert.guide, not on Maven Central).
// A view the guide leaves visible through its dimmed background, cut out in the given shape.
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {

    public enum Shape {
        RECTANGLE, CIRCLE
    }

    final View view;
    final Shape shape;
    final HighlightOptions options;

    HighLight(View view, Shape shape, HighlightOptions options) {
        this.view = view;
        this.shape = shape;
        this.options = options;
    }
}
