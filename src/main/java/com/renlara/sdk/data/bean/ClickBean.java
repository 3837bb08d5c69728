/*
 * Click event that also records the name and description of the page it happened on, copied from a
 * PageBean at construction.
 */
package com.renlara.sdk.data.bean;

import java.io.Serializable;

public class ClickBean extends EventBean implements Serializable {
    private final String pageName;
    private final String pageDescribe;

    public ClickBean(final PageBean pageBean, final String eventName, final String eventDescribe) {
        super(eventName, eventDescribe);
        // A null pageBean throws NullPointerException here.
        this.pageName = pageBean.getName();
        this.pageDescribe = pageBean.getDescribe();
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageDescribe() {
        return pageDescribe;
    }
}
