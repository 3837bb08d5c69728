/*
 * Generic base that maps one SQLite table to objects of type T. Subclasses supply the table DDL
 * and the two conversions: object to ContentValues, and cursor row to object. Insert, update and
 * query pass through those conversions. Each synchronous method asks the helper for a database per
 * call, and most report failure as false, null, an empty list or 0. Each Async variant runs its
 * synchronous twin on one shared single-thread executor and passes the outcome to the callback on
 * that worker thread. onUpgrade rebuilds the table inside a transaction by round-tripping every
 * row through the same conversions.
 */
package com.renlara.sdk.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 数据库表操作
 */
public abstract class TableHandler<T> {

    /**
     * Source of the database for every public operation; each call asks it for a readable or
     * writable database rather than keeping one open here.
     */
    private final SQLiteOpenHelper mSQLiteOpenHelper;

    private final String mTableName;

    /**
     * One worker thread per handler instance: async tasks run one at a time in submission order,
     * so a queryAsync submitted after an insertAsync runs only once that insert has finished.
     * Callbacks run on this thread, not the caller's.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    public TableHandler(BaseSQLiteOpenHelper sqLiteOpenHelper, String tableName) {
        mSQLiteOpenHelper = sqLiteOpenHelper;
        mTableName = tableName;
    }

    public String getTableName() {
        return mTableName;
    }

    /**
     * 创建表
     */
    public abstract void createTableIfNotExists(SQLiteDatabase db);

    /**
     * 将对象转换为ContentValues
     */
    public abstract ContentValues object2Values(T object);

    /**
     * 将数据源的当前记录转换为对象
     */
    protected abstract T cursor2Object(Cursor cursor);

    // ==================== 插入操作 ====================

    /**
     * 插入数据
     *
     * @param object 要插入的对象
     * @return 是否插入成功
     */
    public boolean insert(final T object) {
        // Uses the helper's writable database. onUpgrade calls insertInternal directly instead, so
        // its inserts go to the database it was handed, inside its transaction.
        return insertInternal(mSQLiteOpenHelper.getWritableDatabase(), object);
    }

    /**
     * 异步插入数据
     *
     * @param object   要插入的对象
     * @param callback 插入结果回调
     */
    public void insertAsync(final T object, final ResultCallback<Boolean> callback) {
        mExecutor.execute(() -> {
            final boolean success = insert(object);
            // A null callback makes the call fire-and-forget: the insert still runs, but nobody is
            // told the outcome.
            if (callback == null) return;
            callback.onComplete(new Result<>(success));
        });
    }

    /**
     * 内部插入实现
     */
    public boolean insertInternal(SQLiteDatabase db, final T object) {
        // A null object is rejected before object2Values, so a subclass's conversion never
        // receives null from here.
        if (object == null) {
            LogUtils.e("insert error, data is null");
            return false;
        }

        final ContentValues contentValues = object2Values(object);
        LogUtils.d(mTableName + " insert " + contentValues);
        if (db == null) {
            LogUtils.e("insert error, database is null");
            return false;
        }

        // SQLiteDatabase.insert returns the new row id, or -1 on error, so any id other than -1
        // counts as success.
        return db.insert(mTableName, null, contentValues) != -1;
    }

    // ==================== 更新操作 ====================

