package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the Android support library's activity base, which the registries here don't
 * serve: a framework Activity whose k() wraps the framework action bar.
 */
public class AppCompatActivity extends Activity {

	/** The action bar, or null when the activity has none. */
	public ActionBar k() {
		android.app.ActionBar bar = getActionBar();
		return bar == null ? null : new ActionBar(bar);
	}
}
