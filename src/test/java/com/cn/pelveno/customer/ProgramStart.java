/*
 * Starts the app for a person to look at outside a test run. main runs a Robolectric-annotated
 * nested class through JUnitCore, and that class starts the backend replacement, builds the
 * launcher screen, walks its view tree for texts and draws it into a PNG. The exit code is 0 only
 * when the run succeeded, and any failure traces are printed to standard error first.
 */
package com.cn.pelveno.customer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.pelveno.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the program in its host: starts the backend replacement, points the base-URL setting at it,
 * launches the launcher screen (Welcome_Activity) under Robolectric, prints the texts on the screen
 * and saves a picture of it as target/start-screen.png. Not a test: run it with the README's command.
 */
public class ProgramStart {

	public static void main(String[] args) {
		// Set before JUnitCore starts the Robolectric runner, so the runner reads it when it
		// starts.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Host.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * NATIVE graphics mode makes Robolectric render real pixels, which the saved picture depends
	 * on.
	 */
	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Host {

		@Test
		public void start() throws Exception {
			BackendServer server = new BackendServer(0).start();
			// The property is set before the screen is built, so any request the screen sends on
			// start goes to this server.
			System.setProperty("pelveno.base.url", server.getBaseUrl());
			System.out.println("Backend replacement at " + server.getBaseUrl());
			try {
				Welcome_Activity activity = Robolectric.buildActivity(Welcome_Activity.class).setup().get();
				// Runs the work the screen posted during start-up before its texts and size are
				// read.
				shadowOf(Looper.getMainLooper()).idle();
				View root = activity.getWindow().getDecorView();
				System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
				printTexts(root);
				Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(picture));
				File file = new File("target", "start-screen.png");
				file.getParentFile().mkdirs();
				try (FileOutputStream out = new FileOutputStream(file)) {
					picture.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("Picture saved to " + file.getAbsolutePath());
			} finally {
				// The server is stopped in finally, so a failed launch still releases its port.
				server.stop();
			}
		}

		private static void printTexts(View view) {
			// An invisible or gone view is skipped along with all of its children.
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("  " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					printTexts(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
