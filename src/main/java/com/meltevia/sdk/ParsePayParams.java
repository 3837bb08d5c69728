/*
 * Turns the two JSON strings a game passes to pay, one for the order and one for the player's
 * role, into a PayParams with an attached RoleParams. The public parse creates both beans and
 * links them, then lets doParse fill them and logParams log the result. Known keys go to typed
 * setters, with placeholder strings or numeric defaults when a key is absent. Every other key of
 * either JSON object is copied as is into the PayParams through put. Parsing failures are caught
 * and logged rather than thrown, so the caller gets a PayParams back.
 */
package com.meltevia.sdk;

import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.renlara.sdk.common.util.LogUtils;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONObject;

public class ParsePayParams {
	private static final String ORDERID = "orderId";
	private static final String PRODUCTID = "productId";
	private static final String PRODUCTNAME = "productName";
	private static final String PRODUCTDES = "productDesc";
	private static final String CHANNELPRODUCTID = "channelProductId";
	private static final String MONEY = "money";
	private static final String COUNT = "count";
	private static final String COINTYPE = "coinType";
	private static final String OEXINFO = "oExInfo";
	private static final String SHOW_COIN = "showCoin";
	private static final String GAME_EX_INFO = "gameExInfo";
	private static final String SERVERID = "serverId";
	private static final String SERVERNAME = "serverName";
	private static final String ROLEID = "roleId";
	private static final String ROLENAME = "roleName";
	private static final String ROLELEVEL = "roleLevel";
	private static final String CREATETIME = "createTime";
	private static final String REXINFO = "rExInfo";
	private static final String PAYWAY = "payway";
	private static final String PLATFORMSERVERID = "platformServerId";
	private static final String VIPLEVEL = "vipLevel";
	private static final String EX_INFO = "exInfo";
	private static final String TYPE = "type";
	private static final String VIRTUALCOINTYPE = "virtualCoinType";

	/**
	 * Only delegates to SubmitExtraDataParams.parse with the same arguments.
	 */
	@Deprecated
	public static SubmitExtraDataParams parse(int type, String UserMsg){
		return SubmitExtraDataParams.parse(type, UserMsg);
	}
	
	public static PayParams parse(String orderParams, String userParams){
		ParsePayParams parsePayParams=new ParsePayParams();
		PayParams payParams=new PayParams();
		RoleParams roleParams=new RoleParams();
		// The RoleParams is attached before doParse because doParse writes every role field
		// through payParams.getRoleParams().
		payParams.setRoleParams(roleParams);
		PayParams params=parsePayParams.doParse(payParams, orderParams, userParams);
		parsePayParams.logParams(params);
		return params;
	}

