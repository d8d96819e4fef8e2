package com.ellaza.android.mapbarmap.util.compartor;

import java.util.Comparator;

/**
 * <b>描述:</b>自然顺序的逆序，如 TreeMap 中大的在前。
 */
public class ReverseComparator<T extends Comparable<? super T>> implements Comparator<T> {

	@Override
	public int compare(T a, T b) {
		return b.compareTo(a);
	}
}
