/*
 * Holds a named IP address inside a fastjson JSONObject and makes it Parcelable. The getters read
 * only from that object, while the setters also copy into the plain fields that the parcel writes
 * alongside it.
 */
package com.talberix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class IpAddress implements Parcelable {
    private String name;
    private String ip;

    private JSONObject data;

    public IpAddress(String name, String ip) {
        this.data = new JSONObject();

        this.data.put("name", name);
        this.data.put("ip", ip);
    }

    /**
     * Returns null until a constructor or setIp has put an "ip" entry.
     */
    public String getIp() {
        return data.getString("ip");
    }

    public String getName() {
        return data.getString("name");
    }

    public void setIp(String ip) {
        this.ip = ip;
        data.put("ip", ip);
    }

    public void setName(String name) {
        this.name = name;
        data.put("name", name);
    }

    public IpAddress() {
        this.data = new JSONObject();
    }

    /**
     * Reads back in the same order writeToParcel wrote: name, ip, then the serialized JSONObject.
     */
    protected IpAddress(Parcel in) {
        name = in.readString();
        ip = in.readString();

        this.data = (JSONObject) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ip);
        dest.writeSerializable(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IpAddress> CREATOR = new Creator<IpAddress>() {
        @Override
        public IpAddress createFromParcel(Parcel in) {
            return new IpAddress(in);
        }

        @Override
        public IpAddress[] newArray(int size) {
            return new IpAddress[size];
        }
    };
}
