package com.sydetix.mymusic;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite store: the Player queue, played_songs, Offline_new (downloaded tracks),
 * Offline_Stats (offline plays waiting for evt 77), recent and Radio. The schema below is the one
 * before SplashActivity.modifyTable, which adds the download and source columns with ALTER TABLE.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "MyMusic.db";
	private static final int DB_VERSION = 1;

	// Track columns shared by Player, played_songs, Offline_new and Radio
	private static final String SONG_COLUMNS = "title varchar, image varchar, albumtitle varchar, artist varchar, "
			+ "duration varchar, rcode varchar, stream varchar, filesize varchar, videoId varchar, "
			+ "playCount varchar, favouriteCount varchar, shareCount varchar";

	private SQLiteDatabase myDataBase;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Player (" + SONG_COLUMNS + ", status varchar)");
		db.execSQL("CREATE TABLE played_songs (" + SONG_COLUMNS + ", status varchar, steamCounter varchar)");
		db.execSQL("CREATE TABLE Offline_new (" + SONG_COLUMNS
				+ ", subCriptionFlag varchar, status varchar, userid varchar, withAd varchar)");
		db.execSQL("CREATE TABLE Offline_Stats (date varchar, rcode varchar, file_size varchar, play_duration varchar, "
				+ "duration varchar, user_id varchar, ocid varchar, os_name varchar, device_id varchar, "
				+ "played_with_ad varchar, app_version varchar)");
		db.execSQL("CREATE TABLE recent (itemTypeId varchar, resourceId varchar, resourceTitle varchar, "
				+ "resourceDescription varchar, resourceImageUrl varchar)");
		db.execSQL("CREATE TABLE Radio (" + SONG_COLUMNS + ", status varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Creates the database file and its tables if they do not exist yet
	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	public void openDataBaseForRead() {
		myDataBase = getReadableDatabase();
	}

	public void openDataBaseForWrite() {
		myDataBase = getWritableDatabase();
	}

	@Override
	public synchronized void close() {
		myDataBase = null;
		super.close();
	}

	// Runs a statement as given. A failing statement (an ALTER for a column that is already there)
	// is logged and skipped.
	public void exucuteQuery(String sql) {
		try {
			myDataBase.execSQL(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean insertData(String table, ContentValues contentValues) {
		return myDataBase.insert(table, null, contentValues) != -1;
	}

	public boolean Exists(String table, String rcode) {
		Cursor cursor = myDataBase.rawQuery("SELECT 1 FROM " + table + " WHERE rcode = ? LIMIT 1",
				new String[] { rcode });
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}

	public void updatetable(String table, String column, String value, String rcode) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(column, value);
		myDataBase.update(table, contentValues, "rcode = ?", new String[] { rcode });
	}

	public void deleteTablewithRcode(String table, String rcode) {
		myDataBase.delete(table, "rcode = ?", new String[] { rcode });
	}

	// Empties the table
	public void deletePlayerData(String table) {
		myDataBase.delete(table, null, null);
	}

	public int getCountfetchOfTable(String table) {
		Cursor cursor = myDataBase.rawQuery("SELECT COUNT(*) FROM " + table, null);
		int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return count;
	}

	// Every row with all its columns, newest first: the queue's head is the song inserted last
	public ArrayList<HashMap<String, String>> fetchPlayerData(String table) {
		return readRows(myDataBase.rawQuery("SELECT * FROM " + table + " ORDER BY rowid DESC", null));
	}

	// "All" gives every row, anything else the rows of that rcode
	public ArrayList<HashMap<String, String>> fetchOfflineData(String table, String rcode) {
		if (rcode.equals("All")) {
			return readRows(myDataBase.rawQuery("SELECT * FROM " + table + " ORDER BY rowid", null));
		}
		return readRows(myDataBase.rawQuery("SELECT * FROM " + table + " WHERE rcode = ? ORDER BY rowid",
				new String[] { rcode }));
	}

	public ArrayList<String> fetchOfflineRcode(String table) {
		ArrayList<String> rcodes = new ArrayList<String>();
		Cursor cursor = myDataBase.rawQuery("SELECT rcode FROM " + table + " ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			rcodes.add(cursor.getString(0));
		}
		cursor.close();
		return rcodes;
	}

	// The row of that rcode (column → value), or an empty map when there is none
	public HashMap<String, String> getOfflineSongInformation(String rcode, String table) {
		ArrayList<HashMap<String, String>> rows = readRows(myDataBase.rawQuery(
				"SELECT * FROM " + table + " WHERE rcode = ? LIMIT 1", new String[] { rcode }));
		return rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
	}

	// The Offline_Stats rows as a JSON array text, one object (column → value) per row
	public String fetchOfflineStatsData() {
		JSONArray array = new JSONArray();
		try {
			for (HashMap<String, String> row : readRows(myDataBase.rawQuery("SELECT * FROM Offline_Stats ORDER BY rowid", null))) {
				JSONObject obj = new JSONObject();
				for (String key : row.keySet()) {
					obj.put(key, row.get(key));
				}
				array.put(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}

	private ArrayList<HashMap<String, String>> readRows(Cursor cursor) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		while (cursor.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				row.put(cursor.getColumnName(i), cursor.getString(i));
			}
			rows.add(row);
		}
		cursor.close();
		return rows;
	}
}
