/*
 * Carries one news item (a title, its text and a list of picture strings) across Parcel
 * boundaries. writeToParcel and the Parcel constructor must keep the same field order for the
 * round trip to line up.
 */
package com.talberix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LinliNewsData implements Parcelable {

    private String newsTitle; // 新闻标题
    private String newsContext; // 新闻内容
    private ArrayList<String> picList = new ArrayList<String>();

    public LinliNewsData(String newsTitle, String newsContext,
                         ArrayList<String> picList) {
        super();
        this.newsTitle = newsTitle;
        this.newsContext = newsContext;
        this.picList = picList;
    }

    public String getNewsContext() {
        return newsContext;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    /**
     * A null list, whether from the constructor, setPicList or a parcel that carried null, is
     * replaced here by an empty list and kept, so callers can iterate the result without a null
     * check.
     */
    public ArrayList<String> getPicList() {
        if (picList == null) {
            picList = new ArrayList<String>(0);
        }
        return picList;
    }

    public void setNewsContext(String newsContext) {
        this.newsContext = newsContext;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(newsTitle);
        dest.writeString(newsContext);
        dest.writeStringList(picList);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    protected LinliNewsData(Parcel in) {
        newsTitle = in.readString();
        newsContext = in.readString();
        // createStringArrayList returns null when writeStringList was given null, a case
        // getPicList later covers.
        picList = in.createStringArrayList();
    }

    public static final Creator<LinliNewsData> CREATOR = new Creator<LinliNewsData>() {

        @Override
        public LinliNewsData createFromParcel(Parcel in) {
            return new LinliNewsData(in);
        }

        @Override
        public LinliNewsData[] newArray(int size) {
            return new LinliNewsData[size];
        }

    };

}
