package com.renlara.sdk.data.interfaces;

import com.renlara.sdk.data.bean.ChannelInfo;

/**
 * Supplies the channel fields merged into every event.
 */
public interface IChannel {

    ChannelInfo getChannelInfo();
}
