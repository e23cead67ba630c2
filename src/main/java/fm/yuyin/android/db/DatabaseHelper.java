package fm.yuyin.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, shared by all its users through getInstance. It holds the play log that
 * TrackService keeps.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "yuyin.db";
	/**
	 * onUpgrade is empty, so raising this version alone leaves existing tables unchanged.
	 */
	private static final int DATABASE_VERSION = 1;
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The application context keeps this process-wide singleton from holding an Activity.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// TrackService.getTrackByCursor reads the columns by position, in this order.
		db.execSQL("create table playlog (_id integer primary key autoincrement, sid text, jsonstr text, "
				+ "type integer, track_order integer, playtime integer, createtime integer, aid text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
