/*
 * Shows every picture in GameBase.IMAGES in a Gallery and turns a tap into a started game. The
 * adapter uses the list position as item, id and index into IMAGES, so a tapped position is
 * already a valid image index. The click handler commits that index to the preferences before
 * starting Game, then closes the picker.
 */
package com.lanveto.puzzle15.space;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Image picker for a new game. Tapping image N saves N as the selected image and starts Game
 * with N as the difficulty extra.
 */
public class SelGallery extends Activity implements OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);

		Gallery gallery = (Gallery) findViewById(R.id.examplegallery);
		gallery.setAdapter(new ImageAdapter());
		gallery.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// PrefUtil commits synchronously, so the index is stored before Game is launched.
		PrefUtil.updatePref(getApplicationContext(), Game.KEY_SEL_INDEX, position);
		Intent intent = new Intent(this, Game.class);
		intent.putExtra(Game.KEY_DIFFICULTY, position);
		startActivity(intent);
		// Finishing takes the picker off the back stack, so Back from Game does not return to it.
		finish();
	}

	private class ImageAdapter extends BaseAdapter {
		private final int mGalleryItemBackground;

		ImageAdapter() {
			// Reads the theme's galleryItemBackground, falling back to 0 when it is unset; the
			// TypedArray is recycled once the id is copied.
			TypedArray a = obtainStyledAttributes(R.styleable.GalleryTheme);
			mGalleryItemBackground = a.getResourceId(
					R.styleable.GalleryTheme_android_galleryItemBackground, 0);
			a.recycle();
		}

		public int getCount() {
			// Tied to IMAGES, so positions run 0 to 5, the range GameBase.onDraw accepts for
			// selIndex.
			return GameBase.IMAGES.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh ImageView per call, fixed at 150 by 150 pixels and stretched to fit by
			// FIT_XY.
			ImageView image = new ImageView(SelGallery.this);
			image.setImageResource(GameBase.IMAGES[position]);
			image.setLayoutParams(new Gallery.LayoutParams(150, 150));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setBackgroundResource(mGalleryItemBackground);
			return image;
		}
	}
}
