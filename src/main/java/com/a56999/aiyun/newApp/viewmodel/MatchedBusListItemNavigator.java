/*
 * Adds showing an item's location to the item loading callbacks.
 */
package com.a56999.aiyun.newApp.viewmodel;

public interface MatchedBusListItemNavigator<T> extends ItemNavigator<T> {

    void showLocation(T beans);
}
