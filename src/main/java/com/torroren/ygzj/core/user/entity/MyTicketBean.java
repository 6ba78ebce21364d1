/*
 * Declares no fields or methods; it only provides a Serializable type.
 */
package com.torroren.ygzj.core.user.entity;

import java.io.Serializable;

public class MyTicketBean implements Serializable {
}
