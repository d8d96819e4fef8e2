// Stand-in for the annotation runtime com.limpidj.android.anno (not on Maven Central).
// The page filter element of @Monitor(page = ...); the code only ever passes none.
package com.limpidj.android.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PageMonitor {
}
