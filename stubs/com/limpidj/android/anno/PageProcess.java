// Stand-in for the annotation runtime com.limpidj.android.anno (not on Maven Central).
// The page lifecycle steps that BasePage reports to EventManager.sendToCycle.
package com.limpidj.android.anno;

public enum PageProcess {
    START, RESUME, PAUSE, STOP
}
