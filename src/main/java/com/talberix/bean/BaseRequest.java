/*
 * Adds typed put overloads that write key/value pairs straight into the inherited mDataJsonObj;
 * the child-content hook only defers to the parent.
 */
package com.talberix.bean;

import com.talberix.http.request.json.BaseRequestJson;

public class BaseRequest extends BaseRequestJson {

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
    }

    /**
     * Each overload replaces any earlier value stored under the same key.
     */
    public void put(String key, String value) {
        mDataJsonObj.put(key, value);
    }

    public void put(String key, long value) {
        mDataJsonObj.put(key, value);
    }


    public void put(String key, int value) {
        mDataJsonObj.put(key, value);
    }

    public void put(String key, boolean value) {
        mDataJsonObj.put(key, value);
    }


}
