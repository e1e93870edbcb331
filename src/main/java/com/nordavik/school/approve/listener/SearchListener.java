/*
 * Search callbacks: one receives each changed key, the other a search request.
 */
package com.nordavik.school.approve.listener;

public interface SearchListener {
    void onKeyChanged(String key);
    void onSearchClick();
}
