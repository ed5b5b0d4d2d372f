/*
 * Subclasses BaseRequestJson without overriding anything, so it builds exactly what the base class
 * builds.
 */
package com.talberix.http.request.json;

public class SimpleRequestJson extends BaseRequestJson {

}
