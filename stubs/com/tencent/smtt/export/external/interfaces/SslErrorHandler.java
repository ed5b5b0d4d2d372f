/* Stand-in for the Tencent X5 (TBS) SDK, not served on Maven Central: decides how an SSL error goes on. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