	/**
	 * Reads orderParams and copies its unknown keys, then reads userParams the same way, and only
	 * at the end calls the setters. Because of that order, an exception anywhere skips all
	 * setters, for example non-JSON userParams or a count that is not a number. The returned
	 * PayParams then holds only the extra keys already copied, and the RoleParams stays as
	 * constructed.
	 */
	private PayParams doParse(PayParams payParams, String orderParams, String userParams){
		try {
			JSONObject orderMsgJson= new JSONObject(orderParams);

			// A missing string key keeps a placeholder that names it, so no productName gives
			// "productName is null" and logs show which field was absent. The gameExInfo
			// placeholder ends with a space.
			String orderId = "orderId is null";
			String productId = "productId is null";
			String productName = "productName is null";
			String money = "money is null";
			String channelProductId = "channelProductId is null";
			String productDesc = "productDesc is null";
			// A missing count becomes -1, while a missing showCoin or payWay stays 0.
			int count = -1;
			String coinType = "coinType is null";
			String oExInfo = "oExInfo is null";
			int showCoin = 0;
			String gameExInfo = "gameExInfo is null ";
			int payWay = 0;

			if (orderMsgJson.has(ORDERID)) {
				orderId = orderMsgJson.getString(ORDERID);
			}
			if (orderMsgJson.has(PRODUCTID)) {
				productId = orderMsgJson.getString(PRODUCTID);
			}
			if (orderMsgJson.has(PRODUCTNAME)) {
				productName = orderMsgJson.getString(PRODUCTNAME);
			}
			if (orderMsgJson.has(MONEY)) {
				money = orderMsgJson.getString(MONEY);
			}
			if (orderMsgJson.has(COUNT)) {
				count = orderMsgJson.getInt(COUNT);
			}
			if (orderMsgJson.has(COINTYPE)) {
				coinType = orderMsgJson.getString(COINTYPE);
			}
			if (orderMsgJson.has(OEXINFO)) {
				oExInfo = orderMsgJson.getString(OEXINFO);
			}
			if (orderMsgJson.has(SHOW_COIN)) {
				showCoin = orderMsgJson.getInt(SHOW_COIN);
			}
			if (orderMsgJson.has(GAME_EX_INFO)) {
				gameExInfo = orderMsgJson.getString(GAME_EX_INFO);
			}
			if (orderMsgJson.has(PRODUCTDES)) {
				productDesc = orderMsgJson.getString(PRODUCTDES);
			}
			if (orderMsgJson.has(CHANNELPRODUCTID)) {
				channelProductId = orderMsgJson.getString(CHANNELPRODUCTID);
			}
			// Both payway and type feed payWay, and type is read second, so it wins:
			// {"payway":1,"type":2} yields 2. optInt returns 0 for a value that is not a number
			// instead of throwing.
			if (orderMsgJson.has(PAYWAY)) {
				payWay = orderMsgJson.optInt(PAYWAY);
			}
			if(orderMsgJson.has(TYPE)) {
				payWay = orderMsgJson.optInt(TYPE);
			}
			// Read with optString, so a missing key gives the library's default rather than a
			// named placeholder like the fields above.
			String virtualCoinType = orderMsgJson.optString(VIRTUALCOINTYPE);

			//订单信息中的其余字段原样放入支付参数
			String[] strs = {ORDERID, PRODUCTID, PRODUCTNAME, MONEY, COUNT, COINTYPE, OEXINFO,SHOW_COIN, GAME_EX_INFO, PRODUCTDES, CHANNELPRODUCTID, PAYWAY, TYPE, VIRTUALCOINTYPE};
			// Each order key not in strs is copied into payParams with its raw JSON value, so
			// nested objects and numbers pass through unchanged. Keys already handled above are
			// skipped, so they are not stored a second time.
			Iterator<String> msgIterator = orderMsgJson.keys();
			while (msgIterator.hasNext()) {
				String key = msgIterator.next();
				if(!Arrays.asList(strs).contains(key)) {
					Object value = orderMsgJson.get(key);
					payParams.put(key, value);
				}
			}
			// Role keys get the same placeholder treatment as the order keys.
			JSONObject roleMsgJson=new JSONObject(userParams);

			String platformServerId = "platformServerId is null";
			String serverId = "serverId is null";
			String serverName = "serverName is null";
			String roleId = "roleId is null";
			String roleName = "roleName is null";
			String roleLevel = "roleLevel is null";
			String rExInfo = "rExInfo is null";

			if (roleMsgJson.has(PLATFORMSERVERID)) {
				platformServerId = roleMsgJson.getString(PLATFORMSERVERID);
			}
			if (roleMsgJson.has(SERVERID)) {
				serverId = roleMsgJson.getString(SERVERID);
			}
			if (roleMsgJson.has(SERVERNAME)) {
				serverName = roleMsgJson.getString(SERVERNAME);
			}
			if (roleMsgJson.has(ROLEID)) {
				roleId = roleMsgJson.getString(ROLEID);
			}
			if (roleMsgJson.has(ROLENAME)) {
				roleName = roleMsgJson.getString(ROLENAME);
			}
			if (roleMsgJson.has(ROLELEVEL)) {
				roleLevel = roleMsgJson.getString(ROLELEVEL);
			}
			if (roleMsgJson.has(REXINFO)) {
				rExInfo = roleMsgJson.getString(REXINFO);
			}
			// vipLevel is the only role field with a numeric default: optInt gives 0 when the key
			// is missing or not a number.
			int vipLevel = roleMsgJson.optInt(VIPLEVEL);

			//角色信息中的其余字段原样放入支付参数
			String[] roleMsgStrs = {PLATFORMSERVERID, SERVERID, SERVERNAME, ROLEID, ROLENAME, ROLELEVEL, CREATETIME, REXINFO, VIPLEVEL};
			// createTime is in the excluded list and no setter reads it, so a createTime sent in
			// userParams does not reach payParams.
			Iterator<String> roleMsgIterator = roleMsgJson.keys();
			while (roleMsgIterator.hasNext()) {
				String key = roleMsgIterator.next();
				if(!Arrays.asList(roleMsgStrs).contains(key)) {
					Object value = roleMsgJson.get(key);
					payParams.put(key, value);
				}
			}

			// These setters run only after both JSON strings were read without error. The values
			// come from the locals above, so defaults apply to any key that was missing.
			payParams.setPayWay(payWay);
			payParams.setOrderId(orderId);
			payParams.setProductId(productId);
			payParams.setProductName(productName);
			payParams.setProductDesc(productDesc);
			payParams.setChannelProductId(channelProductId);
			payParams.setMoney(money);
			payParams.setCount(count);
			payParams.setCoinType(coinType);
			payParams.setVirtualCoinType(virtualCoinType);
			payParams.setoExInfo(oExInfo);
			payParams.setShowCoin(showCoin);
			payParams.setGameExInfo(gameExInfo);

			payParams.getRoleParams().setPlatformServerId(platformServerId);
			payParams.getRoleParams().setServerId(serverId);
			payParams.getRoleParams().setServerName(serverName);
			payParams.getRoleParams().setRoleId(roleId);
			payParams.getRoleParams().setRoleName(roleName);
			payParams.getRoleParams().setRoleLevel(roleLevel);
			payParams.getRoleParams().setrExInfo(rExInfo);
			payParams.getRoleParams().setVipLevel(vipLevel);

		} catch (Exception e){
			// Only a fixed message is written; the exception itself is neither logged nor
			// rethrown, and the partly filled payParams is still returned.
			LogUtils.e("解析支付参数错误");
		}

		return payParams;
	}

