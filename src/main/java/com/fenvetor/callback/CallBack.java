/*
 * Reports an asynchronous result as either an error code with a message or as data.
 */
package com.fenvetor.callback;

public interface CallBack<T> {

    void onFailure(int code, String msg);

    void onSuccess(T data);

}
