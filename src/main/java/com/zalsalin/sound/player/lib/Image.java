/*
 * Decodes a bitmap from a resource or a file and scales it, with filtering, to exactly w by h
 * regardless of aspect ratio; a failed decode gives null instead of reaching createScaledBitmap.
 */
package com.zalsalin.sound.player.lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Image {
	public static Bitmap createScaledImage(Resources r, int resId, int w, int h) {
		return scale(BitmapFactory.decodeResource(r, resId), w, h);
	}

	/** Null when the file can't be decoded. */
	public static Bitmap createScaledImage(String path, int w, int h) {
		return scale(BitmapFactory.decodeFile(path), w, h);
	}

	private static Bitmap scale(Bitmap b, int w, int h) {
		return b == null ? null : Bitmap.createScaledBitmap(b, w, h, true);
	}
}
