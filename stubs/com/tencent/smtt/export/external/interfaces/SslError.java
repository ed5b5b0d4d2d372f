/* Stand-in for the Tencent X5 (TBS) SDK, not served on Maven Central: an SSL error of a page load. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
