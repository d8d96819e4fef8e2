// Stand-in for NotchFit (com.wcl.notchfit, not on Maven Central).
// How the activity uses the screen.
package com.wcl.notchfit.args;

public enum NotchScreenType {
    FULL_SCREEN
}
