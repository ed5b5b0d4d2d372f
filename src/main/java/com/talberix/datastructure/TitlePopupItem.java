/*
 * Holds a popup entry's title, drawable resource id and type in public fields set by either
 * constructor.
 */
package com.talberix.datastructure;

import com.talberix.datastructure.eunm.TitlePopupItemEnum;

public class TitlePopupItem {
    /// 标题
    public CharSequence mTitle;

    /// 资源ID
    public int mDrawableId;

    /// 类型
    public TitlePopupItemEnum mType;


    public TitlePopupItem(CharSequence title, int drawableId, TitlePopupItemEnum type) {
        mTitle = title;
        mDrawableId = drawableId;
        mType = type;
    }

    /**
     * Leaves mDrawableId at its default of 0.
     */
    public TitlePopupItem(CharSequence title, TitlePopupItemEnum type){
        mTitle = title;
        mType = type;
    }
}
