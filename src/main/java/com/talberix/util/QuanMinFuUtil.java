/*
 * Builds the web page address for a payment type and attaches the logged-in user's ID. When nobody
 * is logged in, userId is left empty.
 */
package com.talberix.util;

import com.talberix.app.App;
import com.talberix.datastructure.eunm.QuanMinFuType;

/**
 * 全民付缴费（话费、信用卡、水电燃气等）的网页地址
 */
public class QuanMinFuUtil {

    public static String getUrl(QuanMinFuType type) {
        String userId = App.getUserLoginInfo() == null ? "" : String.valueOf(App.getUserLoginInfo().mUserID);
        return "http://" + App.getWebServiceAddress() + "/quanMinFu.htm?bizName=" + type.getBizName()
                + "&userId=" + userId;
    }
}
