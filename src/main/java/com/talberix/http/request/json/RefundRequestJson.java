/*
 * Builds a ticket refund request. The ticket numbers go as one string, together with a reason.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

/**
 * 退票请求json
 *
 */
public class RefundRequestJson extends BaseRequestJson {
    /**
     * 退票票号
     */
    private String tickets;

    /**
     * 退票原因
     */
    private String reason;

    /**
     *
     * <p>功能描述： 退票参数</p>
     *
     * @param tickets 退票票号
     * @param reason 退票原因
     */
    public RefundRequestJson(String tickets, String reason) {
        this.tickets = tickets;
        this.reason = reason;
    }

    @Override
    protected void buildChildJsonContent() {
        // Either exception from put is logged and swallowed. A failure on tickets means reason is
        // never added.
        try {
            mDataJsonObj.put("tickets", tickets);
            mDataJsonObj.put("reason", reason);
        } catch (IllegalArgumentException e) {
            MusicLog.printLog("talberix", e);
        } catch (IllegalStateException e) {
            MusicLog.printLog("talberix", e);
        }
    }
}
