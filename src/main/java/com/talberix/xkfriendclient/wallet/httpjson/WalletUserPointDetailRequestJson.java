/*
 * Builds one page of the user's point-detail request. The user id and page index come from the
 * caller, while plCode, encodedData and sign are read from string resources through the stored
 * Context each time the body is built.
 */
package com.talberix.xkfriendclient.wallet.httpjson;

import android.content.Context;

import com.talberix.R;
import com.talberix.http.request.json.BaseRequestJson;

/**
 * 用户积分明细，Request Json
 */

public class WalletUserPointDetailRequestJson extends BaseRequestJson {

        private Context context;
        private long userid;
        private int indexPage;


       public WalletUserPointDetailRequestJson(Context context,long userid,int indexPage){
               this.context = context;
               this.userid = userid;
               this.indexPage = indexPage;
        }

        @Override
        protected void buildChildJsonContent() {
                super.buildChildJsonContent();
                mDataJsonObj.put("userid",userid);
                // indexPage is sent unchanged, and no page size is set here, unlike the
                // coupon-list request.
                mDataJsonObj.put("indexPage",indexPage);
                mDataJsonObj.put("plCode",context.getString(R.string.walletEncodedData));
                mDataJsonObj.put("encodedData",context.getString(R.string.walletEncodedData));
                mDataJsonObj.put("sign",context.getString(R.string.walletSign));
          }
}
