/*
 * Named event that also carries an integer node, fixed at construction.
 */
package com.renlara.sdk.data.bean;

import java.io.Serializable;

public class ProcessBean extends EventBean implements Serializable {

    private final int node;

    public ProcessBean(final String eventName, final String eventDescribe) {
        // -1 is the node used when the caller does not pass one.
        this(eventName, eventDescribe, -1);
    }

    public ProcessBean(final String eventName, final String eventDescribe, int node) {
        super(eventName, eventDescribe);
        this.node = node;
    }

    public int getNode() {
        return node;
    }
}
