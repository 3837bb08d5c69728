/*
 * Collects the inputs for one purchase: the R7ProductDetails to buy, plus user, role and order
 * data. exInfo starts as an empty string, and toString renders the whole object as JSON through
 * JsonUtils.
 */
package com.renlara.sdk.overseas.pay.entity;

import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.overseas.pay.R7ProductDetails;

public class PurchaseParams {

    public int userId;
    public R7ProductDetails productDetails;
    public String roleId;
    public String roleName;
    public String gameZoneId;
    public String gameOrderId;
    public String gameExt;
    public int level;
    public int vipLevel;
    public int gameCoin;
    public String exInfo = "";


    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
