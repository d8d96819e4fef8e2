/*
 * Mirrors a HashSet of marks into the shared OverlayManager, so callers add and remove marks here
 * and the global manager follows. The manager is touched only when set membership actually
 * changes, so an add that is a duplicate under equals/hashCode, or a remove of an absent mark,
 * returns false and leaves it alone.
 */
package com.ellaza.android.manager.overlay.set;

import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;

import java.util.HashSet;
import java.util.Iterator;

/**
 * 基于 {@link CommonMark} 的集合类，内部可以直接添加删除 CommonMark，不需要通过 {@link OverlayManager}。
 */
public class OverlaySetManager {
	
	private OverlayManager overlayManager = OverlayManager.getInstance();
	
	private HashSet<CommonMark> overlaies = new HashSet<CommonMark>();

	public int size() {
		return overlaies.size();
	}
	
	public boolean add(CommonMark mark) {
		if (overlaies.add(mark)) {
			overlayManager.add(mark);
			return true;
		}
		return false;
	}
	
	public boolean remove(CommonMark mark) {
		if (overlaies.remove(mark)) {
			overlayManager.remove(mark);
			return true;
		}
		return false;
	}
	
	/**
	 * Removes through the iterator, so the set is not modified behind the loop, and drops each
	 * mark from OverlayManager before taking it out of the set.
	 */
	protected void clear() {
		Iterator<CommonMark> iterator = overlaies.iterator();
		while (iterator.hasNext()) {
			CommonMark mark = iterator.next();
			overlayManager.remove(mark);
			iterator.remove();
		}
	}
	
}
