package com.talberix.http.request.json;

/**
 *
 * <无参数的请求json对应的java类>
 */
public class NoArgumentRequestJson extends BaseRequestJson {

    /* (non-Javadoc)
     * @see com.talberix.http.request.json.BaseRequestJson#buildChildJsonContent()
     */
    @Override
    protected void buildChildJsonContent() {

    }

}
