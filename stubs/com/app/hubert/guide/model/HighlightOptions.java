// Stand-in for the NewbieGuide first-use guide library (com.app.hubert.guide, not on Maven Central).
// Extra drawing for a highlight.
package com.app.hubert.guide.model;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

public class HighlightOptions {

    final OnHighlightDrewListener onHighlightDrewListener;

    private HighlightOptions(Builder builder) {
        onHighlightDrewListener = builder.onHighlightDrewListener;
    }

    public static class Builder {
        private OnHighlightDrewListener onHighlightDrewListener;

        public Builder setOnHighlightDrewListener(OnHighlightDrewListener listener) {
            onHighlightDrewListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return new HighlightOptions(this);
        }
    }
}
