/*
 * Contract for making one named web-service call and returning the response text.
 */
package com.ralrivia.org.webservice;

import java.util.HashMap;

public interface IWebRequestServer {
	
	public String requestWebData(String strNamespace, String strMethodName, String url,
			HashMap<String, Object> pramsMaps);
}
