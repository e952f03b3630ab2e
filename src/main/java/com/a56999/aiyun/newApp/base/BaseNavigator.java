/*
 * Commands that switch a screen between its loading, content and error views.
 */
package com.a56999.aiyun.newApp.base;

public interface BaseNavigator {
    void showLoadingView();

    void hideLoadingView();

    void showContentView();

    void showErrorView();
}
