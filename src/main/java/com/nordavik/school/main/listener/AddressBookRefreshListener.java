/*
 * Declares one callback, onRefresh, which takes no arguments and returns nothing.
 */
package com.nordavik.school.main.listener;

public interface AddressBookRefreshListener {

    public void onRefresh();
}
