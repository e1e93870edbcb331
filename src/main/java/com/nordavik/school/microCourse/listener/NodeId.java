/*
 * Contract for tree items that expose two string identifiers through getId and getPId.
 */
package com.nordavik.school.microCourse.listener;

/**
 * 树-ID
 */

public interface NodeId {

    String getId();

    String getPId();
}
