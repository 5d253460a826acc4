package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/** Stand-in for the Android support library's DrawableCompat, on the framework's tinting. */
public class DrawableCompat {

	/** The drawable to tint; null stays null. */
	public static Drawable h(Drawable drawable) {
		return drawable;
	}

	/** Tints the drawable with the colour. */
	public static void b(Drawable drawable, int color) {
		drawable.setTint(color);
	}
}
