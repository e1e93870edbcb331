/*
 * Lets an object expose a single no-argument release call.
 */
package com.nordavik.school.common.widget.imagecrop.utils;

public interface IDisposable {
	void dispose();
}
