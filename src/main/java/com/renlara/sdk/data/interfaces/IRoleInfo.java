package com.renlara.sdk.data.interfaces;

/**
 * The game role an event belongs to.
 */
public interface IRoleInfo {

    String getRoleId();

    String getGameZoneId();
}
