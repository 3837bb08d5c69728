/*
 * Stores signed-in user records in one SQLite table, mapping each UserInfo to a row and back, with
 * lookups, deletes and upserts keyed on user id or user type. A single shared instance is built
 * lazily through a holder class. Its constructor first copies rows from an older database file
 * under the app's external files directory, then removes that file's directory. The two mapping
 * methods are the only place where column names meet UserInfo fields, and the migration reuses
 * them, so a new column must be handled in both.
 */
package com.renlara.sdk.overseas.user.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.common.db.SingleTableSQLiteOpenHelper;
import com.renlara.sdk.common.util.FileUtils;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.overseas.user.entity.UserInfo;
import com.renlara.sdk.overseas.util.rsa.RSACoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserDao extends SingleTableSQLiteOpenHelper<UserInfo> {
    public static final String TABLE_NAME = "user_table";

    public static final String COLUMN_USERID = "userId";
    public static final String COLUMN_USERNAME = "userName";
    public static final String COLUMN_PASSWORD = "password";
    public static final String COLUMN_ACCOUNT_TYPE = "accountType";
    public static final String COLUMN_USER_TYPE = "userType";
    public static final String COLUMN_THIRDPARTYID = "thirdPartyId";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_BINDSTATE = "bindState";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_NICKNAME = "nickName";
    public static final String COLUMN_CLIENTDATE = "clientDate";
    public static final String COLUMN_EMAILVALID = "emailvalid";
    public static final String COLUMN_GAMEUSERID = "gameUserId";
    public static final String COLUMN_SDK_LOGIN_TOKEN = "sdkLoginToken";

    /**
     * Also part of the legacy file name under the external files directory, so renaming it changes
     * which old file the migration looks for.
     */
    private static final String DB_NAME = "road7_sdk_v2";
    private static final int DB_VERSION = 6;

    /**
     * The legacy migration runs inside construction, so the first getInstance call does this disk
     * work on the calling thread.
     */
    private UserDao(Context context) {
        super(context, DB_NAME, DB_VERSION, TABLE_NAME);
        tryMoveOldDatabase(context, this);
    }

    public static UserDao getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * INSTANCE is built the first time getInstance touches this class, using whatever context the
     * common lib returns at that moment; if that context is null, the migration is skipped.
     */
    private static class SingletonHolder {
        private static final UserDao INSTANCE = new UserDao(Road7CommonLib.getContext());
    }

    /**
     * Returns early on a null context or when no legacy file is found. Any failure is logged and
     * swallowed, so construction never fails because of migration.
     */
    private void tryMoveOldDatabase(Context context, UserDao toDao) {
        if (context == null) {
            return;
        }
        if (!oldDatabaseExists(context)) {
            return;
        }
        try {
            String oldDatabasePath = oldDatabasePath(context);
            LogUtils.e("exists old database, " + oldDatabasePath + ", ready move data to new database");

            // A legacy file may carry any of these schema versions, so each is tried in turn.
            // Opening with a version that does not match may throw, and the per-version catch
            // absorbs that and moves on.
            int[] supportOldDatabaseVersion = new int[]{4, 5, 6}; // may error, for every support version check to compat
            List<UserInfo> userInfos = new ArrayList<>();
            boolean anyVersionRead = false;

            for (int oldDatabaseVersion : supportOldDatabaseVersion) {
                try {
                    // A throwaway helper over the legacy file. Its onCreate does nothing, so no
                    // table is made. Row conversion goes to this DAO, so passwords are decoded the
                    // same way as here.
                    SingleTableSQLiteOpenHelper<UserInfo> fromDao = new SingleTableSQLiteOpenHelper<UserInfo>(context, oldDatabasePath
                            , oldDatabaseVersion, TABLE_NAME) {
                        @Override
                        public void onCreate(SQLiteDatabase db) {
                        }

                        @Override
                        public ContentValues object2Values(UserInfo userInfo) {
                            return toDao.object2Values(userInfo);
                        }

                        @Override
                        protected UserInfo cursor2Object(Cursor c) {
                            return toDao.cursor2Object(c);
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                            super.onUpgrade(db, oldVersion, newVersion);
                        }
                    };

                    List<UserInfo> fromList = fromDao.queryAll();
                    // Set as soon as any queryAll returns, even with an empty list. An empty read
                    // still tries the next version: if version 4 gives zero rows and 5 gives two,
                    // the loop stops at 5 with two users collected.
                    anyVersionRead = true;
                    LogUtils.e("old database user info, " + fromList + ", " + oldDatabaseVersion);

                    if (!fromList.isEmpty()) {
                        userInfos.addAll(fromList);
                        break; // no need to try other version
                    }
                } catch (Throwable ignore) {
                }
            }

            // Inserts happen only after every read attempt is done. If every version failed to
            // read, the old directory is kept and nothing is inserted.
            if (!anyVersionRead) {
                LogUtils.e("read old database failed for every version, keep old database");
                return;
            }
            // Uses plain insert, so rows are added without first looking up an existing row by
            // user id.
            for (UserInfo userInfo : userInfos) {
                toDao.insert(userInfo);
            }
            // delete old database file
            File oldDatabaseParentFile = new File(oldDatabasePath).getParentFile();
            if (oldDatabaseParentFile != null && oldDatabaseParentFile.exists()) {
                String oldDatabaseParentPath = oldDatabaseParentFile.getAbsolutePath();
                LogUtils.e("delete old database dir,  " + oldDatabaseParentPath + ", result: " + FileUtils.deleteFile(oldDatabaseParentPath));
            }
        } catch (Throwable e) {
            LogUtils.e("move old database failed， ");
        }
    }

    /**
     * Any exception while resolving the path counts as no legacy database.
     */
    private static boolean oldDatabaseExists(Context context) {
        try {
            String path = oldDatabasePath(context);
            if (TextUtils.isEmpty(path)) {
                return false;
            } else {
                return new File(path).exists();
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * For example, an external files dir of /x/files gives /x/files/road7/road7_sdk_v2.db.
     */
    private static String oldDatabasePath(Context context) {
        return getExternalFilesDir(context) + "/road7/" + DB_NAME + ".db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the table's own key. The schema puts no unique constraint on userId; the upsert
        // methods match on it instead.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                .append("_id INTEGER PRIMARY KEY").append(",")
                .append(COLUMN_USERID).append(" INTEGER").append(", ")
                .append(COLUMN_USERNAME).append(" TEXT").append(", ")
                .append(COLUMN_PASSWORD).append(" TEXT").append(", ")
                .append(COLUMN_ACCOUNT_TYPE).append(" INTEGER").append(", ")
                .append(COLUMN_USER_TYPE).append(" INTEGER").append(", ")
                .append(COLUMN_THIRDPARTYID).append(" TEXT").append(", ")
                .append(COLUMN_EMAIL).append(" TEXT").append(", ")
                .append(COLUMN_PHONE).append(" TEXT").append(", ")
                .append(COLUMN_NICKNAME).append(" TEXT").append(", ")
                .append(COLUMN_CLIENTDATE).append(" TEXT").append(",")
                .append(COLUMN_GAMEUSERID).append(" TEXT").append(",")
                .append(COLUMN_SDK_LOGIN_TOKEN).append(" TEXT").append(",")
                .append(COLUMN_EMAILVALID).append(" INTEGER").append(" ,")
                .append(COLUMN_BINDSTATE).append(" TEXT").append(")");
        // IF NOT EXISTS lets this run against a file that already has the table.
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public ContentValues object2Values(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USERID, userInfo.getUserId());
        values.put(COLUMN_USERNAME, userInfo.getUserName());
        // The column holds the output of RSACoder.encode, and cursor2Object applies decode, so the
        // two calls must stay paired.
        values.put(COLUMN_PASSWORD, RSACoder.encode(userInfo.getPassword()));
        values.put(COLUMN_ACCOUNT_TYPE, userInfo.getAccountType());
        values.put(COLUMN_USER_TYPE, userInfo.getUserType());
        values.put(COLUMN_THIRDPARTYID, userInfo.getThirdPartyId());
        values.put(COLUMN_EMAIL, userInfo.getEmail());
        values.put(COLUMN_NICKNAME, userInfo.getNickName());
        values.put(COLUMN_CLIENTDATE, userInfo.getClientDate());
        values.put(COLUMN_GAMEUSERID, userInfo.getGameUserId());
        values.put(COLUMN_EMAILVALID, userInfo.getEmailValid());
        values.put(COLUMN_BINDSTATE, userInfo.getBinds());
        values.put(COLUMN_SDK_LOGIN_TOKEN, userInfo.getSdkLoginToken());
        return values;
    }

    @Override
    protected UserInfo cursor2Object(Cursor c) {
        UserInfo userInfo = new UserInfo();
        // Values are read by column name through the helper getters, so the column order in the
        // schema does not matter here.
        userInfo.setUserId(getIntFromCursor(c, COLUMN_USERID));
        userInfo.setUserName(getStringFromCursor(c, COLUMN_USERNAME));
        userInfo.setPassword(RSACoder.decode(getStringFromCursor(c, COLUMN_PASSWORD)));
        userInfo.setAccountType(getIntFromCursor(c, COLUMN_ACCOUNT_TYPE));
        userInfo.setUserType(getIntFromCursor(c, COLUMN_USER_TYPE));
        userInfo.setThirdPartyId(getStringFromCursor(c, COLUMN_THIRDPARTYID));
        userInfo.setEmail(getStringFromCursor(c, COLUMN_EMAIL));
        userInfo.setNickName(getStringFromCursor(c, COLUMN_NICKNAME));
        userInfo.setClientDate(getStringFromCursor(c, COLUMN_CLIENTDATE));
        userInfo.setGameUserId(getStringFromCursor(c, COLUMN_GAMEUSERID));
        userInfo.setEmailValid(getIntFromCursor(c, COLUMN_EMAILVALID));
        userInfo.setBinds(getStringFromCursor(c, COLUMN_BINDSTATE));
        userInfo.setSdkLoginToken(getStringFromCursor(c, COLUMN_SDK_LOGIN_TOKEN));
        return userInfo;
    }

    /**
     * value becomes text through string concatenation, so a null value matches the literal text
     * null. columnName goes into the SQL unquoted and must be one of the column constants.
     */
    public List<UserInfo> finds(String columnName, Object value) {
        return query(columnName + " = ?", new String[]{value + ""}, null, null);
    }

    public List<UserInfo> findAll() {
        return query(null, null, COLUMN_CLIENTDATE, null);
    }

    /**
     * Returns a single UserInfo through the base class's two-argument query; that method decides
     * which row is returned when several users share a type.
     */
    public UserInfo queryUserByUserType(int userType) {
        return query(COLUMN_USER_TYPE + " = ?", new String[]{userType + ""});
    }

    public UserInfo queryUser(int userId) {
        return query(COLUMN_USERID + " = ?", new String[]{userId + ""});
    }

    public void deleteUser(int userId) {
        delete(COLUMN_USERID + " = ?", new String[]{userId + ""});
    }

    /**
     * Passes a null callback, so the caller gets no signal when the delete completes.
     */
    public void deleteUserAsync(int userId) {
        deleteAsync(COLUMN_USERID + " = ?", new String[]{userId + ""}, null);
    }

    /**
     * The match uses userId alone; other fields such as userType play no part in finding the
     * existing row.
     */
    public void insertOrUpdate(UserInfo userInfo) {
        insertOrUpdate(userInfo, COLUMN_USERID + " = ?", new String[]{userInfo.getUserId() + ""});
    }

    public void insertOrUpdateAsync(final UserInfo userInfo) {
        insertOrUpdateAsync(userInfo, COLUMN_USERID + " = ?", new String[]{userInfo.getUserId() + ""}, new ResultCallback<Boolean>() {
            @Override
            public void onComplete(Result<Boolean> result) {
                // Only a false result is reported. The tracked event carries the user id, added to
                // the shared failure map built with code -1.
                if (!result.data) {
                    Map<String, Object> failExtra = Constants.getFailExtraMap(-1, "insertOrUpdate fail");
                    failExtra.put(COLUMN_USERID, userInfo.getUserId());
                    RData.trackEvent(new RDataEvent("loginDBError", failExtra));
                }
            }
        });
    }

    private static boolean isExternalFilesExist(Context context) {
        return context.getApplicationContext().getExternalFilesDir("") != null;
    }

    /**
     * Returns an empty string when external storage gives no directory or when that directory is
     * not on disk.
     */
    private static String getExternalFilesDir(Context context) {
        File cacheDir = context.getApplicationContext().getExternalFilesDir("");
        if (cacheDir != null && cacheDir.exists()) {
            return cacheDir.getAbsolutePath();
        }
        return "";
    }
}
