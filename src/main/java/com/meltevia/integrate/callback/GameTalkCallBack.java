package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.TalkMemberChange;

/**
 * 语音聊天CallBack
 *
 */
public interface GameTalkCallBack {
	/**
	 * 有返回操作的接口返回结果
	 * 如申请权限等
	 * @param code 结果码
	 * @param eventType 事件码
	 * @param channel 当前操作的渠道标识
	 * @param msg 返回结果信息
     */
	void onEvent(int code, int eventType, String channel, Object msg);

	/**
	 * 成员权限变化回调
	 * @param channel 房间号标识
	 * @param talkMemberChanges 成员信息实体
	 * @param onOff true为开启，false为关闭
     */
	void onMemberChange(String channel, TalkMemberChange[] talkMemberChanges, boolean onOff);

	/**
	 * http返回信息接口
	 * 如查看房间人员信息、语音播报等
	 * @param code 结果码
	 * @param type http请求类型
	 * @param url http请求的url
	 * @param result http返回结果的字符串，要想获取其中的内容自行解析json，以下为请求结果码code
	 *               100成功，以下为失败
	 *               -1 其他未知错误，GameMsg中为详细描述信息
	 *               -2/-102 未登录
	 *               -3/-13 接口暂未启用
	 *               -4 特殊错误,该错误码很少见，如果遇到游戏角色和协议提供的角色不一致就会返回该错误码
	 *               -6 http请求错误，无返回
	 *               -7 角色参数错误
	 *               -8 参数roomId为空，无返回
     */
	void onRequestRestAPI(int code, int type, String url, String result);

	/**
	 * 语音广播接口
	 * @param code 接收的广播内容
	 * @param scope 接收的广播类型
	 * @param msg 广播的消息实体中所有内容
	 * @param sender 接收的消息发送人原始id
	 * @param extra 增加预留字段，后期扩展使用
     */
	void onBroadcast(int code, String scope, String msg, String sender, String extra);

}
