package com.ellaza.android.mapbarmap.util.listener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <b>描述:</b>弱引用的 {@link Listener.GenericListener} 列表。<br>
 * 不阻止监听器被回收；已回收的在下次分发时移除。
 */
public class WeakGenericListeners<E> {

	private final ArrayList<WeakReference<Listener.GenericListener<E>>> listeners = new ArrayList<WeakReference<Listener.GenericListener<E>>>();

	public synchronized void add(Listener.GenericListener<E> listener) {
		listeners.add(new WeakReference<Listener.GenericListener<E>>(listener));
	}

	/**
	 * 移除该监听器的每一次加入。
	 */
	public synchronized void remove(Listener.GenericListener<E> listener) {
		for (Iterator<WeakReference<Listener.GenericListener<E>>> it = listeners.iterator(); it.hasNext();) {
			if (it.next().get() == listener) {
				it.remove();
			}
		}
	}

	/**
	 * 把事件交给仍然存活的监听器，按加入顺序。
	 */
	public void conveyEvent(E event) {
		ArrayList<Listener.GenericListener<E>> alive = new ArrayList<Listener.GenericListener<E>>();
		synchronized (this) {
			for (Iterator<WeakReference<Listener.GenericListener<E>>> it = listeners.iterator(); it.hasNext();) {
				Listener.GenericListener<E> listener = it.next().get();
				if (listener == null) {
					it.remove();
				} else {
					alive.add(listener);
				}
			}
		}
		for (Listener.GenericListener<E> listener : alive) {
			listener.onEvent(event);
		}
	}
}
