/*
 * Builds a tab host whose four tabs all show the same list view, each tagged with a lower-case
 * screen name so a tag maps back to a screen. Each tab change resets the screen stack with that
 * tab as root, sets the list mode of the same name and refills the list. A touch listener on every
 * tab view reruns this on a release over the tab already shown, reaching the host and activity
 * through the static fields.
 */
package co.fentalin.fx.musicplayer.ui;

import java.util.Locale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import co.fentalin.efusion.ScreenManager;
import co.fentalin.fx.musicplayer.R;

import com.zalsalin.sound.player.App;
import com.zalsalin.sound.player.util.Utility;

/**
 * The main screen: four tabs (artists, albums, tracks, playlists) over one list.
 */
public class MainActivity extends MusicListActivity implements TabHost.OnTabChangeListener {
	public static TabHost tabHost;
	public static MainActivity _inst;
	public static Activity currentActivity;

	/**
	 * TABS and TAB_LABELS line up by index, so tab i gets screen TABS[i] and label TAB_LABELS[i].
	 */
	private static final ScreenManager.Screen[] TABS = { ScreenManager.Screen.ARTIST, ScreenManager.Screen.ALBUM,
			ScreenManager.Screen.MUSIC, ScreenManager.Screen.PLAYLIST };
	private static final int[] TAB_LABELS = { R.string.tab_artist, R.string.tab_album, R.string.tab_music,
			R.string.tab_playlist };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_inst = this;
		currentActivity = this;
		setContentView(R.layout.main);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		for (int i = 0; i < TABS.length; i++) {
			tabHost.addTab(tabHost.newTabSpec(ScreenManager.getScreenString(TABS[i]))
					.setIndicator(getString(TAB_LABELS[i])).setContent(android.R.id.list));
			// The child tab view at index i exists only once its tab is added, so the retap
			// listener is set in the same pass.
			tabHost.getTabWidget().getChildTabViewAt(i).setOnTouchListener(new TabRetapListener(this));
		}
		tabHost.setOnTabChangedListener(this);
		// The change listener is set only after all tabs are added, so the first tab is set up by
		// calling onTabChanged directly.
		onTabChanged(tabHost.getCurrentTabTag());
	}

	/** Makes the tab the root screen and shows its root list from the top. */
	@Override
	public void onTabChanged(String tabId) {
		// Tag "artist" becomes Screen.ARTIST, and the same name then picks MUSICLIST_MODE.ARTIST,
		// so both enums must keep these four names.
		ScreenManager.Screen tab = ScreenManager.Screen.valueOf(tabId.toUpperCase(Locale.ROOT));
		// Resets the stack to this single entry, since setRootTab clears it first.
		App.screen_manager.setRootTab(tab, this);
		mode = App.MUSICLIST_MODE.valueOf(tab.name());
		// TabHost hides the shared list whenever another tab's content is closed.
		getListView().setVisibility(View.VISIBLE);
		showList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_dolby) {
			startActivity(new Intent(this, DolbySettingActivity.class));
			return true;
		}
		if (item.getItemId() == R.id.menu_version) {
			Utility.viewDialog(this, App.APP_TITLE, getString(R.string.menu_version), getString(R.string.label_ok));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Drops the touch listeners and background callbacks of a view and all views under it. */
	public static void cleanupView(View view) {
		view.setOnTouchListener(null);
		// Clearing the drawable's callback stops the background from referring back to this view.
		if (view.getBackground() != null) view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				cleanupView(group.getChildAt(i));
			}
		}
	}

	/** A release on the tab already shown shows that tab's root list again. */
	static class TabRetapListener implements View.OnTouchListener {
		
		final MainActivity mainActivity;
	
		TabRetapListener(MainActivity mainActivity) {
			this.mainActivity = mainActivity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
			// Only a release on the tab already shown is consumed; taps on other tabs fall through to
			// normal tab switching.
			case MotionEvent.ACTION_UP:
				boolean consumedFlg = false;
				// tabHost is static and set in onCreate, so this listener relies on onCreate
				// having run.
				View currTabView = MainActivity.tabHost.getCurrentTabView(); 
				if ( v.equals(currTabView) ) {
					consumedFlg = true;
					// The root tab, not the touched view, chooses what to reload; an empty stack
					// gives null, which matches none of the four, so nothing reloads but the
					// release is still consumed.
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
				// Returning true stops the tab host's own handling of this release.
				return consumedFlg;
			}
		
			// Down and move events are never consumed, so the tab still sees the press.
			return false;
		}
	}
}
