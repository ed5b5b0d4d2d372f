/*
 * Gson-mapped holder for a brand list and the score, page and mail strings, each bound to the JSON
 * key of the same name.
 */
package com.talberix.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectItemResponse {
    @SerializedName("brand")
    public List<String> brand;
    @SerializedName("score")
    public String score;
    @SerializedName("page")
    public String page;
    @SerializedName("mail")
    public String mail;

}
