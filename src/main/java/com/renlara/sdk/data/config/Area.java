/*
 * Maps the region indexes used by the log-center configuration to named regions. Lookups are
 * linear scans over all constants. An index that matches no region is logged as an error and falls
 * back to TEST.
 */
package com.renlara.sdk.data.config;

import com.renlara.sdk.common.util.LogUtils;

public enum Area {

    TEST("测试", -1),

    CN("国内", 0),

    Singapore("新加坡", 1),

    NorthAmerica("北美", 2),

    SouthAmerica("南美", 3),

    Germany("德国", 100),

    VngNA("VNG_北美", 101),

    VngBerlin("VNG_柏林", 102),

    ;

    private String name;

    private int index;

    Area(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Returns null when no constant has this index, unlike getArea, which never does.
     */
    public static String getName(int index) {
        for (Area area : Area.values()) {
            if (area.getIndex() == index) {
                return area.name;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * An unknown index falls back to TEST, so callers never get null; for example, getArea(4) logs
     * an error and returns TEST.
     */
    public static Area getArea(int index) {
        Area[] values = Area.values();
        for (Area value : values) {
            if (value.getIndex() == index) {
                return value;
            }
        }
        LogUtils.e("日志中心地区配置 index = " + index + "异常!");
        return Area.TEST;
    }


}
