/*
 * Tests UpdateUtils.renewal, which must copy non-null values from the new CommonData into the
 * stored one and return the stored instance itself.
 */
package com.ixdarel.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ixdarel.common.resp.CommonData;

import org.junit.Test;

public class UpdateUtilsTest {

	private static CommonData data(String prompt) {
		CommonData data = new CommonData();
		data.setPrompt(prompt);
		return data;
	}

	@Test
	public void renewalTakesTheNonNullValuesOfTheNewObject() {
		CommonData stored = data("old");
		assertSame(stored, UpdateUtils.renewal(stored, data("new")));
		assertEquals("new", stored.getPrompt());

		// A null prompt in the new object must leave the stored "new" value unchanged.
		UpdateUtils.renewal(stored, data(null));
		assertEquals("new", stored.getPrompt());
	}
}
