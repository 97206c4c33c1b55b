/*
 * Draws the seven custom band levels as bars that grow up or down from the middle of a surface,
 * and turns touches into new levels. onTouch maps the touch point to a band and a level, stores it
 * in row 6 of App.ge_setting, redraws, and applies the settings through
 * DolbySettingActivity.setAllDolbySettings. The first drawing happens in surfaceCreated, since
 * there is no canvas before then.
 */
package com.zalsalin.sound.player.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import co.fentalin.fx.musicplayer.ui.DolbySettingActivity;

import com.zalsalin.sound.player.App;
import com.zalsalin.sound.player.util.Utility;

/**
 * The custom EQ graph: the seven band levels of the custom row of App.ge_setting as bars. A touch
 * sets the band under the finger to the level at its height and applies the settings.
 */
public class GraphicsView implements View.OnTouchListener, SurfaceHolder.Callback {
	private static final int CUSTOM = 6;
	private static final int BANDS = 7;

	private final SurfaceView sv;
	private final Paint paint = new Paint();

	public GraphicsView(Activity activity, SurfaceView sv, float swidth, float sheight, int width, int height) {
		this.sv = sv;
		paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
		sv.getHolder().addCallback(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return false;
		// x splits the width into seven equal bands: on a 700-px view, x=350 gives 350*7/700 =
		// 3.5, cast to band 3; x at the right edge gives 7, which is clamped to 6.
		int band = Utility.limit((int) (event.getX() * BANDS / v.getWidth()), 0, BANDS - 1);
		// The top maps to 10, the middle to 0 and the bottom to -10: y at a quarter of the height
		// gives 10 - 5 = 5; a y outside the view is clamped below.
		int level = Math.round(10f - 20f * event.getY() / v.getHeight());
		App.ge_setting[CUSTOM][band + 1] = Utility.limit(level, -10, 10);
		draw();
		DolbySettingActivity.setAllDolbySettings(App.ge_select, App.ge_select);
		return true;
	}

	/** Without a surface there is no canvas, and nothing is drawn. */
	private void draw() {
		SurfaceHolder holder = sv.getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) return;
		canvas.drawColor(Color.BLACK);
		float barWidth = canvas.getWidth() / (float) BANDS;
		float middle = canvas.getHeight() / 2f;
		for (int i = 0; i < BANDS; i++) {
			// A level of 10 reaches the top and -10 the bottom; min and max keep the rectangle's
			// top above its bottom for negative levels.
			float top = middle - App.ge_setting[CUSTOM][i + 1] * middle / 10f;
			canvas.drawRect(i * barWidth + 2, Math.min(top, middle), (i + 1) * barWidth - 2, Math.max(top, middle), paint);
		}
		holder.unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		draw();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
