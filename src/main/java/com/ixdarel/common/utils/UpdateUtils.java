package com.ixdarel.common.utils;

import com.ixdarel.plugin.user.manager.entity.User;

import org.apache.commons.beanutils.PropertyUtils;

public class UpdateUtils {

	
	public static Object renewal(Object o, Object n) {
		return null;
	}
	public static void main(String[] args) throws Exception {

		Object o = new User();
		
		PropertyUtils.describe(o);

	}
}
