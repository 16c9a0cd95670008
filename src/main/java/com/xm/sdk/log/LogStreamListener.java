/*
 * Declares no methods; XMLog only stores an instance and checks it for null.
 */
package com.xm.sdk.log;

public interface LogStreamListener {
}
