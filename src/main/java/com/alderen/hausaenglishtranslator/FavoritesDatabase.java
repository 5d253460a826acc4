/*
 * Stores translation pairs in a SQLite table named translator, with a text fav column that marks
 * favorites and "0" meaning not a favorite. A caller must run openReadable or openWritable before
 * any query, because only those methods set dbHelper and database. Each open builds a new
 * DatabaseHelper on "MY_DATABASE" at version 2, and its onCreate makes the table. Pairs are unique
 * on strlang1 and strlang2, which insertTranslation relies on. close releases the helper opened
 * last.
 */
package com.alderen.hausaenglishtranslator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FavoritesDatabase {

	/**
	 * Null until an open method runs, and every query method uses it directly.
	 */
	private SQLiteDatabase database; // Database Object
	private DatabaseHelper dbHelper; // SQLiteOpenHelper instance
	private Context context;

	public FavoritesDatabase(Context context) {
		this.context = context;

	}

	public Cursor getAllTranslations() {
		return database.rawQuery("select * from translator", null);
	}

	public boolean deleteUnfavorites(String table) {

		return database.delete(table + " WHERE Fav ='0'", null, null) > 0;
	}

	// Closes the database connection from the open method
	public void close() {
		dbHelper.close();
	}

	// Opens the database using the SQLiteOpenHelper object
	public FavoritesDatabase openReadable() {
		// Passing version 2 means onCreate runs only when the database file does not yet exist.
		dbHelper = new DatabaseHelper(context, "MY_DATABASE", null, 2);
		database = dbHelper.getReadableDatabase();
		return this;
	}

	public FavoritesDatabase openWritable() {
		dbHelper = new DatabaseHelper(context, "MY_DATABASE", null, 2);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void updateFavorite(String strLang1, String strLang2, String tagLang1, String tagLang2, String fav) {

		String[] bindArgs = { fav, strLang1, strLang2, tagLang1, tagLang2 };

		Log.d("fav", fav + "..." + strLang1 + "....." + strLang2 + "..........." + tagLang1 + "......" + "......"
				+ tagLang2);

		// All four text columns must match for the fav value to change; when no row matches,
		// nothing changes and no error is raised.
		database.execSQL("update translator set fav = ? where strlang1 = ? and strLang2 = ?"
				+ " and taglang1 = ? and taglang2 = ?", bindArgs);
	}

	public boolean clearFavorites() {
		ContentValues favItem = new ContentValues();
		favItem.put("fav", "0");
		// A null where clause sets fav to "0" on every row, so the result is true whenever the
		// table holds at least one row.
		return database.update("translator", favItem, null, null) > 0;
	}

	public Cursor getByFavorite(String fav) {
		// The fav value is bound as a parameter and compared with the stored text.
		return database.rawQuery("select * from translator where fav = ? ", new String[] { fav });
	}

	public class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// The UNIQUE pair constraint is what makes CONFLICT_REPLACE in insertTranslation
			// replace a row instead of adding a duplicate.
			String createquery = "create table translator (_id integer primary key autoincrement, "
					+ "strlang1 text not null , " + "strlang2 text not null , " + "taglang1 text not null, "
					+ "taglang2 text not null, " + "fav text not null,UNIQUE ( strlang1, strlang2));";

			db.execSQL(createquery);

		}
	}

	// Inserts a translation row, replacing any existing row with the same strings
	public long insertTranslation(String strLang1, String strLang2, String tagLang1, String tagLang2, String fav) {

		Log.d("data", strLang1 + "..." + strLang2 + "....." + tagLang1 + "......" + "......" + tagLang2);

		ContentValues val = new ContentValues();

		val.put("strlang1", strLang1);
		val.put("strlang2", strLang2);
		val.put("taglang1", tagLang1);
		val.put("taglang2", tagLang2);
		val.put("fav", fav);
		// A row with the same strlang1 and strlang2 pair is deleted and re-inserted, so it gets a
		// new _id and the passed fav value.
		return database.insertWithOnConflict("translator", null, val, SQLiteDatabase.CONFLICT_REPLACE);
	}

}
