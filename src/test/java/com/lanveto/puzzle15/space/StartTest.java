/*
 * Robolectric tests of the splash delay, run against the paused main looper with native graphics
 * so the menu can be rendered to real pixels. The first test checks the delay from both sides of
 * its end, then draws the menu's decor view into a bitmap and writes it as a PNG. The second
 * checks that leaving the splash early starts nothing.
 */
package com.lanveto.puzzle15.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as a user sees it: the splash screen, then after 2 s the main menu, saved as a PNG.
 * This is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void splashOpensMainMenuAfterTwoSeconds() throws Exception {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		// Nothing at 1.9 s and the menu at 2.0 s pins the delay between 1900 and 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainActivity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Lets layout finish so the decor view has a size; createBitmap fails on a zero width or
		// height.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = menu.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(bitmap));
		// Relative to the working directory of the test run.
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main menu screen saved to " + png.getAbsolutePath());
	}

	@Test
	public void backDuringSplashOpensNothing() {
		ActivityController<SplashScreen> splash =
				Robolectric.buildActivity(SplashScreen.class).setup();
		// After Back and destroy, the full 2 s passes and still no activity may be started.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
	}
}
