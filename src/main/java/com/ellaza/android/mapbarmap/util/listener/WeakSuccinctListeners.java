package com.ellaza.android.mapbarmap.util.listener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <b>描述:</b>弱引用的 {@link Listener.SuccinctListener} 列表。<br>
 * 不阻止监听器被回收；已回收的在下次分发时移除。
 */
public class WeakSuccinctListeners {

	private final ArrayList<WeakReference<Listener.SuccinctListener>> listeners = new ArrayList<WeakReference<Listener.SuccinctListener>>();

	public synchronized void add(Listener.SuccinctListener listener) {
		listeners.add(new WeakReference<Listener.SuccinctListener>(listener));
	}

	/**
	 * 通知仍然存活的监听器，按加入顺序。
	 */
	public void conveyEvent() {
		ArrayList<Listener.SuccinctListener> alive = new ArrayList<Listener.SuccinctListener>();
		synchronized (this) {
			for (Iterator<WeakReference<Listener.SuccinctListener>> it = listeners.iterator(); it.hasNext();) {
				Listener.SuccinctListener listener = it.next().get();
				if (listener == null) {
					it.remove();
				} else {
					alive.add(listener);
				}
			}
		}
		for (Listener.SuccinctListener listener : alive) {
			listener.onEvent();
		}
	}
}
