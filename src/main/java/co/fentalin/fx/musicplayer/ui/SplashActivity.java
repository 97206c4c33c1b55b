/*
 * Loads the media on the UI thread in onCreate. On success it starts MainActivity and finishes, so
 * Back does not return here; on failure it stays up behind an error dialog.
 */
package co.fentalin.fx.musicplayer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import co.fentalin.fx.musicplayer.R;

import com.zalsalin.sound.player.App;
import com.zalsalin.sound.player.util.Utility;

/**
 * The launcher: loads the media lists, then opens the main screen; a failed load shows an error
 * whose button finishes this screen.
 */
public class SplashActivity extends Activity {
	public static Activity _inst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_inst = this;
		if (App.loadMedia(this)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			Utility.viewInitErrorDialog(this, getString(R.string.error_msg02_load), getString(R.string.label_ok));
		}
	}
}
