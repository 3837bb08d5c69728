/*
 * Holds a game role's id, name, levels, zone, creation time and loading value, and lets Android
 * pass it between components as a Parcelable. writeToParcel and the Parcel constructor must write
 * and read the same fields in the same order, and toString renders the object as JSON.
 */
package com.renlara.sdk.overseas.event.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.renlara.sdk.common.util.DateUtils;
import com.renlara.sdk.common.util.JsonUtils;

/**
 * 游戏中角色信息
 */
public class RoleInfoEntity implements Parcelable {

    /**
     * 角色ID
     */
    public String roleId;

    /**
     * 角色名称
     */
    public String roleName;

    /**
     * 角色等级
     */
    public int level;

    /**
     * 角色vip
     */
    public int vipLevel;

    /**
     * 角色创建时间
     */
    public String createTime = DateUtils.getCurrentTime();

    /**
     * 角色所在的区服id
     */
    public String gameZoneId;

    /**
     * The Loading.
     */
    public String loading;

    /**
     * Instantiates a new Role info entity.
     */
    public RoleInfoEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The createTime initializer runs
     * first, but the parcelled value then overwrites it.
     */
    protected RoleInfoEntity(Parcel in) {
        roleId = in.readString();
        roleName = in.readString();
        level = in.readInt();
        vipLevel = in.readInt();
        createTime = in.readString();
        gameZoneId = in.readString();
        loading = in.readString();
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read at the same position in the Parcel constructor, or
     * every later field is read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeInt(level);
        dest.writeInt(vipLevel);
        dest.writeString(createTime);
        dest.writeString(gameZoneId);
        dest.writeString(loading);
    }

    /**
     * The constant CREATOR.
     */
    public static final Creator<RoleInfoEntity> CREATOR = new Creator<RoleInfoEntity>() {
        @Override
        public RoleInfoEntity createFromParcel(Parcel in) {
            return new RoleInfoEntity(in);
        }

        @Override
        public RoleInfoEntity[] newArray(int size) {
            return new RoleInfoEntity[size];
        }
    };
}
