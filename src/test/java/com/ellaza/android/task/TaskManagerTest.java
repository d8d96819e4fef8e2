/*
 * Checks how TaskManager runs a chain of tasks on next(). Tasks start one at a time, and a task
 * that completes at once hands on to the following one. A task that never completes holds the
 * queue, and completing a task that isn't running changes nothing. Completion from a worker thread
 * starts the next task only once the main looper runs.
 */
package com.ellaza.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

	/**
	 * Names of tasks in the order their excute ran.
	 */
	private final List<String> started = new ArrayList<String>();

	private class DoneAtOnce extends BaseTask {
		private final String name;

		DoneAtOnce(String name) {
			this.name = name;
		}

		@Override
		public void excute() {
			started.add(name);
			// Completes inside excute, so the manager moves on within the same next() call.
			complate();
		}
	}

	private class Waiting extends BaseTask {
		@Override
		public void excute() {
			// Never completes by itself, so the queue stops here until the test completes it.
			started.add("waiting");
		}
	}

	@Test
	public void tasksRunInOrderAndEachWaitsForTheOneBeforeToComplete() throws Exception {
		TaskManager manager = TaskManager.getInstance();
		final Waiting waiting = new Waiting();
		manager.addTask(new DoneAtOnce("first")).addTask(waiting).addTask(new DoneAtOnce("last"));

		manager.next();
		assertEquals(Arrays.asList("first", "waiting"), started);
		assertSame(waiting, manager.getTask(Waiting.class));

		// A task that is not the running one hands nothing on.
		new DoneAtOnce("stray").complate();
		manager.next();
		assertEquals(Arrays.asList("first", "waiting"), started);

		// Completed on another thread, the next task starts on the main thread.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				waiting.complate();
			}
		});
		worker.start();
		// join makes sure complate has returned, so the unchanged list shows the next task was
		// posted to the main thread rather than run on the worker.
		worker.join();
		assertEquals(Arrays.asList("first", "waiting"), started);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("first", "waiting", "last"), started);
	}
}
