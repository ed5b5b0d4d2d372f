/*
 * Builds the request for second-level shop categories. The parent category comes with a channel
 * and a city name.
 */
package com.talberix.http.request.json;

/**
 * 商城二级分类
 *
 */
public class ShoppingSecondTypeRequestJson extends BaseRequestJson {

    /**
     * 所有产品类型
     */
    private int mFirstType;

    /**
     * 所属频道
     */
    private String type;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 功能描述：构造函数
     * @param firstType 频道Id
     * @param type 所属频道
     * @param cityName 城市名称
     */
    public ShoppingSecondTypeRequestJson(int firstType, String type, String cityName) {
        mFirstType = firstType;
        this.type = type;
        this.cityName = cityName;

    }

    @Override
    protected void buildChildJsonContent() {
        // mFirstType is sent as parentId. type and cityName are passed as given, including null.
        mDataJsonObj.put("parentId", Integer.valueOf(mFirstType));
        mDataJsonObj.put("type", type);
        mDataJsonObj.put("cityName", cityName);

    }

}
