package com.renlara.sdk.overseas.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客服信息
 */
public class CustomerServiceEntity implements Parcelable {
    /**
     * 角色id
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
     * vip等级
     */
    public int vipLevel;

    /**
     * 服务器id
     */
    public String gameZoneId;

    /**
     * 类型
     */
    public int type;

    public CustomerServiceEntity() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. The type field is read
     * last, after gameZoneId.
     */
    protected CustomerServiceEntity(Parcel in) {
        roleId = in.readString();
        roleName = in.readString();
        level = in.readInt();
        vipLevel = in.readInt();
        gameZoneId = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is roleId, roleName, level, vipLevel, gameZoneId, type; changing it here requires
        // the same change in the Parcel constructor.
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeInt(level);
        dest.writeInt(vipLevel);
        dest.writeString(gameZoneId);
        dest.writeInt(type);
    }

    public static final Creator<CustomerServiceEntity> CREATOR = new Creator<CustomerServiceEntity>() {
        @Override
        public CustomerServiceEntity createFromParcel(Parcel in) {
            return new CustomerServiceEntity(in);
        }

        @Override
        public CustomerServiceEntity[] newArray(int size) {
            return new CustomerServiceEntity[size];
        }
    };

}
