// Stand-in for the IR code library's request callback (com.hzy.tvmao.interf.IRequestResult).
// Both methods are called on the UI thread.
package com.hzy.tvmao.interf;

public interface IRequestResult<T> {
    void onSuccess(String tag, T result);

    // code -2: device quota exceeded, -3: code-set download limit; other codes come with msg
    void onFail(Integer code, String msg);
}