    /**
     * 更新数据
     *
     * @param object        要更新的对象
     * @param whereClause   WHERE子句
     * @param whereArgs 条件参数
     * @return 是否更新成功
     */
    public boolean update(final T object, final String whereClause,final String[] whereArgs) {
        // Starts false so that any exception caught below yields false.
        boolean ret = false;
        if (object == null) {
            LogUtils.e(mTableName + " update failed, data is null");
            return false;
        }

        try {
            final ContentValues contentValues = object2Values(object);
            final SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            LogUtils.d(mTableName + " update " + contentValues);
            if (db == null) {
                LogUtils.d(mTableName + " update failed, database is null");
                return false;
            }
            // whereClause and whereArgs go straight to SQLite, and a null whereClause updates
            // every row. Success means at least one row changed, so a clause that matches nothing
            // returns false even without an error.
            final int rowsAffected = db.update(mTableName, contentValues, whereClause, whereArgs);
            ret = rowsAffected > 0;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return ret;
    }

    /**
     * 异步更新数据
     */
    public void updateAsync(final T object, final String whereClause, final String[] whereArgs,
                            final ResultCallback<Boolean> callback) {
        mExecutor.execute(() -> {
            final boolean success = update(object, whereClause, whereArgs);
            if (callback == null) return;
            callback.onComplete(new Result<>(success));
        });
    }

    // ==================== 查询操作 ====================

    /**
     * 查询数据并将游标转换为对象
     */
    private List<T> queryInternal(String sql, String[] selectionArgs, String orderBy, String limit) {
        // All reads funnel through queryInternalWithDatabaseAndTable. This level supplies the
        // helper's readable database, and the next level supplies this handler's table name.
        return queryInternalWithDatabase(mSQLiteOpenHelper.getReadableDatabase(), sql, selectionArgs, orderBy, limit);
    }

    private List<T> queryInternalWithDatabase(SQLiteDatabase db, String sql, String[] selectionArgs, String orderBy, String limit) {
        return queryInternalWithDatabaseAndTable(db, mTableName, sql, selectionArgs, orderBy, limit);
    }

    /**
     * The table name is a parameter so onUpgrade can read its temporary table through its own
     * database. The result is always a list, never null: empty when the database is null or
     * nothing matches. It may be partial if reading fails midway, because the exception is
     * swallowed after some rows were already added.
     */
    private List<T> queryInternalWithDatabaseAndTable(SQLiteDatabase db, String tableName, String sql, String[] selectionArgs, String orderBy, String limit) {
        LogUtils.d(tableName + " query ");
        final List<T> resultList = new ArrayList<>();
        if (db == null) {
            LogUtils.d(tableName + " query failed, database is null");
            return resultList;
        }

        // 查询实现
        Cursor cursor = null;
        try {
            // Null columns select every column. The sql argument is only the WHERE part, with ?
            // placeholders filled from selectionArgs. orderBy and limit are bare clause text
            // without their keywords, for example limit "10".
            cursor = db.query(tableName, null, sql, selectionArgs, null, null, orderBy, limit);
            // Each row is converted while the cursor sits on it, so cursor2Object must read only
            // the current row and must not move the cursor.
            while (cursor.moveToNext()) {
                resultList.add(cursor2Object(cursor));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Closes the cursor on every path, including after a conversion error.
            ObjectUtils.closeQuietly(cursor);
        }

        return resultList;
    }

    /**
     * 查询单条数据
     *
     * @param selection         WHERE子句
     * @param selectionArgs 条件参数
     * @return 查询结果
     */
    public T query(String selection, String[] selectionArgs) {
        // No LIMIT is applied, so every matching row is read and converted before the first is
        // taken. Without an ORDER BY, which row comes first is left to SQLite.
        List<T> resultList = queryInternal(selection, selectionArgs, null, null);
        if (resultList.isEmpty()) {
            return null;
        }
        return resultList.get(0);
    }

    public void queryAsync(String sql, String[] selectionArgs,
                           final ResultCallback<T> callback) {
        // The callback receives the object, or null when nothing matched or the read failed.
        mExecutor.execute(() -> {
            final T result = query(sql, selectionArgs);
            if (callback == null) return;
            callback.onComplete(new Result<>(result));
        });
    }

    /**
     * 查询多条数据
     *
     * @param sql           WHERE子句
     * @param selectionArgs 条件参数
     * @param orderBy       ORDER BY子句
     * @param limit         LIMIT子句
     * @return 查询结果列表
     */
    public List<T> query(String sql, String[] selectionArgs, String orderBy, String limit) {
        return queryInternal(sql, selectionArgs, orderBy, limit);
    }

    /**
     * 异步查询多条数据
     */
    public void queryAsync(final String sql, final String[] selectionArgs,
                           final String orderBy, final String limit,
                           final ResultCallback<List<T>> callback) {
        mExecutor.execute(() -> {
            final List<T> results = query(sql, selectionArgs, orderBy, limit);
            if (callback == null) {
                return;
            }
            callback.onComplete(new Result<>(results));
        });
    }

    // ==================== 删除操作 ====================


    public boolean delete(String sql, String[] selectionArgs) {
        return deleteInternal(sql, selectionArgs);
    }

    /**
     * 异步删除数据
     */
    public void deleteAsync(final String sql, final String[] selectionArgs,
                            final ResultCallback<Boolean> callback) {
        mExecutor.execute(() -> {
            final boolean success = delete(sql, selectionArgs);
            if (callback == null) {
                return;
            }
            callback.onComplete(new Result<>(success));
        });
    }

    /**
     * 内部删除实现
     */
    private boolean deleteInternal(String sql, String[] selectionArgs) {
        // Any exception, including one from getWritableDatabase, is swallowed and reported as
        // false.
        boolean ret = false;

        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getWritableDatabase();
            if (db == null) {
                return false;
            }

            // A null selection deletes every row, which deleteAll relies on. The count of removed
            // rows decides the result, so deleting from an empty table returns false.
            int deletedRows = db.delete(mTableName, sql, selectionArgs);
            LogUtils.d(mTableName + " delete: " + deletedRows);
            ret = deletedRows > 0;
        } catch (Throwable throwable) {
            // 忽略异常
        }

        return ret;
    }

    /**
     * 删除所有数据
     */
    public boolean deleteAll() {
        return deleteInternal(null, null);
    }

    /**
     * 异步删除所有数据
     */
    public void deleteAllAsync(final ResultCallback<Boolean> callback) {
        mExecutor.execute(() -> {
            final boolean success = deleteAll();
            if (callback == null) {
                return;
            }
            callback.onComplete(new Result<>(success));
        });
    }

    // ==================== 批量查询 ====================

    /**
     * 查询所有数据
     */
    public List<T> queryAll() {
        // Reads every row with no ordering or limit, so the whole table is held in memory at once.
        return queryInternal(null, null, null, null);
    }

    /**
     * 异步查询所有数据
     */
    public void queryAllAsync(final ResultCallback<List<T>> callback) {
        mExecutor.execute(() -> {
            final List<T> results = queryAll();
            if (callback == null) {
                return;
            }
            callback.onComplete(new Result<>(results));
        });
    }

    /**
     * 插入或更新数据（如果存在则更新，不存在则插入）
     *
     * @param object      要操作的对象
     * @return 是否操作成功
     */
    protected boolean insertOrUpdate(final T object, final String selection, final String[] selectionArgs) {
        // One selection serves both the existence check and the update, so it must identify the
        // row the object belongs to. For example, selection "id=?" with args {"7"} inserts when no
        // row matches and otherwise rewrites the matching rows. insert ignores the selection, so
        // the new row's key comes only from object2Values.
        final T existing = query(selection, selectionArgs);
        if (existing == null) {
            return insert(object);
        } else {
            return update(object, selection, selectionArgs);
        }
    }

    /**
     * 异步插入或更新数据
     */
    protected void insertOrUpdateAsync(final T object, final String selection, final String[] selectionArgs,
                                       final ResultCallback<Boolean> callback) {
        mExecutor.execute(() -> {
            final boolean success = insertOrUpdate(object, selection, selectionArgs);
            if (callback == null) {
                return;
            }
            callback.onComplete(new Result<>(success));
        });
    }

    /**
     * 获取表记录数量
     * @return 记录数量
     */
    public int count() {
        // 0 is returned for an empty table and for every failure alike.
        int ret = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mSQLiteOpenHelper.getReadableDatabase();
            if (db == null) {
                LogUtils.d(mTableName + " count failed, database is null");
                return 0;
            }
            // The table name is concatenated because SQLite cannot bind identifiers as parameters.
            cursor = db.rawQuery("select count(*) from " + mTableName, null);
            if (cursor == null) {
                LogUtils.d(mTableName + " count failed, cursor is null");
                return 0;
            }
            // count(*) always yields exactly one row, so the first row's column 0 is the total.
            cursor.moveToFirst();
            ret = cursor.getInt(0);
            LogUtils.d(mTableName + " count: " + ret);
        } catch (Throwable throwable) {
            ret = 0;
        } finally {
            ObjectUtils.closeQuietly(cursor);
        }
        return ret;
    }

