/*
 * Wraps one table in its own database helper, with subclasses mapping rows to T through
 * cursor2Object and object2Values. The synchronous methods open the database themselves and mostly
 * turn errors into false, an empty list, null or 0. Each Async variant runs the matching
 * synchronous call on a private single-thread executor, so async calls on one helper run one at a
 * time in submission order. Their callbacks fire on that executor thread and are skipped when
 * null. onUpgrade rebuilds the table in one transaction by renaming it, reading it, recreating it
 * and copying the rows back.
 */
package com.renlara.sdk.common.db;

import android.content.ContentValues;
import android.content.Context;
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
 * 一个表对应一个 db 实例
 */
@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
public abstract class SingleTableSQLiteOpenHelper<T> extends SQLiteOpenHelper {

    // Concatenated directly into the SQL strings in count and onUpgrade.
    private final String mTableName;
    // Single thread, so queued async tasks never overlap each other.
    private final Executor mExecutor;

    public SingleTableSQLiteOpenHelper(Context context, String dbName, int version, String tableName) {
        super(context, dbName, null, version);
        mExecutor = Executors.newSingleThreadExecutor();
        this.mTableName = tableName;
    }

    // Has no try block, so an exception thrown while opening the database reaches the caller.
    public boolean insert(T obj) {
        return insertInternal(getWritableDatabase(), obj);
    }

