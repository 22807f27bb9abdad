/*
 * Declares an empty class with no fields or methods.
 */
package com.ixdarel.plugin.user.manager.entity;

public class User {
	
}
