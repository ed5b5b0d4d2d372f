/*
 * Callback contract through which a view receives the parsed service category list or a failure
 * signal.
 */
package com.talberix.xkfriendclient.activity.mvp.contact;

import com.talberix.xkfriendclient.bean.LifeServiceHomeBean;

import java.util.List;

public interface ServiceContact {
    void successData(List<LifeServiceHomeBean.MessageIndexEntity.DataIndexEntity.ListIndexEntity> listData);
    void failData();
}
