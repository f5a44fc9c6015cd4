/*
 * Builds and reads the local question table. On first creation, onCreate makes the table and loads
 * each nonblank line of questions.txt as one row with ids 0, 1, 2 and on; onUpgrade drops the
 * table and reloads it. getTotalST counts the rows and getSimpleTest reads one row by id into a
 * SimpleTest. Both close the helper afterwards, so each call opens the database again.
 */
package com.pritera.txwj.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pritera.txwj.model.SimpleTest;

/**
 * The local question database. Its table is filled from the asset questions.txt: one question a
 * line, tab-separated subject, answerA..answerE and answerAScore..answerEScore.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String TABLE = "question";
	/**
	 * Order matters: getSimpleTest reads cursor columns 0 to 5 as texts and 6 to 10 as scores.
	 */
	private static final String[] COLUMNS = { "subject", "answerA",
			"answerB", "answerC", "answerD", "answerE", "answerAScore",
			"answerBScore", "answerCScore", "answerDScore", "answerEScore" };

	private Context context;

	public DBOpenHelper(Context context) {
		// Raising this version number runs onUpgrade, which reloads the table from the asset.
		super(context, "txwj.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY, subject TEXT, answerA TEXT,"
				+ " answerB TEXT, answerC TEXT, answerD TEXT, answerE TEXT,"
				+ " answerAScore INTEGER, answerBScore INTEGER,"
				+ " answerCScore INTEGER, answerDScore INTEGER,"
				+ " answerEScore INTEGER)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("questions.txt"), "UTF-8"));
			String line;
			int id = 0;
			while ((line = reader.readLine()) != null) {
				// Blank lines are skipped without using up an id, so ids stay consecutive.
				if (line.trim().length() == 0) {
					continue;
				}
				// A line with fewer than eleven tab-separated fields throws
				// ArrayIndexOutOfBoundsException below; extra fields are ignored.
				String[] parts = line.split("\t");
				ContentValues values = new ContentValues();
				// Ids start at 0, so getSimpleTest() can look a question up by its index.
				values.put("id", id++);
				for (int i = 0; i < COLUMNS.length; i++) {
					// Scores are put as strings; SQLite's INTEGER affinity stores numeric text
					// such as "3" as an integer.
					values.put(COLUMNS[i], parts[i].trim());
				}
				// insertOrThrow makes a row that cannot be inserted fail the whole creation
				// instead of being skipped.
				db.insertOrThrow(TABLE, null, values);
			}
			reader.close();
		} catch (IOException e) {
			// onCreate cannot throw IOException, so an unreadable asset fails creation unchecked.
			throw new RuntimeException("questions.txt could not be read", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	// The database is closed after each read: QuestionActivity never closes this helper.
	public int getTotalST() {
		try {
			return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(),
					TABLE);
		} finally {
			close();
		}
	}

	/**
	 * index is the id as text, for example "0" for the first question; an id with no row returns
	 * null.
	 */
	public SimpleTest getSimpleTest(String index) {
		Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, "id = ?",
				new String[] { index }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			String[] texts = new String[6];
			int[] scores = new int[5];
			for (int i = 0; i < texts.length; i++) {
				texts[i] = cursor.getString(i);
			}
			for (int i = 0; i < scores.length; i++) {
				// Score columns follow the six text columns, so score i is at column 6 + i.
				scores[i] = cursor.getInt(texts.length + i);
			}
			return new SimpleTest(texts, scores);
		} finally {
			cursor.close();
			close();
		}
	}
}
