/*
 * An abstract route viewer that adds nothing to MapBaseViewer.
 */
package com.fenmerex.navi.viewer.base;

public abstract class RouteBaseViewer extends MapBaseViewer {
	
}
