package com.nordavik.school.common.bean;

import java.io.Serializable;

/**
 * Common supertype of the apply-info replies that FragmentListener.showWithdrawn hands over.
 */
public class BaseResultBean implements Serializable {
}
