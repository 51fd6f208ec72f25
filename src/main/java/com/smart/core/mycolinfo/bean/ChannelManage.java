/*
 * Stores the user's channel choices in DBHelper's channel table, where rows with selected 1 are
 * the user's channels and rows with 0 are the others. Saving only inserts, so deleteAllChannel
 * must run before saving a fresh set or rows pile up. Reads return rows in the order they were
 * saved, by _id. One instance is shared process-wide and keeps the first DBHelper it was given.
 */
package com.smart.core.mycolinfo.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.core.mycolinfo.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户频道的读写，按保存的先后顺序取出
 */
public class ChannelManage {
    private static ChannelManage channelManage;
    private DBHelper mDBHelper;

    private ChannelManage(DBHelper dbHelper) {
        this.mDBHelper = dbHelper;
    }

    /**
     * Not synchronized. After the first call, the dbHelper argument is ignored.
     */
    public static ChannelManage getManage(DBHelper dbHelper) {
        if (channelManage == null) {
            channelManage = new ChannelManage(dbHelper);
        }
        return channelManage;
    }

    /**
     * 用户已选频道
     */
    public List<ChannelItem> getUserChannel() {
        return getChannel(1);
    }

    /**
     * 其他频道
     */
    public List<ChannelItem> getOtherChannel() {
        return getChannel(0);
    }

    public void deleteAllChannel() {
        mDBHelper.getWritableDatabase().delete(DBHelper.TABLE_CHANNEL, null, null);
    }

    public void saveUserChannel(List<ChannelItem> list) {
        saveChannel(list, 1);
    }

    public void saveOtherChannel(List<ChannelItem> list) {
        saveChannel(list, 0);
    }

    private List<ChannelItem> getChannel(int selected) {
        List<ChannelItem> list = new ArrayList<>();
        // Ordering by _id, the autoincrement key, returns items in the order they were saved
        // rather than by orderid.
        Cursor cursor = mDBHelper.getReadableDatabase().query(DBHelper.TABLE_CHANNEL, null, "selected=?",
                new String[]{String.valueOf(selected)}, null, null, "_id");
        while (cursor.moveToNext()) {
            ChannelItem item = new ChannelItem();
            item.setId(cursor.getInt(cursor.getColumnIndex("id")));
            item.setName(cursor.getString(cursor.getColumnIndex("name")));
            item.setContent(cursor.getString(cursor.getColumnIndex("content")));
            item.setType(cursor.getInt(cursor.getColumnIndex("type")));
            item.setStyle(cursor.getInt(cursor.getColumnIndex("style")));
            item.setHasbanner(cursor.getInt(cursor.getColumnIndex("hasbanner")));
            item.setOrderId(cursor.getInt(cursor.getColumnIndex("orderid")));
            // Taken from the argument rather than the column, because the where clause already
            // fixes its value.
            item.setSelected(selected);
            list.add(item);
        }
        cursor.close();
        return list;
    }

    private void saveChannel(List<ChannelItem> list, int selected) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        // One transaction covers the whole list, so the inserts commit together instead of one
        // commit per row.
        db.beginTransaction();
        for (ChannelItem item : list) {
            ContentValues values = new ContentValues();
            values.put("id", item.getId());
            values.put("name", item.getName());
            values.put("content", item.getContent());
            values.put("type", item.getType());
            values.put("style", item.getStyle());
            values.put("hasbanner", item.getHasbanner());
            values.put("orderid", item.getOrderId());
            values.put("selected", selected);
            db.insert(DBHelper.TABLE_CHANNEL, null, values);
        }
        // Without this call, endTransaction rolls back every insert made above.
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
