/*
 * Wraps the app's SQLite file. The first open runs onCreate to make the user, tasks and score
 * tables. Each getter reads one column of a table's first row through firstValue and falls back to
 * a default when the table is empty. Every read calls openDataBase again, and SQLiteOpenHelper
 * returns its cached database once it is open, so callers close the helper when done, as
 * Main_Panel does.
 */
package com.lanmera.farynfree.DataBaseHelpers;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, creating its user, tasks and score tables on first use, and reads the
 * values that the screens show.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Android calls onUpgrade only when this number rises above the one stored in the file.
	 */
	private static final int DB_VERSION = 1;

	public DataBaseHelper(Context context, String name) {
		super(context, name, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table user (name text, sex text)");
		// Tasks reads columns 1 to 3 by position, so task, priority and date follow the key.
		db.execSQL("create table tasks (id integer primary key autoincrement, task text, priority text, date text, RCode integer)");
		db.execSQL("create table score (win integer, lose integer, total integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns the database to read and write, creating it on first use.
	 */
	public SQLiteDatabase openDataBase() {
		return getWritableDatabase();
	}

	public int getSuccessfulTasks() {
		// With no score row this parses the fallback "0" and returns 0; a stored value that is not
		// a number throws NumberFormatException.
		return Integer.parseInt(getCorrect());
	}

	public int getTotalTasks() {
		return Integer.parseInt(getTotal());
	}

	public int countActiveTasks() {
		// Counts every row in tasks, whatever its date.
		return (int) DatabaseUtils.queryNumEntries(openDataBase(), "tasks");
	}

	public String getCorrect() {
		return firstValue("score", "win", "0");
	}

	public String getWrong() {
		return firstValue("score", "lose", "0");
	}

	public String getTotal() {
		return firstValue("score", "total", "0");
	}

	public String getUserName() {
		return firstValue("user", "name", "");
	}

	public String getUserGender() {
		return firstValue("user", "sex", "");
	}

	/**
	 * Returns the column's value in the table's first row, or the fallback when there is no row
	 * or the value is null.
	 */
	private String firstValue(String table, String column, String fallback) {
		// Limit "1" fetches at most one row; with no order given, that is whichever row SQLite
		// yields first.
		Cursor c = openDataBase().query(table, new String[] { column }, null,
				null, null, null, null, "1");
		try {
			// Example: an empty score table makes moveToFirst false, so getCorrect returns "0"; a
			// user row whose name is null gives "".
			return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : fallback;
		} finally {
			// Closed in finally so the cursor is freed even when getString throws.
			c.close();
		}
	}
}
