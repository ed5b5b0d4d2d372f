/*
 * Builds the price-lookup request for a product configuration. The single id is sent as
 * busProductConfigurePropertyId.
 */
package com.talberix.http.request.json;

/**
 *
 * @desc：商品规格价格json
 *
 */
public class ProductNumPiceJson extends BaseRequestJson {
    private long productId;

    /**
     *
     * 功能描述：构造函数
     *
     * @param productId 商品规格id
     */
    public ProductNumPiceJson(long productId) {
        this.productId = productId;
    }

    @Override
    protected void buildChildJsonContent() {
        // Both caught exceptions are discarded without logging, so a failed put leaves the data
        // object without the id.
        try {
            mDataJsonObj.put("busProductConfigurePropertyId", Long.valueOf(productId));
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        }
    }
}
