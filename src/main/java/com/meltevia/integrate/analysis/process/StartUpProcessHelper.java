/*
 * Supports tracking of the start-up and login flows. Integer node codes map to predefined
 * ProcessBean constants through getInitProcessBean and getLoginProcessBean. getStartUpProcessEvent
 * wraps a bean and a business map into a StartUpProcessEvent without role info, choosing the event
 * source from the node code. setThirdUserId separately writes a user id into the channel info held
 * by the RData configuration, and the helper keeps no state beyond its singleton instance.
 */
package com.meltevia.integrate.analysis.process;

import com.meltevia.integrate.analysis.process.event.StartUpProcessEvent;
import com.meltevia.integrate.analysis.process.node.StartUpProcessNode;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.tools.RDataInstance;

import java.util.Map;

public class StartUpProcessHelper {

    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static StartUpProcessHelper instance;

    private StartUpProcessHelper() {}

    public static StartUpProcessHelper getInstance(){
        if (instance == null){
            instance = new StartUpProcessHelper();
        }
        return instance;
    }


    /**
     * Walks from the RData instance to its config and then to its channel info; if any link is
     * null, the id is dropped silently and nothing is recorded.
     */
    public void setThirdUserId(String thirdUserId) {
        RDataInstance rData = RData.getDataInstance();
        if (rData == null) {
            return;
        }

        RDataConfig rDataConfig = rData.getDataConfig();
        if (rDataConfig == null) {
            return;
        }

        ChannelInfo channelInfo = rDataConfig.getChannelInfo();
        if (channelInfo == null) {
            return;
        }

        channelInfo.setThirdUserId(thirdUserId);
    }

    /**
     * Covers the eight init codes, including the JNI pair at 9000 and 19010; any unmatched code,
     * login codes included, returns null.
     */
    public ProcessBean getInitProcessBean(int processNode) {

        if (processNode == StartUpProcessNode.INIT_START_JNI) {
            return StartUpProcessNode.PROCESS_EVENT_INIT_START_JNI;
        }else if (processNode == StartUpProcessNode.INIT_START) {
            return StartUpProcessNode.PROCESS_EVENT_INIT_START;
        } else if (processNode == StartUpProcessNode.INIT_CHANNEL_START) {
            return StartUpProcessNode.PROCESS_EVENT_INIT_CHANNEL_START;
        } else if (processNode == StartUpProcessNode.INIT_CHANNEL_END) {
            return StartUpProcessNode.PROCESS_EVENT_INIT_CHANNEL_END;
        } else if (processNode == StartUpProcessNode.INIT_ABSTRACT_START) {
            return StartUpProcessNode.PROCESS_EVENT_INIT_ABSTRACT_START;
        } else if (processNode == StartUpProcessNode.INIT_ABSTRACT_END) {
            return StartUpProcessNode.PROCESS_EVENT_INIT_ABSTRACT_END;
        } else if (processNode ==StartUpProcessNode.INIT_END) {
            return StartUpProcessNode.PROCESS_EVENT_INIT_END;
        } else if (processNode ==StartUpProcessNode. INIT_END_JNI) {
            return StartUpProcessNode.PROCESS_EVENT_INIT_END_JNI;
        }
        return null;

    }

    /**
     * Same lookup for the ten login codes from 19990 to 39050; init codes and values such as
     * ENTER_GAME return null.
     */
    public ProcessBean getLoginProcessBean(int processNode) {

        if (processNode == StartUpProcessNode.LOGIN_START_JNI) {
            return StartUpProcessNode.PROCESS_EVENT_LOGIN_START_JNI;
        }else if (processNode == StartUpProcessNode.LOGIN_START) {
            return StartUpProcessNode.PROCESS_EVENT_LOGIN_START;
        } else if (processNode == StartUpProcessNode.LOGIN_CHANNEL_START) {
            return StartUpProcessNode.PROCESS_EVENT_LOGIN_CHANNEL_START;
        } else if (processNode == StartUpProcessNode.LOGIN_CHANNEL_END) {
            return StartUpProcessNode.PROCESS_EVENT_LOGIN_CHANNEL_END;
        } else if (processNode == StartUpProcessNode.LOGIN_ABSTRACT_START) {
            return StartUpProcessNode.PROCESS_EVENT_LOGIN_ABSTRACT_START;
        } else if (processNode == StartUpProcessNode.LOGIN_ABSTRACT_END) {
            return StartUpProcessNode.PROCESS_EVENT_LOGIN_ABSTRACT_END;
        } else if (processNode == StartUpProcessNode.LOGIN_ABSTRACT_ANTI_ADDICTION_START) {
            return StartUpProcessNode.PROCESS_EVENT_LOGIN_ABSTRACT_ANTI_ADDICTION_START;
        } else if (processNode == StartUpProcessNode.LOGIN_ABSTRACT_ANTI_ADDICTION_END) {
            return StartUpProcessNode.PROCESS_EVENT_LOGIN_ABSTRACT_ANTI_ADDICTION_END;
        } else if (processNode == StartUpProcessNode.LOGIN_END) {
            return StartUpProcessNode.PROCESS_EVENT_LOGIN_END;
        } else if (processNode == StartUpProcessNode.LOGIN_END_JNI) {
            return StartUpProcessNode.PROCESS_EVENT_LOGIN_END_JNI;
        }
        return null;

    }

    public ProcessEvent getStartUpProcessEvent(ProcessBean processBean, Map<String, Object> map) {
        // processBean must be non-null, since its node is read; the event is created with null
        // role info through the three-argument constructor.
        return new StartUpProcessEvent(getStartUpEventSource(processBean.getNode()), processBean,map);
    }

    private EventSource getStartUpEventSource(int nodeNumber) {
        final EventSource eventSource;

        // A node counts as ACHIEVE when it lies strictly inside either channel window: 12000 or
        // 25000 give ACHIEVE, while 11000, 16000, 17000 and 34000 give ABSTRACT.
        if (isAchieveInitNode(nodeNumber) || isAchieveLoginNode(nodeNumber)) {
            eventSource = EventSource.ACHIEVE;
        } else {
            eventSource = EventSource.ABSTRACT;
        }

        return eventSource;
    }

    /**
     * Exclusive bounds of 11000 and 16000, so the channel start and end codes themselves fall
     * outside.
     */
    private static boolean isAchieveInitNode(int nodeNumber) {
        return nodeNumber > StartUpProcessNode.INIT_CHANNEL_START
                && nodeNumber < StartUpProcessNode.INIT_CHANNEL_END;
    }

    /**
     * Exclusive bounds of 21000 and 34000, so the 12999 values from 21001 through 33999 map to
     * ACHIEVE.
     */
    private static boolean isAchieveLoginNode(int nodeNumber) {
        return nodeNumber > StartUpProcessNode.LOGIN_CHANNEL_START
                && nodeNumber < StartUpProcessNode.LOGIN_CHANNEL_END;
    }
}
