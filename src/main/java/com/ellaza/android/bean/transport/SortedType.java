package com.ellaza.android.bean.transport;

/**
 * Kind of a request as the sorting station sees it.
 */
public enum SortedType {
	Unknown
}
