/*
 * Smooths a stream of angles in radians over a sliding window of ten.
 */
package com.ellaza.android.manager.overlay;

import java.util.ArrayList;

/**
 * 对最近若干个角度按正弦、余弦求和后取平均方向
 */
public class AngleLowpassFilter {
	private ArrayList<Float> queue = new ArrayList<Float>();
	private final int LENGTH = 10;
	private float sumSin;
	private float sumCos;

	public void add(float angle) {
		sumSin += (float) Math.sin(angle);
		sumCos += (float) Math.cos(angle);

		queue.add(angle);
		// Evicting the oldest angle keeps both sums over the latest ten only.
		if (queue.size() > LENGTH) {
			float o = queue.remove(0);
			sumSin -= Math.sin(o);
			sumCos -= Math.cos(o);
		}
	}

	public float average() {
		// Returns NaN before any add.
		return (float) Math.atan2(sumSin / queue.size(), sumCos / queue.size());
	}
}
