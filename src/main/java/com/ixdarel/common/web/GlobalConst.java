/*
 * Shared string constants for a session key, plugin and page paths, and the sign-in QR code image.
 */
package com.ixdarel.common.web;

public interface GlobalConst {
	String VALIDATE_CODE ="validateCode";
	String COMMON_PLUGIN_PATH ="main/plugins/";
	String COMMON_PLUGIN_REQUEST_PATH = "/plugin";
	String COMMON_SECURITY_PATH = "/security/";
	String COMMON_QRCODE_PATH = "/qrcode";
	/**
	 * Resolves to "/plugin/qrcode".
	 */
	String COMMON_QRCODE_URL = COMMON_PLUGIN_REQUEST_PATH + COMMON_QRCODE_PATH;
	/**
	 * Resolves to "main/plugins/organization/".
	 */
	String COMMON_ORG_URL = COMMON_PLUGIN_PATH + "organization/";
	String COMMON_MAIN_PAGE_PATH = "/support/admin/main";
	
	String QR_CODE_IMG_TYPE = "png";
	String QR_CODE_IMG_NAME = "sign_in_qrcode.png";
}
