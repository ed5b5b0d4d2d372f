/* Stand-in for the Tencent X5 (TBS) SDK, not served on Maven Central: the X5 value callback, a platform one. */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
