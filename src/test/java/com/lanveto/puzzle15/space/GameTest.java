/*
 * Robolectric tests that drive the game through its screens: gallery to game, winning by touch,
 * D-pad moves, continue, rotation, preview, options, shuffle solvability and stats. The helpers
 * start Game with a difficulty extra, find its board and advance the paused main looper, whose
 * clock moves with idleFor, so chronometer times can be asserted exactly. Several tests load a
 * fixed board through restoreGame and then set mEmptyIndex by hand, because restoreGame fills only
 * the tiles.
 */
package com.lanveto.puzzle15.space;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * In problemToArray form, -1 is the gap: tile 1 sits in cell 0 and the gap in cell 1, so
	 * sliding that one tile right solves the board.
	 */
	private static final int[] ONE_MOVE_FROM_SOLVED = { 1, -1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };

	private ActivityController<Game> startGame(int difficulty) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Game.class)
				.putExtra(Game.KEY_DIFFICULTY, difficulty);
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class, intent).setup();
		// Runs work posted during setup before any assertion sees the activity.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static GameView board(Game game) {
		return (GameView) game.findViewById(R.id.puzzle);
	}

	private static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Finds the centre of a cell the way GameBase.cellAt does. In a 400 px square view a cell is
	 * 100 px, so cell 15 is hit at (350, 350).
	 */
	private static void tap(GameView view, int cell) {
		float size = Math.min(view.getWidth(), view.getHeight()) / 4f;
		float x = (cell % 4 + 0.5f) * size, y = (cell / 4 + 0.5f) * size;
		long now = SystemClock.uptimeMillis();
		// Down, move and up at one point give a zero drag offset, so only the drop decides whether
		// the tile moves.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		}
	}

	@Test
	public void newGameFromGalleryDealsShuffledBoardOfChosenImage() {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.new_button).performClick();
		Intent toGallery = shadowOf(menu).getNextStartedActivity();
		SelGallery gallery = Robolectric.buildActivity(SelGallery.class, toGallery).setup().get();
		Gallery images = (Gallery) gallery.findViewById(R.id.examplegallery);
		assertEquals(6, images.getAdapter().getCount());
		// Calls onItemClick with position 3, which is IMAGES[3].
		images.performItemClick(null, 3, 3);

		Intent toGame = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Game.class.getName(), toGame.getComponent().getClassName());
		assertEquals(3, toGame.getIntExtra(Game.KEY_DIFFICULTY, -1));
		assertTrue(gallery.isFinishing());
		assertEquals(3, PrefUtil.getPref(gallery, Game.KEY_SEL_INDEX, 0));

		Game game = Robolectric.buildActivity(Game.class, toGame).setup().get();
		assertEquals(3, board(game).selIndex);
		// newGame reshuffles until some tile is off its own cell, so a fresh deal never counts as
		// solved.
		assertFalse(board(game).checkSolved());
		assertTrue(game.isRunning);
		SharedPreferences stats = game.getSharedPreferences("puzzle15Space", Context.MODE_PRIVATE);
		assertEquals(1, new statsData(1, stats).played);
	}

	@Test
	public void winByTouchIsShownAndCountedOnce() {
		Game game = startGame(0).get();
		GameView view = board(game);
		// All-zero hint colours; restoreGame leaves mEmptyIndex alone, hence the next line.
		view.restoreGame(ONE_MOVE_FROM_SOLVED, new int[16]);
		view.mEmptyIndex = 1;
		// 65 s on the clock, shown as 1:05 in the record line and in Stats.
		pass(65000);
		tap(view, 15);  // not beside the gap: nothing moves
		assertArrayEquals(ONE_MOVE_FROM_SOLVED, view.problemToArray());

		tap(view, 0);
		TextView status = (TextView) game.findViewById(R.id.game_text);
		assertEquals(View.VISIBLE, status.getVisibility());
		assertEquals("Record Time: 1:05", status.getText().toString());
		int[] solved = view.problemToArray();
		// A tap after the win must leave the board as it is and must not count a second win, which
		// the won check below relies on.
		tap(view, 0);
		assertArrayEquals(solved, view.problemToArray());

		Stats stats = Robolectric.setupActivity(Stats.class);
		assertEquals("1:05", ((TextView) stats.findViewById(R.id.t1r2c2)).getText().toString());
		assertEquals(1, new statsData(1, game.getSharedPreferences("puzzle15Space", 0)).won);
	}

	@Test
	public void dpadSlidesTheTileOnThatSideOfTheGap() {
		GameView view = board(startGame(0).get());
		view.restoreGame(ONE_MOVE_FROM_SOLVED, new int[16]);
		view.mEmptyIndex = 1;
		// The gap is in the top row, so beside returns -1 for UP. DOWN then moves tile 5 from cell
		// 5 into cell 1; UP sends it back and LEFT slides tile 1 from cell 0 into cell 1.
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);  // nothing above the top row
		assertArrayEquals(ONE_MOVE_FROM_SOLVED, view.problemToArray());
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
		assertEquals(5, view.problemToArray()[1]);
		assertEquals(-1, view.problemToArray()[5]);
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
		view.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		assertTrue(view.isSolved());
	}

	@Test
	public void continueRestoresBoardImageAndTime() {
		// Stored first, so the continued game can show image 2 as asserted below.
		PrefUtil.updatePref(RuntimeEnvironment.getApplication(), Game.KEY_SEL_INDEX, 2);
		ActivityController<Game> first = startGame(2);
		int[] board = board(first.get()).problemToArray();
		int[] hints = board(first.get()).stateToArray();
		pass(30000);
		// Continue below must find whatever pause and stop left behind.
		first.pause().stop();
		long ms = first.get().getMsElapsed();

		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(R.id.continue_button).performClick();
		Intent toGame = shadowOf(menu).getNextStartedActivity();
		Game game = Robolectric.buildActivity(Game.class, toGame).setup().get();
		assertArrayEquals(board, board(game).problemToArray());
		assertArrayEquals(hints, board(game).stateToArray());
		assertEquals(2, board(game).selIndex);
		// Equal to the stored time, so no time passes while the game is away.
		assertEquals(ms, game.getMsElapsed());
		assertTrue(ms >= 30000);
		assertTrue(game.isRunning);
	}

	@Test
	public void rotationKeepsBoardAndTime() {
		ActivityController<Game> controller = startGame(0);
		int[] board = board(controller.get()).problemToArray();
		pass(10000);
		controller.recreate();
		Game game = controller.get();
		assertArrayEquals(board, board(game).problemToArray());
		// The time survives recreate without being reset or counted twice.
		assertTrue(game.getMsElapsed() >= 10000 && game.getMsElapsed() < 11000);
		assertTrue(game.isRunning);
	}

	@Test
	public void viewButtonPreviewsChosenImageAndBackCloses() {
		PrefUtil.updatePref(RuntimeEnvironment.getApplication(), Game.KEY_SEL_INDEX, 3);
		Game game = startGame(3).get();
		game.findViewById(R.id.view_button).performClick();
		Preview preview = Robolectric.buildActivity(Preview.class, shadowOf(game).getNextStartedActivity())
				.setup().get();
		ImageView image = (ImageView) preview.findViewById(R.id.preview);
		// selIndex 3 maps to IMAGES[3], which is default_image4.
		assertEquals(R.drawable.default_image4, shadowOf(image.getDrawable()).getCreatedFromResId());
		preview.findViewById(R.id.back_button).performClick();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void optionsHideClockAndShowNumbers() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("time", false).putBoolean("show_numbers", true).commit();
		Game game = startGame(0).get();
		assertEquals(View.INVISIBLE, game.findViewById(R.id.chronometer).getVisibility());
		// With "time" off, the clock is hidden and does not run.
		assertFalse(game.isRunning);
		assertTrue(board(game).mShowNumbers);
	}

	@Test
	public void shuffledBoardIsSolvableAndUnsolved() {
		GameView view = board(startGame(0).get());
		for (int n = 0; n < 20; n++) {
			// blankFirst 1 makes cell 0 the gap's own cell; newGame does not use the chronometer,
			// so null is allowed.
			view.newGame(null, 1, null);
			assertFalse(view.checkSolved());
			// Each move swaps the gap (as tile 0, whose own cell is 0) with a neighbour, so the
			// permutation's parity must equal that of the gap's distance from cell 0.
			int[] cells = view.problemToArray();
			int gap = view.mEmptyIndex;
			assertEquals(-1, cells[gap]);
			// Tiles then number 1 to 15, so writing 0 at the gap turns the cells into a
			// permutation of 0 to 15.
			cells[gap] = 0;
			boolean[] seen = new boolean[16];
			int cycles = 0;
			for (int i = 0; i < 16; i++) {
				if (!seen[i]) cycles++;
				// Walks one cycle, marking each cell once; a fixed point counts as its own cycle.
				for (int j = i; !seen[j]; j = cells[j]) seen[j] = true;
			}
			// A permutation of 16 items with c cycles has parity (16 - c) mod 2; the gap's row
			// plus column is its distance from cell 0. A gap in cell 5 is 2 steps away, so the
			// permutation must be even.
			assertEquals((gap / 4 + gap % 4) % 2, (16 - cycles) % 2);
		}
	}

	@Test
	public void statsKeepAverageAndRecord() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("puzzle15Space", 0);
		statsData stats = new statsData(1, prefs);
		// addWon reports a new record: 60 s is the first win, 30 s beats it and 90 s does not. The
		// average is (60000 + 30000 + 90000) / 3 = 60000.
		assertTrue(stats.addWon(prefs.edit(), 60000));
		assertTrue(stats.addWon(prefs.edit(), 30000));
		assertFalse(stats.addWon(prefs.edit(), 90000));
		assertEquals(30000, stats.fastest);
		assertEquals(60000, stats.average);
		// 125400 ms is 125 s, shown as 2:05 with the fraction dropped; zero and negative times
		// show no time.
		assertEquals("2:05", Stats.convertMsToString(125400));
		assertEquals("--:--", Stats.convertMsToString(0));
		assertEquals("--:--", Stats.convertMsToString(-1));
	}
}
