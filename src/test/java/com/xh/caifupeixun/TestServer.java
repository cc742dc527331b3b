package com.xh.caifupeixun;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stand-in server once per test JVM on a free loopback port and points Urls at it. */
public final class TestServer {
	private TestServer() {
	}

	private static StubServer server;

	public static synchronized void start() throws java.io.IOException {
		if (System.getProperty("caifupeixun.server") == null) {
			server = StubServer.start(0);
			System.setProperty("caifupeixun.server", "http://127.0.0.1:" + server.port() + "/");
		}
	}

	/** The server started here; holding its lock keeps its replies back. */
	public static StubServer server() {
		return server;
	}

	/** Runs the paused main looper until the condition holds (replies arrive on worker threads). */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
