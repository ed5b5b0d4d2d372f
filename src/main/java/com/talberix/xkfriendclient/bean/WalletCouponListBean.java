/*
 * Carries one wallet coupon's fields so it can cross Android component boundaries as a Parcelable.
 * Callers build an instance with the no-argument constructor and setters. writeToParcel flattens
 * it to eleven strings in a fixed order. CREATOR then rebuilds it through the protected Parcel
 * constructor, which reads the strings back in that same order.
 */
package com.talberix.xkfriendclient.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletCouponListBean  implements Parcelable {
    
    /**
     * All eleven values are held as strings, amounts, counts and times included, so callers must
     * parse them; nothing here checks their format.
     */
    private String coupon_id;
    private String coupon_money;
    private String coupon_name;
    private String coupon_title;
    private String coupon_type;
    private String effective_time;
    private String end_time;
    private String get_time;
    private String minimum_price;
    private String num;
    private String status;

    /**
     * Leaves every field null until the setters run; null strings survive a parcel round trip as
     * null.
     */
    public WalletCouponListBean() {
        super();
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getEffective_time() {
        return effective_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGet_time() {
        return get_time;
    }

    public String getMinimum_price() {
        return minimum_price;
    }

    public String getNum() {
        return num;
    }

    public String getStatus() {
        return status;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public void setMinimum_price(String minimum_price) {
        this.minimum_price = minimum_price;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(coupon_id);
        dest.writeString(coupon_money);
        dest.writeString(coupon_name);
        dest.writeString(coupon_title);
        dest.writeString(coupon_type);
        dest.writeString(effective_time);
        dest.writeString(end_time);
        dest.writeString(get_time);
        dest.writeString(minimum_price);
        dest.writeString(num);
        dest.writeString(status);
    }
    
    /**
     * Protected, so other code gets instances from a parcel through CREATOR rather than calling
     * this directly.
     */
    protected WalletCouponListBean(Parcel in) {
        coupon_id = in.readString();
        coupon_money = in.readString();
        coupon_name = in.readString();
        coupon_title = in.readString();
        coupon_type = in.readString();
        effective_time = in.readString();
        end_time = in.readString();
        get_time = in.readString();
        minimum_price = in.readString();
        num = in.readString();
        status = in.readString();
    }

    /**
     * Android finds this static field by its name to unparcel the class, for example from an
     * Intent or Bundle; newArray only allocates, leaving every slot null.
     */
    public static final Creator<WalletCouponListBean> CREATOR = new Creator<WalletCouponListBean>() {
        @Override
        public WalletCouponListBean createFromParcel(Parcel in) {
            return new WalletCouponListBean(in);
        }

        @Override
        public WalletCouponListBean[] newArray(int size) {
            return new WalletCouponListBean[size];
        }
    };
    
    
}