    public void insertAsync(final T obj, final ResultCallback<Boolean> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = insert(obj);
                if (callback != null) {
                    callback.onComplete(new Result<>(result));
                }
            }
        });
    }

    // Takes the database as a parameter so onUpgrade can insert inside its own transaction. A null
    // object returns false before object2Values is called. Returns true unless SQLite reports row
    // id -1.
    public boolean insertInternal(SQLiteDatabase database, T obj) {
        if (obj == null) {
            LogUtils.e("insert error, data is null");
            return false;
        }
        ContentValues values = object2Values(obj);
        LogUtils.d(mTableName + " insert " + values);
        if (database == null) {
            LogUtils.e("insert error, database is null");
            return false;
        }
        long result = database.insert(mTableName, null, values);
        return result != -1;
    }


    // Returns true only if at least one row changed, so a where clause matching nothing gives
    // false. Any Throwable is swallowed and also gives false.
    public boolean update(T obj, String whereClause, String[] whereArgs) {
        if (obj == null) {
            LogUtils.e(mTableName + " update failed, data is null");
            return false;
        }
        boolean result = false;
        try {
            ContentValues values = object2Values(obj);
            SQLiteDatabase db = getWritableDatabase();
            LogUtils.d(mTableName + " update " + values);
            if (db == null) {
                LogUtils.d(mTableName + " update failed, database is null");
                return false;
            }

            if (db.update(mTableName, values, whereClause, whereArgs) > 0) {
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }


    public void updateAsync(final T obj,
                            final String whereClause,
                            final String[] whereArgs,
                            final ResultCallback<Boolean> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = update(obj, whereClause, whereArgs);
                if (callback == null) {
                    return;
                }

                callback.onComplete(new Result<>(result));
            }
        });
    }

    // The chain narrows to mTableName; the variant that takes a table name exists so onUpgrade can
    // read the temporary table.
    private List<T> queryInternal(String selection,
                                  String[] selectionArgs,
                                  String orderBy,
                                  String limit) {
        SQLiteDatabase db = getReadableDatabase();
        return queryInternalWithDatabase(db, selection, selectionArgs, orderBy, limit);
    }

    private List<T> queryInternalWithDatabase(SQLiteDatabase database,
                                              String selection,
                                              String[] selectionArgs,
                                              String orderBy, String limit
    ) {
        return queryInternalWithDatabaseAndTable(database, mTableName, selection, selectionArgs, orderBy, limit);
    }

    // Never returns null. If cursor2Object throws partway through, the rows read so far are kept
    // and returned, which is why onUpgrade checks the count.
    private List<T> queryInternalWithDatabaseAndTable(SQLiteDatabase database,
                                                      String table,
                                                      String selection,
                                                      String[] selectionArgs,
                                                      String orderBy, String limit
    ) {
        LogUtils.d(table + " query ");
        List<T> result = new ArrayList<>();
        if (database == null) {
            LogUtils.d(table + " query failed, database is null");
            return result;
        }
        Cursor cursor = null;
        try {
            // A null column array selects every column; grouping and having are not used.
            cursor = database.query(table, null,
                    selection, selectionArgs, null, null,
                    orderBy, limit);
            while (cursor.moveToNext()) {
                result.add(cursor2Object(cursor));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Runs even when the query throws, and cursor may still be null at this point.
            ObjectUtils.closeQuietly(cursor);
        }
        return result;
    }

    // Reads all matching rows without order or limit and returns the first, or null when none
    // match.
    protected T query(String selection, String[] selectionArgs) {
        List<T> results = queryInternal(selection, selectionArgs, null, null);
        if (results.isEmpty()) {
            return null;
        }
        return results.get(0);
    }


    protected void queryAsync(final String selection,
                              final String[] selectionArgs,
                              final ResultCallback<T> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                T result = query(selection, selectionArgs);
                if (callback == null) {
                    return;
                }
                callback.onComplete(new Result<>(result));
            }
        });
    }


    // orderBy and limit are raw SQL fragments, for example "id DESC" and "10" for the ten highest
    // ids.
    protected List<T> query(String selection, String[] selectionArgs, String orderBy, String limit) {
        return queryInternal(selection, selectionArgs, orderBy, limit);
    }


    protected void queryAsync(final String selection,
                              final String[] selectionArgs,
                              final String orderBy,
                              final String limit,
                              final ResultCallback<List<T>> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<T> results = query(selection, selectionArgs, orderBy, limit);
                if (callback == null) {
                    return;
                }
                callback.onComplete(new Result<>(results));
            }
        });
    }


    public boolean delete(String whereClause, String[] whereArgs) {
        return deleteInternal(whereClause, whereArgs);
    }

    public void deleteAsync(final String whereClause, final String[] whereArgs, final ResultCallback<Boolean> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = delete(whereClause, whereArgs);
                if (callback == null) {
                    return;
                }
                callback.onComplete(new Result<>(result));
            }
        });
    }

    // Returns true only when at least one row was removed; errors are swallowed and give false.
    private boolean deleteInternal(String whereClause, String[] whereArgs) {
        boolean result = false;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db == null) {
                return false;
            }

            int deleteResult = db.delete(mTableName, whereClause, whereArgs);
            LogUtils.d(mTableName + " delete: " + deleteResult);
            if (deleteResult > 0) {
                result = true;
            }
        } catch (Throwable ignore) {
        }
        return result;

    }

    // A null where clause deletes every row; an already empty table returns false because zero
    // rows were removed.
    public boolean deleteAll() {
        return deleteInternal(null, null);
    }

    public void deleteAllAsync(final ResultCallback<Boolean> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = deleteAll();
                if (callback == null) {
                    return;
                }
                callback.onComplete(new Result<>(result));
            }
        });
    }

    public List<T> queryAll() {
        return queryInternal(null, null, null, null);
    }

    // Calls queryInternal directly, with the same effect as queryAll.
    public void queryAllAsync(final ResultCallback<List<T>> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<T> results = queryInternal(null, null, null, null);
                if (callback == null) {
                    return;
                }
                callback.onComplete(new Result<>(results));
            }
        });
    }


    // Uses the same selection twice. With "id=?" and {"7"}, no match leads to an insert, while an
    // existing match updates every row that matches. The check and the write are separate
    // statements.
    protected boolean insertOrUpdate(T object, String selection, String[] selectionArgs) {
        T result = query(selection, selectionArgs);
        if (result == null) {
            return insert(object);
        } else {
            return update(object, selection, selectionArgs);
        }

    }


    protected void insertOrUpdateAsync(final T object,
                                       final String selection,
                                       final String[] selectionArgs,
                                       final ResultCallback<Boolean> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = insertOrUpdate(object, selection, selectionArgs);
                if (callback == null) {
                    return;
                }
                callback.onComplete(new Result<>(result));
            }
        });
    }


    // Returns 0 for a null database or cursor, or when anything throws.
    public int count() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db == null) {
                LogUtils.d(mTableName + " count failed, database is null");
                return 0;
            }

            cursor = db.rawQuery("select count(*) from " + mTableName, null);
            if (cursor == null) {
                LogUtils.d(mTableName + " count failed, cursor is null");
                return 0;
            }
            // count(*) always yields exactly one row, so its first column holds the total.
            cursor.moveToFirst();
            int result = cursor.getInt(0);
            LogUtils.d(mTableName + " count: " + result);
            return result;
        } catch (Throwable ignore) {
        } finally {
            ObjectUtils.closeQuietly(cursor);
        }
        return 0;
    }

    public void countAsync(final ResultCallback<Integer> callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int count = count();
                if (callback == null) {
                    return;
                }
                callback.onComplete(new Result<>(count));
            }
        });
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.d("onUpgrade() called with: db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
        try {
            // All steps share this transaction, and endTransaction runs in finally. If any step
            // throws, setTransactionSuccessful is skipped and the rename, new table and inserts
            // roll back.
            db.beginTransaction();
            String tempTable = SQLConstants.PREFIX_TEMP + mTableName;
            // Renaming keeps the old rows while onCreate builds a fresh table under the original
            // name, so the subclass's onCreate must create mTableName.
            db.execSQL("ALTER TABLE " + mTableName + " RENAME TO " + tempTable);
            // The old rows go through cursor2Object against the old columns; the cursor helpers
            // below return defaults for columns the old schema lacks.
            List<T> oldList = queryInternalWithDatabaseAndTable(db, tempTable, null, null, null, null);
            // Catches a partial read. If the old table has 120 rows and conversion fails on the
            // 50th, the list holds 49 and the upgrade is rolled back.
            if (oldList.size() != DatabaseUtils.queryNumEntries(db, tempTable)) {
                throw new IllegalStateException(mTableName + " onUpgrade failed to read all rows");
            }
            onCreate(db);
            for (T object : oldList) {
                // Reinserts through object2Values, so the rows take the new schema's shape within
                // the same transaction.
                if (!insertInternal(db, object)) {
                    throw new IllegalStateException(mTableName + " onUpgrade failed to copy a row");
                }
            }
            // Runs only after every row was copied, so the temporary table is removed on success.
            db.execSQL("DROP TABLE IF EXISTS " + tempTable);
            db.setTransactionSuccessful();
            LogUtils.d(mTableName + " onUpgrade Successful");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    protected abstract T cursor2Object(Cursor cursor);

    public abstract ContentValues object2Values(T object);

    // Returns "" when the column does not exist; a column that holds NULL yields null from
    // Cursor.getString.
    protected String getStringFromCursor(Cursor cursor, String columnName) {
        final int index = cursor.getColumnIndex(columnName);
        if (index == -1) {
            return "";
        }
        return cursor.getString(index);
    }

    // Uses 0 as the value for a missing column.
    protected int getIntFromCursor(Cursor cursor, String columnName) {
        return getIntFromCursor(cursor, columnName, 0);
    }

    // Returns defValue only when the column name is absent from the cursor.
    protected int getIntFromCursor(Cursor cursor, String columnName, int defValue) {
        int index = cursor.getColumnIndex(columnName);
        if (index == -1) {
            return defValue;
        }
        return cursor.getInt(index);
    }
}
