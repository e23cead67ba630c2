package fm.yuyin.android.offline.store;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The offline articles, one row per article and offline type (0 for an article added by hand),
 * with the state of its audio download.
 */
public final class ArticleDb extends SQLiteOpenHelper {
	private static ArticleDb instance;

	private ArticleDb(Context context) {
		super(context, "offline.db", null, 1);
	}

	public static synchronized ArticleDb getInstance(Context context) {
		if (instance == null) {
			instance = new ArticleDb(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// UNIQUE(aid, type) is what lets save's insert or replace overwrite the row of the same
		// article and type.
		db.execSQL("create table offline (_id INTEGER PRIMARY KEY AUTOINCREMENT, aid TEXT, type INTEGER, jsonstr TEXT, status INTEGER, progress INTEGER, detail TEXT, UNIQUE(aid, type))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table loses every saved item and download state on a version change.
		db.execSQL("drop table if exists offline");
		onCreate(db);
	}

	/**
	 * Saves the item, replacing the row of the same article and type.
	 */
	public void save(ArticleItem item) {
		// Replace deletes the old row and inserts a new one, so the item gets a new _id and moves
		// to the end of every list ordered by _id.
		getWritableDatabase().execSQL("insert or replace into offline (aid, type, jsonstr, status, progress, detail) values(?,?,?,?,?,?)",
				new Object[] { item.contentId, item.index, item.json.toString(), item.status, item.progress, item.detailText });
	}

	public void update(ArticleItem item) {
		// Only status and progress change here; detail is written only by save.
		getWritableDatabase().execSQL("update offline set status=?, progress=? where aid=? and type=?",
				new Object[] { item.status, item.progress, item.contentId, item.index });
	}

	public void delete(ArticleItem item) {
		getWritableDatabase().execSQL("delete from offline where aid=? and type=?",
				new Object[] { item.contentId, item.index });
	}

	/**
	 * All rows of every type, oldest first.
	 */
	public List<ArticleItem> queryAll() {
		return query("select * from offline order by _id", new String[0]);
	}

	/**
	 * The number of different articles offline, over all types.
	 */
	public int countArticles() {
		// An article saved for two types counts once.
		return (int) DatabaseUtils.longForQuery(getReadableDatabase(), "select count(distinct aid) from offline", null);
	}

	/**
	 * The articles saved offline for a type.
	 */
	public List<ArticleItem> getArticleList(int type) {
		return query("select * from offline where type=? order by _id", new String[] { String.valueOf(type) });
	}

	/**
	 * The articles of a type whose audio is not downloaded yet.
	 */
	public List<ArticleItem> getTrackList(int type) {
		// Status 5 is done in ArticleItem's codes.
		return query("select * from offline where type=? and status<>5 order by _id", new String[] { String.valueOf(type) });
	}

	/**
	 * The row of one article in a type, or null.
	 */
	public ArticleItem getTask(String articleId, int type) {
		List<ArticleItem> items = query("select * from offline where aid=? and type=?",
				new String[] { articleId, String.valueOf(type) });
		// The unique key allows at most one row.
		return items.isEmpty() ? null : items.get(0);
	}

	private List<ArticleItem> query(String sql, String[] args) {
		List<ArticleItem> items = new ArrayList<ArticleItem>();
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				JSONObject json;
				try {
					// A row with broken JSON still loads with an empty object, so its name is
					// empty.
					json = new JSONObject(cursor.getString(cursor.getColumnIndex("jsonstr")));
				} catch (JSONException e) {
					json = new JSONObject();
				}
				ArticleItem item = new ArticleItem(cursor.getString(cursor.getColumnIndex("aid")),
						cursor.getInt(cursor.getColumnIndex("type")), json);
				item.status = cursor.getInt(cursor.getColumnIndex("status"));
				item.progress = cursor.getInt(cursor.getColumnIndex("progress"));
				item.detailText = cursor.getString(cursor.getColumnIndex("detail"));
				items.add(item);
			}
		} finally {
			cursor.close();
		}
		return items;
	}
}
