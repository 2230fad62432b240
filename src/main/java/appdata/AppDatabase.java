/*
 * Keeps a local copy of an app list in one SQLite table of four text columns. A caller constructs
 * it, calls open to get a writable handle, uses delete, insert or getall, and then calls close.
 * Only open sets db, so each data method needs open to have run first.
 */
package appdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local copy of the app list from webservice.php, so More can show it offline.
 */
public class AppDatabase {
	static final String DATABASE_NAME = "appdata.db";
	static final String TABLE = "apps";
	/**
	 * The order here sets each column's index, both in insert and in the cursor that getall
	 * returns.
	 */
	static final String[] COLUMNS = { "no", "name", "link", "image" };

	DbHelper helper;
	SQLiteDatabase db;

	public AppDatabase(Context context)
	{
		helper = new DbHelper(context);
	}

	public void open()
	{
		db = helper.getWritableDatabase();
	}

	public void close()
	{
		helper.close();
	}

	public void delete()
	{
		// A null where-clause removes every row, so inserts that follow rebuild the table from
		// empty.
		db.delete(TABLE, null, null);
	}

	public void insert(String no, String name, String link, String image)
	{
		ContentValues values = new ContentValues();
		values.put(COLUMNS[0], no);
		values.put(COLUMNS[1], name);
		values.put(COLUMNS[2], link);
		values.put(COLUMNS[3], image);
		db.insert(TABLE, null, values);
	}

	/**
	 * Columns 0..3 are no, name, link and image.
	 */
	public Cursor getall()
	{
		// With no selection, grouping or ordering arguments, rows come back in whatever order
		// SQLite returns them.
		return db.query(TABLE, COLUMNS, null, null, null, null, null);
	}

	static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context)
		{
			// Version 1 with no cursor factory: onCreate runs only when the file does not exist
			// yet.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL("CREATE TABLE " + TABLE + " (no TEXT, name TEXT, link TEXT, image TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}
}
