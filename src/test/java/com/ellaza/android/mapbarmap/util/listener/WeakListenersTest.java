/*
 * Checks that WeakGenericListeners delivers each event only to listeners still strongly held, in
 * the order they were added, skipping one that has been garbage collected. Each recording listener
 * appends "name:event" to one shared list, so the whole delivery order can be compared at once.
 */
package com.ellaza.android.mapbarmap.util.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class WeakListenersTest {

	private final List<String> received = new ArrayList<String>();

	private Listener.GenericListener<String> recorder(final String name) {
		return new Listener.GenericListener<String>() {
			@Override
			public void onEvent(String event) {
				received.add(name + ":" + event);
			}
		};
	}

	/** Adds a listener that nothing else holds, and waits until it is collected. */
	private void addDeadListener(WeakGenericListeners<String> listeners) {
		Listener.GenericListener<String> dead = recorder("dead");
		listeners.add(dead);
		// The probe watches the listener without keeping it alive. Clearing the local and calling
		// System.gc up to 50 times gives the collector repeated chances, since a single call does
		// not guarantee collection.
		WeakReference<Object> probe = new WeakReference<Object>(dead);
		dead = null;
		for (int i = 0; i < 50 && probe.get() != null; i++) {
			System.gc();
		}
		// Fails early if collection never happened, so the delivery check never rests on a
		// listener that is still alive.
		assertNull("listener not collected", probe.get());
	}

	@Test
	public void eventsGoToTheListenersStillAliveInOrder() {
		WeakGenericListeners<String> listeners = new WeakGenericListeners<String>();
		// first and second stay referenced by locals for the whole test, so they cannot be
		// collected.
		Listener.GenericListener<String> first = recorder("first");
		Listener.GenericListener<String> second = recorder("second");
		listeners.add(first);
		addDeadListener(listeners);
		listeners.add(second);

		listeners.conveyEvent("e1");
		listeners.conveyEvent("e2");

		List<String> expected = new ArrayList<String>();
		expected.add("first:e1");
		expected.add("second:e1");
		expected.add("first:e2");
		expected.add("second:e2");
		assertEquals(expected, received);
	}
}
