/*
 * Holds one user's join or leave event. transform copies the voice engine's MemberChange array
 * into an array of these, one entry per input element, in the same order.
 */
package com.renlara.plugin.talk.bean

import com.youme.voiceengine.MemberChange

class RoadMemberChange {

    var userID: String = ""
    var isJoin: Boolean = false

    companion object {
        fun transform(memberChange: Array<MemberChange>): Array<RoadMemberChange> {
            val list = ArrayList<RoadMemberChange>()
            // An empty input returns an empty array, never null.
            if (memberChange.isNotEmpty()) {
                for (memberChangeItem: MemberChange in memberChange) {
                    RoadMemberChange().also {
                        it.userID = memberChangeItem.userID
                        it.isJoin = memberChangeItem.isJoin
                        list.add(it)
                    }
                }
            }
            return list.toTypedArray()
        }
    }
}
