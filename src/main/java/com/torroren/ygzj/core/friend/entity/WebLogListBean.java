/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.torroren.ygzj.core.friend.entity;

import java.io.Serializable;

public class WebLogListBean implements Serializable {
}
