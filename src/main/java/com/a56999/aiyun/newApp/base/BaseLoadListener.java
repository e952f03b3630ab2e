/*
 * Callbacks through which a request reports its start, its server outcome, a connection failure
 * and its completion.
 */
package com.a56999.aiyun.newApp.base;

public interface BaseLoadListener<T> {
    void loadStart();

    void loadStatusSuccess(T data, String msg);

    void loadStatusFail(String msg);

    void loadFailure(String msg);

    void loadComplete();
}
