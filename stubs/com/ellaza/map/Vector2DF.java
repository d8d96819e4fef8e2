// Stand-in for Vector2DF of the maker's native map renderer (not obtainable): a pair of floats.
package com.ellaza.map;

public class Vector2DF {
	public float x;
	public float y;

	public Vector2DF() {
	}

	public Vector2DF(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vector2DF other) {
		x = other.x;
		y = other.y;
	}
}
