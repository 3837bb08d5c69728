package com.renlara.sdk.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch read from the event table: the row ids and their values as one JSON array text.
 */
public class QueryEventData {

    private final ArrayList<String> idList;
    private final String jsonStr;

    public QueryEventData(ArrayList<String> idList, String jsonStr) {
        this.idList = idList;
        this.jsonStr = jsonStr;
    }

    /**
     * Returns the stored list itself, so a caller's changes show through to this object.
     */
    public List<String> getIdList() {
        return idList;
    }

    public String getJsonStr() {
        return jsonStr;
    }
}
