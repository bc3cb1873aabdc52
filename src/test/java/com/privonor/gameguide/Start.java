/*
 * Starts the content server on port 8765 and launches whichever activity the manifest marks as
 * launcher. Once its grid has filled, it prints the title, the side menu's texts and the grid's
 * column names, then saves a PNG of the whole window. Native graphics mode makes the decor view
 * draw real pixels into the bitmap.
 */
package com.privonor.gameguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bellebex.core.entity.Column;
import com.bellebex.util.ResUtil;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import contentserver.ContentServer;

/**
 * The start (mvn -q test -Dtest=Start): serves the stub content server on this machine, launches
 * the manifest's launcher activity under Robolectric, prints what the main screen shows and writes
 * a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		ContentServer server = ContentServer.start(8765);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is read from the manifest's launch intent rather than named, so it follows
		// whatever activity is the launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		GridView grid = (GridView) activity.findViewById(ResUtil.getIdResId(activity, "gvGrid"));
		// Idles the main looper until the columns from the content server fill the grid, for up to
		// ten seconds.
		ScreenTestBase.waitFor(() -> grid.getCount() > 0);

		System.out.println("Title: " + activity.getTitle());
		StringBuilder menu = new StringBuilder("Side menu:");
		appendTexts((ViewGroup) activity.findViewById(ResUtil.getIdResId(activity, "flMenu")), menu);
		System.out.println(menu);
		StringBuilder columns = new StringBuilder("Grid:");
		for (int i = 0; i < grid.getCount(); i++) {
			columns.append(" [").append(((Column) grid.getItemAtPosition(i)).getName()).append(']');
		}
		System.out.println(columns);

		View screen = activity.getWindow().getDecorView();
		// The decor view gets its size from the layout pass in setup, and the bitmap matches it.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main-screen.png");
		server.stop();
	}

	/**
	 * Walks the view tree depth first. It writes the text of every TextView, which includes
	 * buttons since they extend it, and descends into groups. Other views are skipped.
	 */
	private static void appendTexts(ViewGroup group, StringBuilder out) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				out.append(" [").append(((TextView) child).getText()).append(']');
			} else if (child instanceof ViewGroup) {
				appendTexts((ViewGroup) child, out);
			}
		}
	}
}
