/*
 * Routes the Back key to the shared screen stack: toPreviousView pops and finishes the top screen
 * without a result, and Back is consumed here.
 */
package co.fentalin.fx.musicplayer.ui;

import android.app.ListActivity;
import android.view.KeyEvent;

import com.zalsalin.sound.player.App;

public class BaseListActivity extends ListActivity {

	public void toPreviousView() {
		App.screen_manager.popScreen(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toPreviousView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
