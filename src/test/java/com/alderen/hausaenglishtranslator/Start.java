/*
 * Asks the package manager for the app's launcher activities and starts each through Robolectric's
 * full set-up. It then prints the action bar title and walks the content view. The walk skips
 * views that are not visible, prints every adapter row of a list, prints the text of any TextView,
 * and descends into other groups.
 */
package com.alderen.hausaenglishtranslator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric as the host opens each launcher activity of the manifest and prints
 * what its screen shows. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
			// asSubclass throws ClassCastException if a launcher entry is not an Activity.
			Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			// A copy of the launcher intent gets the class, so the loop's own intent is left
			// unchanged.
			Activity activity = Robolectric.buildActivity(type, new Intent(launcher).setClass(context, type))
					.setup().get();
			System.out.println("== " + activity.getActionBar().getTitle());
			print(activity.findViewById(android.R.id.content));
		}
	}

	/** Prints the visible texts of a screen, and a list's rows. */
	private static void print(View view) {
		// INVISIBLE and GONE views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Checked before ViewGroup: a ListView holds only its laid-out rows as children, while the
		// adapter yields every row. Buttons are TextViews and print their text.
		if (view instanceof ListView) {
			ListAdapter adapter = ((ListView) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				print(adapter.getView(i, null, (ListView) view));
			}
		} else if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
