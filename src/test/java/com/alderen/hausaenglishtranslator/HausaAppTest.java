/*
 * Robolectric tests that drive HistoryActivity, FavoriteActivity and TranslateActivity against
 * FavoritesDatabase. Helpers seed rows, count them, open a screen, read a list row and press a
 * dialog button. The tests then act through clicks, menu items and key events, and check the
 * store, the lists, toasts and started intents. All helpers share the Robolectric application as
 * Context, so they work on one database. Each test's counts assume that database starts with no
 * rows.
 */
package com.alderen.hausaenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HausaAppTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Each insert opens a new writable helper and tags the pair ha to en. Storing an existing pair
	 * again keeps one row and takes the newer fav.
	 */
	private void store(String strLang1, String strLang2, String fav) {
		new FavoritesDatabase(app).openWritable().insertTranslation(strLang1, strLang2, "ha", "en", fav);
	}

	/**
	 * A null fav counts every row; otherwise only rows whose fav equals the text. After storing
	 * Sannu with "0" and Na gode with "1", count(null) is 2 and count("1") is 1.
	 */
	private int count(String fav) {
		FavoritesDatabase db = new FavoritesDatabase(app).openReadable();
		return fav == null ? db.getAllTranslations().getCount() : db.getByFavorite(fav).getCount();
	}

	private static <T extends Activity> T open(Class<T> type) {
		// setup() runs create, start and resume and makes the activity visible, so lists are
		// filled when this returns.
		return Robolectric.buildActivity(type).setup().get();
	}

	/**
	 * Builds the row view from the adapter with nothing to recycle and casts it to TextView. It
	 * therefore only fits adapters whose rows are TextViews.
	 */
	private static String row(Activity activity, int listId, int position) {
		ListView list = activity.findViewById(listId);
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	private static void clickDialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idling the main looper runs any work the button click posted, so the dialog's listener
		// has acted before the caller checks the store.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private TranslateActivity translate(String strLang1, String strLang2, String fav) {
		// Same extra keys and ha/en tags as the intent a list tap starts, but with no ID.
		Intent intent = new Intent(app, TranslateActivity.class).putExtra("strLang1", strLang1)
				.putExtra("strLang2", strLang2).putExtra("tagLang1", "ha").putExtra("tagLang2", "en")
				.putExtra("Fav", fav);
		return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
	}

	// History and favorites lists

	@Test
	public void historyListsEveryStoredPairOrItsEmptyText() {
		// Kept as a controller so the same screen can later be paused and resumed; with no rows
		// the empty text shows.
		ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class).setup();
		assertEquals(View.VISIBLE, screen.get().findViewById(R.id.tvHistory).getVisibility());

		store("Sannu", "Hello", "0");
		store("Na gode", "Thank you", "1");
		// Rows stored after setup appear only once the screen is paused and resumed, which also
		// hides the empty text.
		screen.pause().resume();
		assertEquals(View.GONE, screen.get().findViewById(R.id.tvHistory).getVisibility());
		assertEquals(2, ((ListView) screen.get().findViewById(R.id.lvHistory)).getCount());
		// Rows follow insertion order and read strLang1, a blank line, then strLang2.
		assertEquals("Sannu\n\nHello", row(screen.get(), R.id.lvHistory, 0));
		assertEquals("Na gode\n\nThank you", row(screen.get(), R.id.lvHistory, 1));
	}

	@Test
	public void clearHistoryDeletesAllButFavoritesOnlyWhenConfirmed() {
		store("Sannu", "Hello", "0");
		store("Na gode", "Thank you", "1");
		HistoryActivity screen = open(HistoryActivity.class);

		shadowOf(screen).clickMenuItem(R.id.action_delete_all);
		// Cancelling the confirmation deletes nothing.
		clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, count(null));

		shadowOf(screen).clickMenuItem(R.id.action_delete_all);
		// Confirming deletes only the row with fav "0", so 2 rows become 1. The open list shrinks
		// to match.
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, count(null));
		assertEquals(1, count("1"));
		assertEquals(1, ((ListView) screen.findViewById(R.id.lvHistory)).getCount());
		assertEquals(app.getString(R.string.msg_9), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapOnARowOfEitherListOpensThatPair() {
		store("Sannu", "Hello", "1");
		// One row with fav "1" sits at position 0 of both lists, so the same checks run on each
		// screen.
		Activity[] screens = { open(HistoryActivity.class), open(FavoriteActivity.class) };
		int[] lists = { R.id.lvHistory, R.id.lvFavorite };
		for (int i = 0; i < screens.length; i++) {
			ListView list = screens[i].findViewById(lists[i]);
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

			Intent started = shadowOf(screens[i]).getNextStartedActivity();
			assertEquals(TranslateActivity.class.getName(), started.getComponent().getClassName());
			// The first stored row gets ID "1". Every field, fav included, travels as a string
			// extra.
			assertEquals("1", started.getStringExtra("ID"));
			assertEquals("Sannu", started.getStringExtra("strLang1"));
			assertEquals("Hello", started.getStringExtra("strLang2"));
			assertEquals("ha", started.getStringExtra("tagLang1"));
			assertEquals("en", started.getStringExtra("tagLang2"));
			assertEquals("1", started.getStringExtra("Fav"));
		}
	}

	@Test
	public void favoritesListShowsOnlyFavoritesOrItsEmptyText() {
		store("Sannu", "Hello", "0");
		FavoriteActivity emptyScreen = open(FavoriteActivity.class);
		TextView empty = emptyScreen.findViewById(R.id.tvFavorite);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No Favorite Data Found", empty.getText().toString());
		// Reads the private dbHelper and then its database field by reflection, to check the
		// screen closed its database after finding no favorites.
		SQLiteDatabase database = ReflectionHelpers.getField(ReflectionHelpers.getField(emptyScreen, "dbHelper"), "database");
		assertFalse(database.isOpen());

		store("Na gode", "Thank you", "1");
		FavoriteActivity screen = open(FavoriteActivity.class);
		assertEquals(1, ((ListView) screen.findViewById(R.id.lvFavorite)).getCount());
		assertEquals("Na gode\n\nThank you", row(screen, R.id.lvFavorite, 0));
	}

	@Test
	public void clearFavoritesKeepsThePairsInTheHistory() {
		store("Sannu", "Hello", "1");
		FavoriteActivity screen = open(FavoriteActivity.class);

		shadowOf(screen).clickMenuItem(R.id.action_delete_all);
		// Confirming clears the fav flag rather than deleting the row: no row keeps "1", while the
		// history still holds 1 row.
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, count("1"));
		assertEquals(1, count(null));
		assertEquals(0, ((ListView) screen.findViewById(R.id.lvFavorite)).getCount());
		assertEquals(app.getString(R.string.msg_7), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storingAPairTwiceKeepsOneRowWithTheNewerFav() {
		// The second store replaces the first: 1 row in all, with fav now "1".
		store("Sannu", "Hello", "0");
		store("Sannu", "Hello", "1");
		assertEquals(1, count(null));
		assertEquals(1, count("1"));
	}

	// One translation

	@Test
	public void translationScreenShowsTheSourceAndTheTranslation() {
		TranslateActivity screen = translate("Sannu", "Hello", "0");
		TextView source = screen.findViewById(R.id.tvOutput);
		assertEquals("Sannu", source.getText().toString());
		assertTrue(source.getTextSize() > 0);
		assertEquals("Hello", ((TextView) screen.findViewById(R.id.tvOutputResult)).getText().toString());
	}

	@Test
	public void copyPutsTheTranslationOnTheClipboard() {
		TranslateActivity screen = translate("Sannu", "Hello", "0");
		screen.findViewById(R.id.btnCopyTra).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied to Clipboard!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheTranslationAsPlainText() {
		TranslateActivity screen = translate("Sannu", "Hello", "0");
		screen.findViewById(R.id.btnShareTra).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Hello", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void speechSpeaksEachTextInItsLanguageOnlyWhenTheEngineHasIt() {
		// Only ha is made available to the fake engine, so the en button must fail.
		ShadowTextToSpeech.addLanguageAvailability(new Locale("ha"));
		TranslateActivity screen = translate("Sannu", "Hello", "0");

		screen.findViewById(R.id.btnToSpeachTra1).performClick();
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The init callback is fired by hand with SUCCESS, and the spoken text and language are
		// checked after it.
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("Sannu", engine.getLastSpokenText());
		assertEquals(new Locale("ha"), engine.getCurrentLanguage());

		screen.findViewById(R.id.btnToSpeachTra2).performClick();
		engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(new Locale("en"), engine.getCurrentLanguage());
		// With en unavailable the language is still set, but nothing is spoken and a toast says
		// so.
		assertNull(engine.getLastSpokenText());
		assertEquals("This Language is not supported", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favoriteButtonTogglesTheStoredFlag() {
		store("Sannu", "Hello", "0");
		TranslateActivity screen = translate("Sannu", "Hello", "0");
		// Each press flips the matching pair's stored fav: 0 to 1, then back to 0, then to 1. The
		// favorites screen sees the change.
		screen.findViewById(R.id.btnAddToFavoritesTra).performClick();
		assertEquals(1, count("1"));
		assertEquals(1, ((ListView) open(FavoriteActivity.class).findViewById(R.id.lvFavorite)).getCount());

		screen.findViewById(R.id.btnAddToFavoritesTra).performClick();
		assertEquals(0, count("1"));
		screen.findViewById(R.id.btnAddToFavoritesTra).performClick();
		assertEquals(1, count("1"));

		// A pair with an empty translation is not flagged by the button. The count stays at the 1
		// left by Sannu/Hello.
		store("Sannu", "", "0");
		translate("Sannu", "", "0").findViewById(R.id.btnAddToFavoritesTra).performClick();
		assertEquals(1, count("1"));
	}

	// Leaving a screen

	@Test
	public void backAndUpCloseEachScreen() {
		// Each screen is opened twice: first it finishes on a full back press, down then up; then
		// it finishes on the home menu item. TranslateActivity gets no extras here.
		for (Class<? extends Activity> type : new Class[] { HistoryActivity.class, FavoriteActivity.class, TranslateActivity.class }) {
			Activity screen = open(type);
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(screen.isFinishing());

			screen = open(type);
			shadowOf(screen).clickMenuItem(android.R.id.home);
			assertTrue(screen.isFinishing());
		}
	}
}
