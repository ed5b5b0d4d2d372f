/*
 * Records one HTTP exchange: the request params, url, type and headers, together with the response
 * body, status codes and response headers. The networking side fills it through the constructors
 * and setters, including the OkHttp Headers overloads that copy each header into a JSONObject.
 * Callers then test connectCode with isError, isCancel or isComplete and read the body as text or
 * parsed JSON. Parcel support and toString let the whole record be passed between components or
 * logged.
 */
package com.talberix.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.talberix.http.request.URLManger;

import okhttp3.Headers;

public class ResponseResult implements Parcelable {


    public ResponseResult(JSONObject params, String url, String result,
                          int code, String requestType) {
        super();
        this.params = params;
        this.url = url;
        this.result = result;
        this.code = code;
        this.requestType = requestType;
    }

    public ResponseResult(JSONObject params, String url, String result,
                          int code) {
        super();
        this.params = params;
        this.url = url;
        this.result = result;
        this.code = code;
    }

    /**
     * result 数据类型
     */
    private int resultType;

    /**
     * 请求的参数
     */
    private JSONObject params;

    /**
     * 请求的url地址
     */
    private String url;
    /**
     * 返回的数据
     */
    private String result;
    /**
     * 状态码
     */
    private int code;

    /**
     * 请求状态码
     */
    private int connectCode;

    /**
     * 请求类型
     */
    private String requestType;

    /**
     * 请求成功与失败状态码
     */
    public boolean isError() {
        // Each of these three checks compares connectCode, which the constructors leave at 0 until
        // setConnectCode runs; code is a separate value and is not consulted.
        return getConnectCode() == -9999001;
    }

    public boolean isCancel() {
        return getConnectCode() == -9999002;
    }

    public boolean isComplete() {
        return getConnectCode() == 200;
    }

    public int getCode() {
        return code;
    }

    public int getConnectCode() {
        return connectCode;
    }

    /**
     * Lazily creates and keeps an empty object, so later puts through the returned reference are
     * kept.
     */
    public JSONObject getHeaders() {
        if (headers == null) {
            headers = new JSONObject();
        }
        return headers;
    }

    /**
     * Looks the key up in the nested "local_request_params" object of the params. Returns null for
     * an empty key, a missing nested object or an absent key.
     */
    public String getLocalParams(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        JSONObject localRequestParams = getParams().getJSONObject(
                "local_request_params");
        if (localRequestParams != null) {
            if (localRequestParams.containsKey(key)) {
                return localRequestParams.getString(key);
            }
        }
        return null;
    }

    /**
     * The empty object returned for null params is not stored, so puts into it are lost; use
     * setParams to attach params.
     */
    public JSONObject getParams() {
        if (params == null) {
            return new JSONObject();
        }
        return params;
    }

    public JSONObject getLocalParams() {
        return getParams().getJSONObject("local_request_params");
    }

    public JSONObject getRequestHeader() {
        if (requestHeader == null) {
            requestHeader = new JSONObject();
        }
        return requestHeader;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getResult() {
        return result;
    }

    /**
     * Parses the body on every call and returns null for a null or empty body. A body fastjson
     * cannot parse makes this throw JSONException, which toString handles.
     */
    public JSONObject getResultJSON() {
        if (TextUtils.isEmpty(getResult())) {
            return null;
        }
        return JSON.parseObject(getResult());
    }

    public int getResultType() {
        return resultType;
    }

    public String getUrl() {
        return url;
    }


    public boolean isUrlRequest(String url) {
        String requestUrl = getUrl();
        URLManger.filterDebug(url);
        // Compares the stored url by equals, so getUrl() must be non-null here.
        return requestUrl.equals(url);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setConnectCode(int connectCode) {
        this.connectCode = connectCode;
    }

    private JSONObject headers;
    private JSONObject requestHeader;

    public void setHeaders(JSONObject headers) {
        this.headers = headers;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setRequestHeader(JSONObject requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        try {
            // fastjson serializes through the getters, which includes getResultJSON; when the body
            // fails to parse, the retry excludes that property so the rest still prints.
            return JSON.toJSONString(this);
        } catch (JSONException e) {
            SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
            filter.getExcludes().add("resultJSON");
            return JSON.toJSONString(this, filter);
        }
    }


    public void setHeaders(String key, String value) {
        if (headers == null) {
            headers = new JSONObject();
        }
        headers.put(key, value);
    }

    public void setRequestHeader(Headers requestHeader) {
        if (requestHeader != null) {
            if (requestHeader.names() != null) {
                // OkHttp's get(name) returns the last value for a name, so a header sent several
                // times keeps only one value here.
                for (String key : requestHeader.names()) {
                    getRequestHeader().put(key, requestHeader.get(key));
                }
            }
        }
    }

    public void setHeaders(Headers headers) {
        if (headers != null) {
            if (headers.names() != null) {
                for (String key : headers.names()) {
                    getHeaders().put(key, headers.get(key));
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these in exactly this order; resultType is not written,
        // so it comes back as 0.
        dest.writeSerializable(params);
        dest.writeString(url);
        dest.writeString(result);
        dest.writeInt(code);
        dest.writeInt(connectCode);
        dest.writeString(requestType);

        dest.writeSerializable(headers);
        dest.writeSerializable(requestHeader);
    }

    public static final Creator<ResponseResult> CREATOR = new Creator<ResponseResult>() {
        @Override
        public ResponseResult createFromParcel(Parcel in) {
            return new ResponseResult(in);
        }

        @Override
        public ResponseResult[] newArray(int size) {
            return new ResponseResult[size];
        }
    };

    protected ResponseResult(Parcel in) {
        this.params = (JSONObject) in.readSerializable();
        this.url = in.readString();
        this.result = in.readString();
        this.code = in.readInt();
        this.connectCode = in.readInt();
        this.requestType = in.readString();

        this.headers = (JSONObject) in.readSerializable();
        this.requestHeader = (JSONObject) in.readSerializable();

    }


}