	/**
	 * Writes the main order and role fields as one multi-line log entry. productDesc,
	 * channelProductId, gameExInfo, showCoin and platformServerId are not included.
	 */
	private void logParams(PayParams payParams){
		LogUtils.e("getOrderId == " + payParams.getOrderId() + "\n" +
				"getProductId == " + payParams.getProductId() + "\n" +
				"getProductName == " + payParams.getProductName() + "\n" +
				"getMoney == " + payParams.getMoney() + "\n" +
				"getCount == " + payParams.getCount() + "\n" +
				"getCoinType == " + payParams.getCoinType() + "\n" +
				"getoExInfo == " + payParams.getoExInfo() + "\n" +
				"getServerId == " + payParams.getRoleParams().getServerId() + "\n" +
				"getServerName == " +payParams.getRoleParams().getServerName() + "\n" +
				"getRoleId == " + payParams.getRoleParams().getRoleId() + "\n" +
				"getRoleName == " + payParams.getRoleParams().getRoleName() + "\n" +
				"getRoleLevel == " + payParams.getRoleParams().getRoleLevel() + "\n" +
				"getrExInfo == " + payParams.getRoleParams().getrExInfo() + "\n" +
				"payWay == " + payParams.getPayWay() + "\n" +
				"vipLevel == " + payParams.getRoleParams().getVipLevel() + "\n" +
				"virtualCoinType == " + payParams.getVirtualCoinType());
	}
}
