/*
 * Declares a DialogHelper subtype that adds no members of its own.
 */
package com.fenmerex.navi.viewer.widget.dialog;

public class SafeRouteDialogHelper extends DialogHelper {
}
