/*
 * Runs a shell script through AdbManager.execute. The script writes 200000 bytes to standard
 * error, then one line to standard output. The test expects the run to end with that line as the
 * info and the error flag set.
 */
package com.ellaza.android.manager.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * A command run through AdbManager gives back what it wrote to standard output and to standard
 * error.
 */
@RunWith(RobolectricTestRunner.class)
public class AdbManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aCommandWritingMuchToStandardErrorEnds() throws Exception {
		final File command = folder.newFile("command.sh");
		// 200000 bytes is more than a pipe buffer usually holds, so the script finishes only if
		// standard error is drained while it runs.
		Files.write(command.toPath(), ("#!/bin/sh\n"
				+ "head -c 200000 /dev/zero | tr '\\0' w >&2\n"
				+ "echo done\n").getBytes(StandardCharsets.UTF_8));
		assertTrue(command.setExecutable(true));
		// Runs on a daemon thread, and get has a 20 s limit. A hang therefore fails the test with
		// a timeout instead of keeping the run alive.
		FutureTask<AdbManager.Response> run = new FutureTask<AdbManager.Response>(
				() -> AdbManager.getInstance().execute(command.getAbsolutePath()));
		Thread thread = new Thread(run);
		thread.setDaemon(true);
		thread.start();
		AdbManager.Response response = run.get(20, TimeUnit.SECONDS);
		assertEquals("done", response.getInfo());
		assertTrue(response.isError());
	}
}
