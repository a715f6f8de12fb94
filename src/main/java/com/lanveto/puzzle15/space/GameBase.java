package com.lanveto.puzzle15.space;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;

import java.util.Random;

/**
 * The 4 x 4 board under GameView: its tiles, moves, solved check, restore and drawing. mTiles
 * holds a tile per cell and null at the gap; each tile's mNumber is the cell it belongs in.
 */
public class GameBase extends View {
	/**
	 * The pictures by selIndex, as Preview maps them.
	 */
	public static final int[] IMAGES = { R.drawable.default_image, R.drawable.default_image2,
			R.drawable.default_image3, R.drawable.default_image4, R.drawable.default_image5,
			R.drawable.default_image6 };

	protected static final int SIZE = 4;
	protected int mSizeSqr = SIZE * SIZE;
	protected Tile[] mTiles = new Tile[mSizeSqr];
	protected int mEmptyIndex;
	public int selIndex;
	public boolean mShowNumbers;
	protected boolean mSolved;
	protected boolean won;

	// The tile under the finger (-1 for none), the way to the gap and how far it has followed.
	private int mGrabbed = -1;
	private int mDx, mDy;
	private float mDownX, mDownY, mOffset;

	private final Random mRandom = new Random();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap mImage;
	private int mImageIndex = -1;

	public GameBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Takes the given tiles, or with none deals a new board: the gap's own cell is the first
	 * when blankFirst is 1 and the last when 0, and random legal moves shuffle it until it is
	 * not solved. The chronometer is left to Game.
	 */
	public void newGame(Tile[] tiles, int blankFirst, Chronometer chronometer) {
		if (tiles != null) {
			mTiles = tiles;
			for (int i = 0; i < mSizeSqr; i++) {
				if (tiles[i] == null) mEmptyIndex = i;
			}
		} else {
			for (int i = 0; i < mSizeSqr; i++) {
				mTiles[i] = new Tile(i, 1);
			}
			mEmptyIndex = blankFirst == 1 ? 0 : mSizeSqr - 1;
			mTiles[mEmptyIndex] = null;
			do {
				for (int n = 0; n < 200; n++) {
					int cell = beside(mEmptyIndex, KeyEvent.KEYCODE_DPAD_UP + mRandom.nextInt(4));
					if (cell >= 0) moveTile(cell);
				}
			} while (onOwnCells());
		}
		mSolved = false;
		won = false;
		invalidate();
	}

	public boolean checkSolved() {
		mSolved = onOwnCells();
		return mSolved;
	}

	public boolean isSolved() {
		return mSolved;
	}

	/**
	 * Rebuilds the tiles from the arrays of GameView.problemToArray and stateToArray.
	 */
	public void restoreGame(int[] numbers, int[] colors) {
		for (int i = 0; i < mSizeSqr; i++) {
			mTiles[i] = numbers[i] == -1 ? null : new Tile(numbers[i], colors[i]);
		}
		invalidate();
	}

	public void grabTile(float x, float y) {
		int cell = cellAt(x, y);
		mDx = mEmptyIndex % SIZE - cell % SIZE;
		mDy = mEmptyIndex / SIZE - cell / SIZE;
		mGrabbed = cell >= 0 && Math.abs(mDx) + Math.abs(mDy) == 1 ? cell : -1;
		mDownX = x;
		mDownY = y;
		mOffset = 0;
	}

	/**
	 * The grabbed tile follows the finger toward the gap, by one cell at the most.
	 */
	public void dragTile(float x, float y) {
		if (mGrabbed < 0) return;
		mOffset = Math.max(0, Math.min(cellSize(), (x - mDownX) * mDx + (y - mDownY) * mDy));
		invalidate();
	}

	public void dropTile(float x, float y) {
		if (mGrabbed >= 0) moveTile(mGrabbed);
		mGrabbed = -1;
	}

	/**
	 * A D-pad arrow slides the tile on that side of the gap into it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode < KeyEvent.KEYCODE_DPAD_UP || keyCode > KeyEvent.KEYCODE_DPAD_RIGHT) {
			return super.onKeyDown(keyCode, event);
		}
		int cell = beside(mEmptyIndex, keyCode);
		if (!mSolved && cell >= 0) {
			moveTile(cell);
			checkSolved();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(getResources().getColor(R.color.puzzle_background));
		int index = selIndex >= 0 && selIndex < IMAGES.length ? selIndex : 0;
		if (mImageIndex != index) {
			mImage = BitmapFactory.decodeResource(getResources(), IMAGES[index]);
			mImageIndex = index;
		}
		float size = cellSize();
		int w = mImage.getWidth() / SIZE, h = mImage.getHeight() / SIZE;
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(size / 3);
		for (int i = 0; i < mSizeSqr; i++) {
			Tile tile = mTiles[i];
			if (tile == null) continue;
			float left = i % SIZE * size, top = i / SIZE * size;
			if (i == mGrabbed) {
				left += mOffset * mDx;
				top += mOffset * mDy;
			}
			RectF cell = new RectF(left, top, left + size, top + size);
			int col = tile.mNumber % SIZE, row = tile.mNumber / SIZE;
			canvas.drawBitmap(mImage, new Rect(col * w, row * h, col * w + w, row * h + h), cell, null);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(getResources().getColor(
					tile.mColor == 1 ? R.color.puzzle_hint_1 : R.color.puzzle_hint_0));
			canvas.drawRect(cell, mPaint);
			if (mShowNumbers) {
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(getResources().getColor(R.color.puzzle_foreground));
				canvas.drawText(String.valueOf(tile.mNumber), cell.centerX(), cell.centerY() + size / 9, mPaint);
			}
		}
	}

	private void moveTile(int cell) {
		Tile tile = mTiles[cell];
		mTiles[mEmptyIndex] = tile;
		mTiles[cell] = null;
		tile.mColor = tile.mNumber == mEmptyIndex ? 1 : 0;
		mEmptyIndex = cell;
		invalidate();
	}

	private boolean onOwnCells() {
		for (int i = 0; i < mSizeSqr; i++) {
			if (mTiles[i] != null && mTiles[i].mNumber != i) return false;
		}
		return true;
	}

	/**
	 * The cell on the given D-pad side of cell, or -1 past the board's edge.
	 */
	private int beside(int cell, int keyCode) {
		int row = cell / SIZE, col = cell % SIZE;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT: return col > 0 ? cell - 1 : -1;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return col < SIZE - 1 ? cell + 1 : -1;
		case KeyEvent.KEYCODE_DPAD_UP: return row > 0 ? cell - SIZE : -1;
		default: return row < SIZE - 1 ? cell + SIZE : -1;
		}
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / (float) SIZE;
	}

	private int cellAt(float x, float y) {
		float size = cellSize();
		if (size <= 0 || x < 0 || y < 0 || x >= size * SIZE || y >= size * SIZE) return -1;
		return (int) (y / size) * SIZE + (int) (x / size);
	}
}
