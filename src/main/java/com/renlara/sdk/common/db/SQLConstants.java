/*
 * Prefix for the temporary table used while upgrading single tables.
 */
package com.renlara.sdk.common.db;

public class SQLConstants {

    public static final String PREFIX_TEMP = "temp_";

}
