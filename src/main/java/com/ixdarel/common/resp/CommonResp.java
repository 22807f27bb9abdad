/*
 * Declares an empty class with no fields or methods.
 */
package com.ixdarel.common.resp;

public class CommonResp {
	
}
