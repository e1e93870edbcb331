/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.nordavik.school;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.nordavik.school.permission.JPUSH_MESSAGE";
  }
}
