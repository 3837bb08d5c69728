/*
 * Builds small JSON error strings that hold an error code and message, optionally with a type and
 * an order id, so results can be passed on as text.
 */
package com.meltevia.sdk;

import org.json.JSONObject;

public class ParseErrorParams {
	private static final String ERRORCODE = "errorCode";
	private static final String ERRORMSG = "errorMsg";
	private static final String TYPE = "type";
	private ParseErrorParams(){}
	
	/**
	 * A null errorMsg leaves the errorMsg key out, because JSONObject.put with a null value
	 * removes the key. A failed put is printed, and the partly built object is still returned.
	 */
	public static String toJsonString(int errorCode, String errorMsg){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put(ERRORCODE, errorCode);
			jsonObject.put(ERRORMSG, errorMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	public static String toJsonString(int type, int errorCode, String errorMsg){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put(ERRORCODE, errorCode);
			jsonObject.put(ERRORMSG, errorMsg);
			jsonObject.put(TYPE, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Works like the three-argument form and adds an orderId key. A put that throws stops the
	 * later puts, and whatever was added so far is still serialized.
	 */
	public static String toJsonString(int type, int errorCode, String errorMsg, String orderId){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put(ERRORCODE, errorCode);
			jsonObject.put(ERRORMSG, errorMsg);
			jsonObject.put(TYPE, type);
			jsonObject.put("orderId", orderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
