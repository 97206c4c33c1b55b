/*
 * Builds activities with Robolectric and runs the main looper after each step, so work the app
 * posts there is done before the test looks. next follows the Intent the previous activity fired
 * instead of starting the class fresh, so whatever the app put in it reaches the new activity.
 * rows flattens each adapter row into its visible text.
 */
package co.fentalin.fx.musicplayer.ui;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;

import mediastore.MediaStoreProvider;

/** Starts the app on the Robolectric host as the launcher does, and reads the lists it shows. */
class Start {
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static SplashActivity splash(boolean withMediaStore) {
		// Registering the provider under authority "media" supplies the media store; without it
		// the splash finds none, which StartTest uses to reach the error dialog.
		if (withMediaStore) Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		idle();
		return splash;
	}

	static MainActivity main() {
		return next(splash(true), MainActivity.class);
	}

	/** Builds and shows the activity that from started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Another activity class fails the test with the Intent as its message; if nothing was
		// started the Intent is null and this line throws NullPointerException.
		if (!intent.getComponent().getClassName().equals(type.getName())) throw new AssertionError(intent);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Each row's shown text, its visible text views joined by " / ". */
	static List<String> rows(ListActivity activity) {
		ListAdapter adapter = activity.getListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(text(adapter.getView(i, null, activity.getListView())));
		}
		return rows;
	}

	private static String text(View view) {
		// Hidden views give empty text, so a row titled Split with a hidden artist line reads
		// "Split" with no trailing part.
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView) return ((TextView) view).getText().toString();
		String text = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String child = text(((ViewGroup) view).getChildAt(i));
				// Empty children add nothing, so no separator is left dangling.
				if (!child.isEmpty()) text += (text.isEmpty() ? "" : " / ") + child;
			}
		}
		return text;
	}
}
