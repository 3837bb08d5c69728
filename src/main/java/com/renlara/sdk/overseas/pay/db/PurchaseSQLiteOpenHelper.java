/*
 * Stores R7Purchase records as rows of one table, tb_orders in r7order.db, on top of
 * SingleTableSQLiteOpenHelper. object2Values turns a purchase into column values, and
 * cursor2Object turns a row back into a purchase; the two must use the same column names and the
 * same -1 marker for unset integers. insertOrUpdate picks the row by transaction id, or by third
 * transaction id when the first is empty, while delete, deleteAsync and query match only the
 * transaction id. onCreate creates the table with each field as its own column.
 */
package com.renlara.sdk.overseas.pay.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.renlara.sdk.common.db.SingleTableSQLiteOpenHelper;
import com.renlara.sdk.overseas.pay.R7Purchase;

public class PurchaseSQLiteOpenHelper extends SingleTableSQLiteOpenHelper<R7Purchase> {

    /**
     * onCreate runs only when the database file is first created, so a column added to the schema
     * reaches existing installs only after this version is raised.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "tb_orders";
    private static final String DATABASE_NAME = "r7order.db";

    /**
     * Column names are shared by object2Values, cursor2Object, onCreate and the selections below;
     * renaming one also changes the stored schema.
     */
    private static final String COLUMN_TRANSACTION_ID = "transaction_id";
    private static final String COLUMN_THIRD_TRANSACTION_ID = "third_transaction_id";
    private static final String COLUMN_MONEY = "money";
    private static final String COLUMN_CURRENCY = "currency";
    private static final String COLUMN_RECEIPT = "receipt";
    private static final String COLUMN_SIGNATURE = "signature";
    private static final String COLUMN_CHANNEL = "channel";
    private static final String COLUMN_REAL_AMOUNT = "real_amount";
    private static final String COLUMN_REAL_CURRENCY = "real_currency";
    private static final String COLUMN_EXT_INFO = "ext_info";
    private static final String COLUMN_DEVELOPER_PAYLOAD = "developer_payload";
    private static final String COLUMN_PAY_TOKEN = "pay_token";
    private static final String COLUMN_ORIGINAL_JSON = "original_json";
    private static final String COLUMN_ROLE_ID = "role_id";
    private static final String COLUMN_ROLE_NAME = "role_name";
    private static final String COLUMN_GAME_ORDER_ID = "game_order_id";
    private static final String COLUMN_GAME_ZONE_ID = "game_zone_id";
    private static final String COLUMN_VIP_LEVEL = "vip_level";
    private static final String COLUMN_LEVEL = "level";
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_CLIENT_PAY_STATUS = "client_pay_status";

