/*
 * Abstract subclass of AsyncHttpResponseHandler that adds no behavior of its own.
 */
package com.group.tonight.callback;

import com.loopj.android.http.AsyncHttpResponseHandler;

public abstract class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
}
