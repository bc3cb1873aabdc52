package com.privonor.gameguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.bellebex.core.entity.Column;
import com.bellebex.util.ResUtil;
import com.privonor.gameguide.activity.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

	/** Starts MainActivity as the launcher does and waits for its grid. */
	protected static ActivityController<MainActivity> startMain() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		GridView grid = view(controller.get(), "gvGrid");
		waitFor(() -> grid.getCount() > 0);
		return controller;
	}

	/** Clicks the main grid's cell of that name and returns the intent it started. */
	protected static Intent clickCell(MainActivity main, String name) {
		GridView grid = view(main, "gvGrid");
		for (int i = 0; i < grid.getCount(); i++) {
			if (((Column) grid.getItemAtPosition(i)).getName().equals(name)) {
				grid.performItemClick(grid.getChildAt(i), i, i);
			}
		}
		return shadowOf(main).getNextStartedActivity();
	}

	/** Starts the activity of the intent, as the system would. */
	protected static <A extends Activity> A launch(Class<A> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** An online config param, where MobclickAgent's stand-in reads it. */
	protected static void setConfig(String key, String value) {
		app().getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** Installs an app with a launcher activity. */
	protected static void install(String packageName) throws Exception {
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
	}
}
