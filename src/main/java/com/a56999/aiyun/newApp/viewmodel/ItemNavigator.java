/*
 * Callbacks a view implements to show one item's loading, result and error states.
 */
package com.a56999.aiyun.newApp.viewmodel;

public interface ItemNavigator<T> {

    void showItemLoadingView();

    void showErrorView();

    void showItemLoadSuccessView(T beans);

    void showItemLoadFailView(String error);

    void hideLoadingView();
}