    /**
     * 异步获取表记录数量
     */
    public void countAsync(final ResultCallback<Integer> callback) {
        mExecutor.execute(() -> {
            final Integer result = count();
            if (callback == null) {
                return;
            }
            callback.onComplete(new Result<>(result));
        });
    }

    // ==================== 表升级 ====================

    /**
     * 表升级
     *
     * @param db         SQLite数据库实例
     * @param oldVersion 旧版本号
     * @param newVersion 新版本号
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilds the table to match what createTableIfNotExists now declares, keeping its rows.
        // Every row passes through cursor2Object and object2Values, so columns they don't map are
        // lost and new columns get whatever object2Values supplies. The version numbers are only
        // logged, and every call does the full rebuild.
        LogUtils.d("onUpgrade() called with: db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
        try {
            // All steps share this transaction. Any throw below skips setTransactionSuccessful,
            // and endTransaction then rolls back the rename, the new table and the inserts
            // together.
            db.beginTransaction();

            // 1. 临时表名
            final String tempTableName = "temp_" + mTableName;
            // 2. 重命名原表
            db.execSQL("ALTER TABLE " + mTableName + " RENAME TO " + tempTableName);
            // 3. 读取原表全部数据
            List<T> oldDataList = queryInternalWithDatabaseAndTable(db, tempTableName, null, null, null, null);
            // The read helper swallows errors and may return fewer rows than exist, so the list
            // size is checked against the table's row count. Example: 5 rows in the temp table but
            // only 3 converted gives 3 != 5. The upgrade then throws and rolls back instead of
            // dropping 2 rows.
            if (oldDataList.size() != DatabaseUtils.queryNumEntries(db, tempTableName)) {
                throw new IllegalStateException(tempTableName + " read incomplete");
            }
            // 4. 创建新表
            createTableIfNotExists(db);
            // 5. 原表数据插入新表
            for (T t : oldDataList) {
                // A failed insert returns false but does not throw, so it is turned into an
                // exception to roll the upgrade back.
                if (!insertInternal(db, t)) {
                    throw new IllegalStateException(mTableName + " insert failed during upgrade");
                }
            }
            // 6. 删除原表
            db.execSQL("DROP TABLE IF EXISTS " + tempTableName);
            // 7. 事务成功
            db.setTransactionSuccessful();
            LogUtils.d(mTableName + " onUpgrade Successful");
        } catch (Throwable throwable) {
            // The failure is only printed, so the caller carries on with this table as it stood
            // before the upgrade.
            throwable.printStackTrace();
        } finally {
            // Runs on every path; the transaction commits only if setTransactionSuccessful was
            // reached.
            db.endTransaction();
        }
    }

    // ==================== 辅助方法 ====================

    /**
     * 安全获取字符串字段值
     */
    protected String getStringFromCursor(Cursor cursor, String columnName) {
        // A missing column reads as an empty string by default.
        return getStringFromCursor(cursor, columnName, "");
    }

    protected String getStringFromCursor(Cursor cursor, String columnName, String defaultValue) {
        // getColumnIndex returns -1 when the cursor has no such column, and that is the only case
        // the default covers.
        final int index = cursor.getColumnIndex(columnName);
        if (index == -1) {
            return defaultValue;
        }
        return cursor.getString(index);
    }

    /**
     * 安全获取整型字段值
     */
    protected int getIntFromCursor(Cursor cursor, String columnName) {
        // A missing column reads as 0 by default, matching the string helper.
        return getIntFromCursor(cursor, columnName, 0);
    }

    protected int getIntFromCursor(Cursor cursor, String columnName, int defaultValue) {
        final int index = cursor.getColumnIndex(columnName);
        if (index == -1) {
            return defaultValue;
        }
        return cursor.getInt(index);
    }
}
