package com.talberix.http.request.json;

/**
 * 空请求体json
 */
public class EmptyRequestJson extends BaseRequestJson{
}
