/*
 * Callback for a click that reports a single int.
 */
package com.ellaza.android.intermediate.map;

public interface OnExplorerLayerListener{
	public void onClick(int x);
}
