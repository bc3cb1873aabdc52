package com.privonor.gameguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.bellebex.util.ResUtil;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import contentserver.ContentServer;

/**
 * Serves the stub content server at the manifest's CONTENT_SERVER address while a test class runs.
 */
public abstract class ScreenTestBase {

	private static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ContentServer.start(8765);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, as background tasks post their answers. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@SuppressWarnings("unchecked")
	protected static <V extends View> V view(Activity activity, String idName) {
		return (V) activity.findViewById(ResUtil.getIdResId(activity, idName));
	}

	protected static String string(String name) {
		return app().getString(ResUtil.getStringResId(app(), name));
	}
}
