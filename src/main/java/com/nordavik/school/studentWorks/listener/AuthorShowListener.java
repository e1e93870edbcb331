/*
 * Callbacks for an author list: delete at a position, add, show all.
 */
package com.nordavik.school.studentWorks.listener;

public interface AuthorShowListener {
    void onDeleteClick(int pos);

    void onAddClick();

    void onShowAllClick();
}
