// Stand-in for the NewbieGuide first-use guide library (com.app.hubert.guide, not on Maven Central).
// Told when a guide appears and when it is removed.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
