/*
 * Process-wide SQLite helper for smart.db, built on the application context. Version 1 creates two
 * tables: readnews holds the ids of news marked read, and channel holds channel rows for
 * ChannelManage. addNews and isExistNews do the read-news bookkeeping.
 */
package com.smart.core.mycolinfo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.dameijinchuan.app.MyApplication;

/**
 * 本地数据库：已读新闻和用户频道
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "smart.db";
    public static final String TABLE_NEWS = "readnews";
    public static final String TABLE_CHANNEL = "channel";
    private static DBHelper mInstance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /**
     * synchronized, so concurrent first calls create only one helper.
     */
    public static synchronized DBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DBHelper(MyApplication.getInstance());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NEWS + " (id INTEGER PRIMARY KEY)");
        // _id autoincrements and so records insertion order. id is the channel's own id and is not
        // unique here.
        db.execSQL("CREATE TABLE " + TABLE_CHANNEL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, name TEXT, content TEXT,"
                + " type INTEGER, style INTEGER, hasbanner INTEGER, orderid INTEGER, selected INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 记录已读新闻
     *
     * @return 是否已记录
     */
    public boolean addNews(long id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        // CONFLICT_REPLACE makes a repeated id overwrite its row instead of failing, so adding the
        // same news twice still returns true. The result is -1 only on error.
        return getWritableDatabase().insertWithOnConflict(TABLE_NEWS, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean isExistNews(long id) {
        Cursor cursor = getReadableDatabase().query(TABLE_NEWS, null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        // id is the primary key, so the count is 0 or 1.
        boolean exist = cursor.getCount() > 0;
        cursor.close();
        return exist;
    }
}
