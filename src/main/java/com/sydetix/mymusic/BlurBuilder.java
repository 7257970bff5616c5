package com.sydetix.mymusic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Makes a blurred background from what a view currently draws: the drawing is scaled down to a
 * fifth and box-blurred. Returns null when the view has no size yet (not laid out).
 */
public class BlurBuilder {

	private static final float BITMAP_SCALE = 0.2f;
	private static final int BLUR_RADIUS = 6;

	public static Bitmap blur(View v) {
		int width = Math.round(v.getWidth() * BITMAP_SCALE);
		int height = Math.round(v.getHeight() * BITMAP_SCALE);
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(BITMAP_SCALE, BITMAP_SCALE);
		v.draw(canvas);

		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] temp = new int[pixels.length];
		boxBlur(pixels, temp, width, height, 1, width);
		boxBlur(temp, pixels, height, width, width, 1);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	// Averages each pixel with its BLUR_RADIUS neighbours on either side along one direction:
	// "lines" lines of "length" pixels, step apart within a line, lineStep apart between lines
	private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(length - 1, i + BLUR_RADIUS); k++) {
					int p = in[base + k * step];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
