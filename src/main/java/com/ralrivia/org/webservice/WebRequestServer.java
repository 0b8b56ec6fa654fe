/*
 * Implements IWebRequestServer by turning the parameter map into name-value pairs. It passes them,
 * together with the namespace, method name and url, to WebServiceHelper.GetResponse and returns
 * that response text unchanged.
 */
package com.ralrivia.org.webservice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class WebRequestServer implements IWebRequestServer {
	static IWebRequestServer iWebRequestServer = null;
	static{
		// The single instance is built once at class load, and getIWebRequestServer always returns
		// it.
		iWebRequestServer=new WebRequestServer();
	}
	
	public static IWebRequestServer getIWebRequestServer() {
		return iWebRequestServer;
	}
	
	@Override
	public String requestWebData(String strNamespace, String strMethodName,
			String url, HashMap<String, Object> pramsMap) {
		List<BasicNameValuePair> predefinedMsg = null;
		if (pramsMap != null) {
			predefinedMsg = new ArrayList<BasicNameValuePair>();
			Set<Map.Entry<String, Object>> set = pramsMap.entrySet();
			Iterator<Map.Entry<String, Object>> ite = set.iterator();
			Map.Entry<String, Object> entry;
			while (ite.hasNext()) {
				entry = ite.next();
				// A null value is sent as empty text, while a null map leaves predefinedMsg null.
				predefinedMsg.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue() == null ? "" : entry.getValue() + ""));
			}

		}
		String result = WebServiceHelper.getInstance().GetResponse(
				strNamespace, strMethodName, predefinedMsg, url);
		return result;
	}
}
