/*
 * Page event whose name and description are the page's own, with no other state.
 */
package com.renlara.sdk.data.bean;

import java.io.Serializable;

public class PageBean extends EventBean implements Serializable {

    public PageBean(final String pageName, final String pageDescribe) {
        super(pageName, pageDescribe);
    }

}
