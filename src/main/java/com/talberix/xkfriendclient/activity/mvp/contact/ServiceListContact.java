/*
 * Callback contract for a view that validates one service category, then opens screens either
 * directly or for a result with a request code.
 */
package com.talberix.xkfriendclient.activity.mvp.contact;

import android.content.Intent;

import com.talberix.xkfriendclient.bean.LifeServiceHomeBean;

public interface ServiceListContact {
    void checkDataError();
    void checkDataSuccess(LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity data);

    void toMainActivityForResult(Intent intent, int type);

    void toMainActivity(Intent intent);
}
