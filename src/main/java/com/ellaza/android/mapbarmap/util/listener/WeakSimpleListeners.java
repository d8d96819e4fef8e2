package com.ellaza.android.mapbarmap.util.listener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <b>描述:</b>弱引用的 {@link Listener.SimpleListener} 列表。<br>
 * 不阻止监听器被回收；已回收的在下次分发时移除。
 */
public class WeakSimpleListeners<E> {

	private final ArrayList<WeakReference<Listener.SimpleListener<E>>> listeners = new ArrayList<WeakReference<Listener.SimpleListener<E>>>();

	public synchronized void add(Listener.SimpleListener<E> listener) {
		listeners.add(new WeakReference<Listener.SimpleListener<E>>(listener));
	}

	/**
	 * 把事件交给仍然存活的监听器，按加入顺序。
	 */
	public void conveyEvent(E event) {
		ArrayList<Listener.SimpleListener<E>> alive = new ArrayList<Listener.SimpleListener<E>>();
		synchronized (this) {
			for (Iterator<WeakReference<Listener.SimpleListener<E>>> it = listeners.iterator(); it.hasNext();) {
				Listener.SimpleListener<E> listener = it.next().get();
				if (listener == null) {
					it.remove();
				} else {
					alive.add(listener);
				}
			}
		}
		for (Listener.SimpleListener<E> listener : alive) {
			listener.onEvent(event);
		}
	}
}
