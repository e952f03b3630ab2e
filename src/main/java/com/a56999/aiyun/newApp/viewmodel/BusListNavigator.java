/*
 * Adds an empty-list state to BaseNavigator for the list screens shown here.
 */
package com.a56999.aiyun.newApp.viewmodel;

import com.a56999.aiyun.newApp.base.BaseNavigator;

public interface BusListNavigator extends BaseNavigator{
    void showEmptyView();
}
