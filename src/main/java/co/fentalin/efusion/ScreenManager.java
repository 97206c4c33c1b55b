/*
 * Keeps an ordered list of screen id and activity pairs, bottom first. setRootTab clears it and
 * puts the tab at index 0, pushScreen appends drill-downs on top, and popScreen removes and
 * finishes the top one. The root and current ids are read from the two ends of the list, and both
 * are null once it is empty.
 */
package co.fentalin.efusion;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;

/**
 * The stack of shown screens: the root tab at the bottom, drill-downs and the Dolby screen above.
 */
public class ScreenManager {
	public enum Screen { ARTIST, ALBUM, MUSIC, PLAYLIST, NOWPLAYING, DOLBY }

	/**
	 * Index 0 is the root tab and the last index is the screen on top; an entry stays until it is
	 * popped or the list is cleared.
	 */
	private final ArrayList<Map.Entry<Screen, Activity>> stack = new ArrayList<Map.Entry<Screen, Activity>>();

	/** The lower-case name, used as the tab tag. */
	public static String getScreenString(Screen screen) {
		return screen.name().toLowerCase(Locale.ROOT);
	}

	public void setRootTab(Screen screen, Activity activity) {
		stack.clear();
		pushScreen(screen, activity);
	}

	public void pushScreen(Screen screen, Activity activity) {
		stack.add(new AbstractMap.SimpleEntry<Screen, Activity>(screen, activity));
	}

	/** Removes the top screen and finishes its activity, handing it a non-null result first. */
	public void popScreen(Intent result) {
		if (stack.isEmpty()) return;
		Activity activity = stack.remove(stack.size() - 1).getValue();
		if (result != null) activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}

	public Screen getRootTabID() {
		return stack.isEmpty() ? null : stack.get(0).getKey();
	}

	public Screen getCurrentScreenID() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).getKey();
	}
}
