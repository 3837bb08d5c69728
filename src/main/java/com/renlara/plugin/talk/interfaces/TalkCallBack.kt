/*
 * Receives voice-room events, broadcasts, member changes and REST query results. TalkPlugin
 * forwards each voice-engine callback here unchanged, except that member lists arrive already
 * converted to RoadMemberChange.
 */
package com.renlara.plugin.talk.interfaces

import com.renlara.plugin.talk.bean.RoadMemberChange

interface TalkCallBack {

    /**
     * event回调
     */
    fun onEvent(eventType: Int, iErrorCode: Int, roomId: String?, param: Any?)

    fun onBroadcast(type: Int, data1: String?, data2: String?, data3: String?, data4: String?)

    /**
     * member回调
     */
    fun onMemberChange(channelID: String, changeList: Array<RoadMemberChange>, flag: Boolean)

    fun onRequestRestAPI(requestID: Int, iErrorCode: Int, strQuery: String?, strResult: String?)
}
