/*
 * Shares one database among several tables, each handled by a TableHandler class listed by name in
 * getTableHandlers. On onCreate and onUpgrade, each name is loaded by reflection and instantiated
 * through its public Context constructor, then told to create its table or upgrade. Each handler
 * runs in its own try block, so a failing one is logged and the rest still run. Empty names are
 * skipped.
 */
package com.renlara.sdk.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renlara.sdk.common.util.LogUtils;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 一个 db 对应多个表
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {

    // Passed to every handler constructor on each dispatch.
    private final Context mContext;

    public BaseSQLiteOpenHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        dispatchOnCreateByReflect(db);
    }

    // New handler instances are made on every call and never cached.
    private void dispatchOnUpgradeByReflect(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<String> tableHandlerList = getTableHandlers();
        for (String tableHandlerClsName : tableHandlerList) {
            if (TextUtils.isEmpty(tableHandlerClsName)) {
                continue;
            }
            try {
                Class<?> cls = Class.forName(tableHandlerClsName);
                // getConstructor only finds a public constructor taking exactly one Context; a
                // class without one throws here and is logged.
                Constructor constructor = cls.getConstructor(Context.class);
                constructor.setAccessible(true);
                TableHandler<?> tableHandler = (TableHandler<?>) constructor.newInstance(mContext);
                tableHandler.onUpgrade(db, oldVersion, newVersion);
            } catch (Throwable throwable) {
                LogUtils.e(tableHandlerClsName + " onUpgrade error");
                throwable.printStackTrace();
            }
        }
    }

    // Called on each create and upgrade; entries must be fully qualified class names for
    // Class.forName.
    protected abstract List<String> getTableHandlers();

    private void dispatchOnCreateByReflect(SQLiteDatabase db) {
        List<String> tableHandlerList = getTableHandlers();
        LogUtils.d("dispatchOnCreateByReflect" + tableHandlerList);
        for (String tableHandlerClsName : tableHandlerList) {
            if (TextUtils.isEmpty(tableHandlerClsName)) {
                continue;
            }
            try {
                Class<?> cls = Class.forName(tableHandlerClsName);
                Constructor constructor = cls.getConstructor(Context.class);
                constructor.setAccessible(true);
                TableHandler<?> tableHandler = (TableHandler<?>) constructor.newInstance(mContext);
                LogUtils.d(tableHandler.getTableName() + " onCreate");
                tableHandler.createTableIfNotExists(db);
            } catch (Throwable throwable) {
                LogUtils.e(tableHandlerClsName + " onUpgrade error");
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dispatchOnUpgradeByReflect(db, oldVersion, newVersion);
    }


}
