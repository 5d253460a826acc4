package android.support.v7.app;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Android support library's action bar: the calls that the activities make,
 * handed on to the framework's action bar.
 */
public class ActionBar {

	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void f(boolean enabled) {
		bar.setHomeButtonEnabled(enabled);
	}

	public void d(boolean showHomeAsUp) {
		bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void e(boolean showTitle) {
		bar.setDisplayShowTitleEnabled(showTitle);
	}

	public void a(Drawable upIndicator) {
		bar.setHomeAsUpIndicator(upIndicator);
	}

	public void a(CharSequence title) {
		bar.setTitle(title);
	}
}
