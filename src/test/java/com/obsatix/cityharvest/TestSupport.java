/*
 * Starts the stub ContentServer on stubs/content and polls a condition while running the main
 * looper, so results posted by background downloads land between checks.
 */
package com.obsatix.cityharvest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obsatix.cityharvest.stub.ContentServer;

import java.io.File;
import java.util.concurrent.Callable;

/** Starts the content server and waits for the app's background work, running the main looper meanwhile. */
public class TestSupport {

	public static void startServer() throws Exception {
		// The directory is relative to the working directory, so the tests run from the project
		// root.
		ContentServer.start(new File("stubs/content"));
	}

	/** Runs the main looper until the condition holds; fails after timeoutMs. */
	public static void waitUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Posted main-thread work runs before each check, so a callback already posted is seen
			// at once.
			shadowOf(Looper.getMainLooper()).idle();
			Boolean ok;
			try {
				ok = condition.call();
			} catch (RuntimeException e) {
				ok = false;
			}
			if (Boolean.TRUE.equals(ok)) {
				return;
			}
			// The deadline is checked after one last try, so a condition that holds just at the
			// deadline still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// The short sleep gives background threads time to finish and post.
			Thread.sleep(50);
		}
	}
}