    public PurchaseSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION, TABLE_NAME);
    }

    @Override
    public ContentValues object2Values(R7Purchase object) {
        ContentValues cv = new ContentValues();
        // Null or empty strings are left out of the values instead of being stored as empty, so a
        // column is written only when the purchase has a value for it. If these values are used in
        // an SQLite update, the columns left out keep what the row already holds.
        if (!TextUtils.isEmpty(object.getTransactionId())) {
            cv.put(COLUMN_TRANSACTION_ID, object.getTransactionId());
        }
        if (!TextUtils.isEmpty(object.getThirdTransactionId())) {
            cv.put(COLUMN_THIRD_TRANSACTION_ID, object.getThirdTransactionId());
        }
        if (!TextUtils.isEmpty(object.getMoney())) {
            cv.put(COLUMN_MONEY, object.getMoney());
        }
        if (!TextUtils.isEmpty(object.getCurrency())) {
            cv.put(COLUMN_CURRENCY, object.getCurrency());
        }
        if (!TextUtils.isEmpty(object.getReceipt())) {
            cv.put(COLUMN_RECEIPT, object.getReceipt());
        }
        if (!TextUtils.isEmpty(object.getSignature())) {
            cv.put(COLUMN_SIGNATURE, object.getSignature());
        }
        // -1 marks an unset integer and is skipped; 0 is a real value and is written.
        if (object.getChannel() != -1) {
            cv.put(COLUMN_CHANNEL, object.getChannel());
        }
        if (!TextUtils.isEmpty(object.getRealAmount())) {
            cv.put(COLUMN_REAL_AMOUNT, object.getRealAmount());
        }
        if (!TextUtils.isEmpty(object.getRealCurrency())) {
            cv.put(COLUMN_REAL_CURRENCY, object.getRealCurrency());
        }
        if (!TextUtils.isEmpty(object.getExtInfo())) {
            cv.put(COLUMN_EXT_INFO, object.getExtInfo());
        }
        if (!TextUtils.isEmpty(object.getDeveloperPayload())) {
            cv.put(COLUMN_DEVELOPER_PAYLOAD, object.getDeveloperPayload());
        }
        if (!TextUtils.isEmpty(object.getPurchaseToken())) {
            cv.put(COLUMN_PAY_TOKEN, object.getPurchaseToken());
        }
        if (!TextUtils.isEmpty(object.getOriginalJson())) {
            cv.put(COLUMN_ORIGINAL_JSON, object.getOriginalJson());
        }
        if (!TextUtils.isEmpty(object.getRoleId())) {
            cv.put(COLUMN_ROLE_ID, object.getRoleId());
        }
        if (!TextUtils.isEmpty(object.getRoleName())) {
            cv.put(COLUMN_ROLE_NAME, object.getRoleName());
        }
        if (!TextUtils.isEmpty(object.getGameOrderId())) {
            cv.put(COLUMN_GAME_ORDER_ID, object.getGameOrderId());
        }
        if (!TextUtils.isEmpty(object.getGameZoneId())) {
            cv.put(COLUMN_GAME_ZONE_ID, object.getGameZoneId());
        }
        if (object.getVipLevel() != -1) {
            cv.put(COLUMN_VIP_LEVEL, object.getVipLevel());
        }
        if (object.getLevel() != -1) {
            cv.put(COLUMN_LEVEL, object.getLevel());
        }
        if (object.getUserId() != -1) {
            cv.put(COLUMN_USER_ID, object.getUserId());
        }
        // Client pay status is always put, even when it is 0, so every set of values carries a
        // status.
        cv.put(COLUMN_CLIENT_PAY_STATUS, object.getClientPayStatus());

        return cv;
    }

    @Override
    protected R7Purchase cursor2Object(Cursor cursor) {
        // Builds a fresh purchase from the row the cursor is currently on.
        R7Purchase r7Purchase = new R7Purchase();
        r7Purchase.setTransactionId(getStringFromCursor(cursor, COLUMN_TRANSACTION_ID));
        r7Purchase.setThirdTransactionId(getStringFromCursor(cursor, COLUMN_THIRD_TRANSACTION_ID));
        r7Purchase.setMoney(getStringFromCursor(cursor, COLUMN_MONEY));
        r7Purchase.setCurrency(getStringFromCursor(cursor, COLUMN_CURRENCY));
        r7Purchase.setReceipt(getStringFromCursor(cursor, COLUMN_RECEIPT));
        r7Purchase.setSignature(getStringFromCursor(cursor, COLUMN_SIGNATURE));
        // The channel column is declared TEXT, so SQLite keeps the integer as text and this read
        // converts it back. -1 is passed as the fallback, matching the unset marker that
        // object2Values skips.
        r7Purchase.setChannel(getIntFromCursor(cursor, COLUMN_CHANNEL, -1));
        r7Purchase.setRealAmount(getStringFromCursor(cursor, COLUMN_REAL_AMOUNT));
        r7Purchase.setRealCurrency(getStringFromCursor(cursor, COLUMN_REAL_CURRENCY));
        r7Purchase.setExtInfo(getStringFromCursor(cursor, COLUMN_EXT_INFO));
        r7Purchase.setDeveloperPayload(getStringFromCursor(cursor, COLUMN_DEVELOPER_PAYLOAD));
        r7Purchase.setPurchaseToken(getStringFromCursor(cursor, COLUMN_PAY_TOKEN));
        r7Purchase.setOriginalJson(getStringFromCursor(cursor, COLUMN_ORIGINAL_JSON));
        r7Purchase.setClientPayStatus(getIntFromCursor(cursor, COLUMN_CLIENT_PAY_STATUS));
        r7Purchase.setRoleId(getStringFromCursor(cursor, COLUMN_ROLE_ID));
        r7Purchase.setRoleName(getStringFromCursor(cursor, COLUMN_ROLE_NAME));
        r7Purchase.setGameOrderId(getStringFromCursor(cursor, COLUMN_GAME_ORDER_ID));
        r7Purchase.setGameZoneId(getStringFromCursor(cursor, COLUMN_GAME_ZONE_ID));
        // These integer reads pass no fallback, unlike channel, so an unset level, vip level or
        // user id comes back as whatever the two-argument getIntFromCursor returns.
        r7Purchase.setLevel(getIntFromCursor(cursor, COLUMN_LEVEL));
        r7Purchase.setVipLevel(getIntFromCursor(cursor, COLUMN_VIP_LEVEL));
        r7Purchase.setUserId(getIntFromCursor(cursor, COLUMN_USER_ID));
        return r7Purchase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _ID is nullable and none is unique, so nothing in the schema stops
        // two rows from sharing a transaction id; that is left to insertOrUpdate's selection.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TRANSACTION_ID + " TEXT, "
                + COLUMN_THIRD_TRANSACTION_ID + " TEXT, "
                + COLUMN_MONEY + " TEXT, "
                + COLUMN_CURRENCY + " TEXT, "
                + COLUMN_RECEIPT + " TEXT, "
                + COLUMN_SIGNATURE + " TEXT, "
                + COLUMN_CHANNEL + " TEXT, "
                + COLUMN_REAL_AMOUNT + " TEXT, "
                + COLUMN_REAL_CURRENCY + " TEXT, "
                + COLUMN_EXT_INFO + " TEXT, "
                + COLUMN_DEVELOPER_PAYLOAD + " TEXT, "
                + COLUMN_PAY_TOKEN + " TEXT, "
                + COLUMN_ORIGINAL_JSON + " TEXT, "
                + COLUMN_ROLE_ID + " TEXT, "
                + COLUMN_ROLE_NAME + " TEXT, "
                + COLUMN_GAME_ORDER_ID + " TEXT, "
                + COLUMN_GAME_ZONE_ID + " TEXT, "
                + COLUMN_LEVEL + " INTEGER, "
                + COLUMN_VIP_LEVEL + " INTEGER, "
                + COLUMN_USER_ID + " INTEGER, "
                + COLUMN_CLIENT_PAY_STATUS + " INTEGER"
                + ")";

        db.execSQL(sql);
    }

    /**
     * A null purchase, or one with both ids empty, writes nothing. The transaction id wins when
     * both are set: a purchase with transaction id "A" and third transaction id "B" is matched on
     * transaction_id = "A".
     */
    public void insertOrUpdate(R7Purchase purchase) {
        if (purchase == null) {
            return;
        }
        if (!TextUtils.isEmpty(purchase.getTransactionId())) {
            insertOrUpdate(purchase,
                    COLUMN_TRANSACTION_ID + "=?",
                    new String[]{purchase.getTransactionId()});
        } else if (!TextUtils.isEmpty(purchase.getThirdTransactionId())) {
            insertOrUpdate(purchase,
                    COLUMN_THIRD_TRANSACTION_ID + "=?",
                    new String[]{purchase.getThirdTransactionId()});
        }
    }

    /**
     * Removes rows by transaction_id only; a row saved with just a third transaction id is not
     * matched here.
     */
    public void delete(String orderId) {
        delete(COLUMN_TRANSACTION_ID + "=?", new String[]{orderId});
    }

    public void deleteAsync(String orderId) {
        // Uses the same selection as delete, with a null callback passed to the base class's
        // asynchronous delete.
        deleteAsync(COLUMN_TRANSACTION_ID + "=?", new String[]{orderId}, null);
    }

    /**
     * Looks up by transaction_id; the base query decides what comes back when no row, or several
     * rows, match.
     */
    public R7Purchase query(String transactionId) {
        return query(COLUMN_TRANSACTION_ID + "=?", new String[]{transactionId});
    }


}
