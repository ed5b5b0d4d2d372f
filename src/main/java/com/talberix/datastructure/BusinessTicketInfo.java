/*
 * Holds one ticket of a business order and lets it pass through an Android Parcel. writeToParcel
 * writes the six fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order, so the two must always change together. The no-argument
 * constructor and the setters build a ticket by hand.
 */
package com.talberix.datastructure;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessTicketInfo implements Parcelable {
    private int				ticketId;
    private float			price;
    private int				consumePoint;
    private String			ticketNo;
    private String			statusTip;
    private int				status;

    public BusinessTicketInfo() {

    }

    public int getConsumePoint() {
        return consumePoint;
    }

    public float getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public int getTicketId() {
        return ticketId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setConsumePoint(int consumePoint) {
        this.consumePoint = consumePoint;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    @Override
    public int describeContents() {
        // Returns 0, which tells Android the parcel holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ticketId, price, consumePoint, ticketNo, statusTip and status in that order; the
        // Parcel constructor must read the same types in the same sequence, or every later field
        // is misread.
        dest.writeInt(ticketId);
        dest.writeFloat(price);
        dest.writeInt(consumePoint);
        dest.writeString(ticketNo);
        dest.writeString(statusTip);
        dest.writeInt(status);
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds tickets, so it must stay
     * public, static and final.
     */
    public static final Parcelable.Creator<BusinessTicketInfo>	CREATOR	= new Parcelable.Creator<BusinessTicketInfo>() {

        @Override
        public BusinessTicketInfo createFromParcel(Parcel source) {
            return new BusinessTicketInfo(source);
        }

        @Override
        public BusinessTicketInfo[] newArray(int size) {
            // Returns an array of the given size that holds only nulls, for the framework to fill.
            return new BusinessTicketInfo[size];
        }

    };

    public BusinessTicketInfo(Parcel source) {
        ticketId = source.readInt();
        price = source.readFloat();
        consumePoint = source.readInt();
        ticketNo = source.readString();
        statusTip = source.readString();
        status = source.readInt();
    }

    @Override
    public String toString() {
        // Returns a fixed label and no field values.
        return "BusinessTicketInfo";
    }

}
