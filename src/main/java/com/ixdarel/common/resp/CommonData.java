/*
 * Bean holding a single prompt text.
 */
package com.ixdarel.common.resp;

public class CommonData {
	String prompt;

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
	
	
}
