// Stand-in for TmcSections of the maker's native navigation engine (not obtainable): the traffic
// bar of a route, as states and the pixel where each section ends.
package com.ellaza.navi;

public class TmcSections {
	public int[] states;
	public int[] pixels;
	public int length;

	TmcSections(int[] states, int[] pixels) {
		this.states = states;
		this.pixels = pixels;
		this.length = states.length;
	}
}
