/*
 * Copies each non-null readable property of bean n onto the writable property of the same name in
 * bean o, then returns o.
 */
package com.ixdarel.common.utils;

import com.ixdarel.plugin.user.manager.entity.User;

import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class UpdateUtils {

	
	public static Object renewal(Object o, Object n) {
		try {
			for (Map.Entry<String, Object> entry : PropertyUtils.describe(n).entrySet()) {
				// Null values are skipped, so fields of o stay unchanged; "class" from describe()
				// fails isWriteable.
				if (entry.getValue() != null && PropertyUtils.isWriteable(o, entry.getKey())) {
					PropertyUtils.setProperty(o, entry.getKey(), entry.getValue());
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		return o;
	}
	public static void main(String[] args) throws Exception {

		Object o = new User();
		
		PropertyUtils.describe(o);

	}
}
