package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the Android support library's AlertDialog, handed on to the framework's
 * android.app.AlertDialog.
 */
public class AlertDialog {

	private final android.app.AlertDialog dialog;

	AlertDialog(android.app.AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public static class Builder {

		private final android.app.AlertDialog.Builder builder;

		public Builder(Context context) {
			builder = new android.app.AlertDialog.Builder(context);
		}

		/** The title. */
		public void b(CharSequence title) {
			builder.setTitle(title);
		}

		/** The message. */
		public void a(CharSequence message) {
			builder.setMessage(message);
		}

		public void a(boolean cancelable) {
			builder.setCancelable(cancelable);
		}

		/** The positive button. */
		public void b(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
		}

		/** The negative button. */
		public void a(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
		}

		/** Creates the dialog. */
		public AlertDialog a() {
			return new AlertDialog(builder.create());
		}
	}
}
