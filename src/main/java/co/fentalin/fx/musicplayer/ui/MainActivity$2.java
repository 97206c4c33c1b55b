package co.fentalin.fx.musicplayer.ui;

import android.view.MotionEvent;
import android.view.View;

import co.fentalin.efusion.ScreenManager;

import com.zalsalin.sound.player.App;

class MainActivity$2 implements View.OnTouchListener {
		
	final MainActivity mainActivity;
	
	MainActivity$2(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		// Only a release on the tab already shown is consumed; taps on other tabs fall through to
		// normal tab switching.
		case MotionEvent.ACTION_UP:
			boolean consumedFlg = false;
			View currTabView = MainActivity.tabHost.getCurrentTabView(); 
			if ( v.equals(currTabView) ) {
				consumedFlg = true;
				ScreenManager.Screen tab_id = 
					App.screen_manager.getRootTabID();
				if( 
					tab_id==ScreenManager.Screen.ARTIST || 
					tab_id==ScreenManager.Screen.ALBUM ||
					tab_id==ScreenManager.Screen.MUSIC ||
					tab_id==ScreenManager.Screen.PLAYLIST
				){
					// Re-sends the current root tab so onTabChanged runs again for these four
					// tabs.
					MainActivity._inst.onTabChanged(ScreenManager.getScreenString(tab_id));
				}
			}
			return consumedFlg;
		}
		
		return false;
	}
}
