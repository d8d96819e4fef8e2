// Stand-in for SegmentAttributes of the maker's native navigation engine (not obtainable).
package com.ellaza.navi;

public class SegmentAttributes {
	public String name;
	public int priority;

	SegmentAttributes(String name, int priority) {
		this.name = name;
		this.priority = priority;
	}
}
