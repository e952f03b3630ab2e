/*
 * Callbacks for the loading, success, message-carrying failure and error states of an upload flow.
 */
package com.a56999.aiyun.newApp.viewmodel;

public interface UploadNavigator {

    void showLoadingView();

    void hideLoadingView();

    void showSuccessView();

    void showErrorView();

    void showFailView(String msg);
}
