/*
 * Persists events in a local SQLite table so they can be sent later in batches. insertEvent stores
 * each event's parameters as one JSON text row. queryTenEventData returns up to ten rows as their
 * ids plus a JSON array string, and deleteEventById removes a row by id. One lazily created
 * instance holds the database, and its synchronized methods serialize access to it. Without a
 * context at construction, writes are skipped and queries return null.
 */
package com.renlara.sdk.data.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.QueryEventData;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据库工具类
 */
public class DBUtils {

    private static DBUtils instance = null;

    private SQLiteDatabase mSQLiteDatabase = null;


    public static synchronized DBUtils getInstance() {
        if (null == instance) {
            instance = new DBUtils();
        }
        return instance;
    }

    /**
     * Mutates the caller's map: "sign" and "logId" are removed before serialization, so each
     * stored row holds only the event fields. A batch upload then adds its own log id and
     * signature.
     */
    public synchronized void insertEvent(Map<String, Object> param) {
        if (param == null) {
            RDataFactory.getLogger().error("insert error,no event");
            return;
        }
        param.remove("sign");
        param.remove("logId");
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", JsonUtils.toJson(param));
        insert(contentValues);
    }

    public void deleteEventById(String id) {
        delete(new String[]{id});
    }

    public QueryEventData queryTenEventData() {
        RDataFactory.getLogger().debug("get data from cache ");
        return queryDataWithLimit();
    }


    /**
     * 添加数据
     */
    private synchronized void insert(ContentValues contentValues) {
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.insert("event", null, contentValues);
            RDataFactory.getLogger().debug("insert into database");
        }
    }

    /**
     * 删除数据
     */
    private synchronized void delete(String[] strings) {
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.delete("event", "_id=?", strings);
        }
    }

    /**
     * The limit is bound as the string "10". An empty table yields an empty id list and "[]". A
     * row whose value is not valid JSON throws; the exception is caught and the call returns null,
     * even if other rows were already read.
     */
    private synchronized QueryEventData queryDataWithLimit() {

        QueryEventData queryEventData = null;
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            try (Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM event limit ?",
                    new String[]{String.valueOf(10)})) {
                if (cursor != null) {
                    ArrayList<String> idList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray();
                    while (cursor.moveToNext()) {
                        // The id is kept as a string so it can be passed straight to
                        // deleteEventById.
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        String value = cursor.getString(cursor.getColumnIndex("value"));
                        idList.add(String.valueOf(id));
                        JSONObject jsonObject = new JSONObject(value);
                        jsonArray.put(jsonObject);
                    }
                    queryEventData = new QueryEventData(idList, jsonArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RDataFactory.getLogger().error("sqlite open fail");
        }
        return queryEventData;
    }

    /**
     * 私有化构造方法
     */
    private DBUtils() {
        // Without a context, mSQLiteDatabase stays null, and since the singleton is created once,
        // opening is never retried.
        Context context = RData.getDataInstance().getDataConfig().getContext();
        if (context != null) {
            DBHelper dbHelper = new DBHelper(context);
            mSQLiteDatabase = dbHelper.getWritableDatabase();
        }
    }


    /**
     * 数据库操作Open Helper
     */
    private static class DBHelper extends SQLiteOpenHelper {

        private DBHelper(Context context) {
            // The database uses schema version 1, and onUpgrade is empty, so a higher version
            // would leave the existing table unchanged.
            super(context, "RData.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT keeps ids from being reused after deletes; each row holds one event's
            // JSON.
            db.execSQL("CREATE TABLE IF NOT EXISTS event(_id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
