/*
 * Entry points that run one web-service call and turn the reply into usable data. Each method
 * converts its parameters to text with paramsMap, sends them through the shared WebRequestServer
 * with the fixed namespace and endpoint from WebParams, and logs the raw reply. It then either
 * returns the text or hands it to a JsonParse variant or to GsonTools. The chosen parse step fixes
 * the reply shape expected: a top-level array, an array under a key, one object with a nested
 * child list, or two keyed arrays.
 */
package com.ralrivia.org.webservice;

import android.content.Context;
import android.util.Log;

import com.ralrivia.hubei.bean.ProgramModelList;
import com.ralrivia.org.utils.GsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WebRequestDataUtil {

	private static final String TAG = "data";

	/**
	 * Created when the class loads; both getInstance methods return it, and the private
	 * constructor prevents other classes from creating further instances.
	 */
	static WebRequestDataUtil webDataSubmitUtil = new WebRequestDataUtil();

	private WebRequestDataUtil() {
	}

	/**
	 * 获得WebRequestDataUtil实例
	 * 
	 * @param context
	 * @return
	 */
	public static WebRequestDataUtil getInstance(Context context) {
		return webDataSubmitUtil == null ? new WebRequestDataUtil()
				: webDataSubmitUtil;
	}

	/**
	 * 获得WebRequestDataUtil实例
	 * 
	 * @return
	 */
	public static WebRequestDataUtil getInstance() {
		return webDataSubmitUtil == null ? new WebRequestDataUtil()
				: webDataSubmitUtil;
	}

	// 请求网络数据将数据保存到对应的类里面ArrayList，再返回
	public ArrayList<Object> getWebServiceData(
			HashMap<String, Object> hashmap, Class<?> cla, String methodName) {
		IWebRequestServer requestServer=WebRequestServer.getIWebRequestServer();
		String strJson=requestServer.requestWebData(WebParams.SERVICENAMESPACE,methodName, WebParams.REQUESTSERVICEURL, paramsMap(hashmap));
		Log.v(TAG, "Json data ---- methodName = " + methodName
					+ "___" + strJson);

		JsonParse jsonParse = JsonParse.getJsonParse();
		// Expects a top-level JSON array; a null or empty reply gives an empty list rather than
		// null.
		ArrayList<Object> alObjects = jsonParse.parseWebDataToList("", strJson,
				cla);
		return alObjects;
	}

	// 请求网络数据，直接返回原始字符串
	public String getWebServiceData(HashMap<String, Object> hashmap, 
			 String methodName) {
		IWebRequestServer requestServer=WebRequestServer.getIWebRequestServer();
		String strJson=requestServer.requestWebData(WebParams.SERVICENAMESPACE,methodName, WebParams.REQUESTSERVICEURL, paramsMap(hashmap));	
		return strJson;
	}

	/**
	 * 第二种方法，多加一个参数
	 */
	public ArrayList<Object> getWebServiceData(
			HashMap<String, Object> hashmap, Class<?> cla, String methodName,
			String key) {
		IWebRequestServer requestServer=WebRequestServer.getIWebRequestServer();
		String strJson=requestServer.requestWebData(WebParams.SERVICENAMESPACE,methodName, WebParams.REQUESTSERVICEURL, paramsMap(hashmap));
		Log.v(TAG, "Json data ---- methodName = " + methodName
					+ "___" + strJson);

		JsonParse jsonParse = JsonParse.getJsonParse();
		// Parsed as a top-level array, exactly as in the first overload.
		ArrayList<Object> alObjects = jsonParse.parseWebDataToList("", strJson,
				cla);
		return alObjects;
	}
   //Object
	public Object getWebServiceDataObject(HashMap<String, Object> hashmap, Class<?> cla, String methodName){
		
		IWebRequestServer requestServer=WebRequestServer.getIWebRequestServer();
		String strJson=requestServer.requestWebData(WebParams.SERVICENAMESPACE,methodName, WebParams.REQUESTSERVICEURL, paramsMap(hashmap));
		Log.v(TAG, "Json data ---- methodName = " + methodName
				+ "___" + strJson);
	    // The raw reply and target class go straight to GsonTools.getObject, and its result is
	    // returned as is.
	    return GsonTools.getObject(strJson, cla);
	}
	
	
	
	
	public ArrayList<Object> getWebServiceData(HashMap<String, Object> hashmap, Class<?> cla, Class<?> childcla, String methodName, String corvey, String incate){
		IWebRequestServer requestServer=WebRequestServer.getIWebRequestServer();
		String strJson=requestServer.requestWebData(WebParams.SERVICENAMESPACE,methodName, WebParams.REQUESTSERVICEURL, paramsMap(hashmap));
		Log.v(TAG, "Json data ---- methodName = " + methodName
				+ "___" + strJson);
		// 单个对象包装成数组再解析
		if(strJson!=null&&!strJson.startsWith("[")){
			// E.g. a reply {"a":1} becomes [{"a":1}] and yields a one-element list. A reply
			// already starting with [ is left alone, but one with whitespace before [ is still
			// wrapped.
			strJson="["+strJson+"]";
		}
		JsonParse jsonParse = JsonParse.getJsonParse();
		// Each element becomes a cla; the field named incate receives a list of childcla built
		// from the array under corvey.
		ArrayList<Object> alObjects = jsonParse.parseWebDataToList("", strJson,
		cla, childcla, corvey, incate);
	    return alObjects;
	}
	

	public ArrayList<Object> getRequestDataList(
			HashMap<String, Object> hashmap, Class<?> cla, String methodName,
			String key) {
		IWebRequestServer requestServer=WebRequestServer.getIWebRequestServer();
		String strJson=requestServer.requestWebData(WebParams.SERVICENAMESPACE,methodName, WebParams.REQUESTSERVICEURL, paramsMap(hashmap));
		
		Log.v(TAG, "Json data ---- methodName = " + methodName
				+ "___" + strJson);

		JsonParse jsonParse = JsonParse.getJsonParse();
		// Here the reply must be a JSON object holding the array under key.
		ArrayList<Object> alObjects = jsonParse.jsonDataToList(key, strJson,
				cla);
		return alObjects;
	}
	
	public ProgramModelList getRequestDataObject(
			HashMap<String, Object> hashMaps, 
			String methodName,Class<?>[]cla,String[] strings) {
		IWebRequestServer requestServer=WebRequestServer.getIWebRequestServer();
		String strJson=requestServer.requestWebData(WebParams.SERVICENAMESPACE,methodName, WebParams.REQUESTSERVICEURL, paramsMap(hashMaps));
		
		Log.v(TAG, "Json data ---- methodName = " + methodName
				+ "___" + strJson);
		// Argument order differs from this method's own: strings are the keys and cla the classes,
		// paired at indexes 0 and 1.
		return JsonParse.getJsonParse()
				.jsonDataToList(strings, cla, strJson);
	}

	
	/**
	 * Copies every entry with both key and value converted to text, e.g. page 2 becomes page "2";
	 * a null value becomes the text null, because string concatenation renders null that way. A
	 * null or empty map gives null, which WebRequestServer passes on as a null pair list.
	 */
	private HashMap<String, Object> paramsMap(HashMap<String, Object> hashMap) {
		HashMap<String, Object> paramsHashMap = null;
		if (hashMap != null && hashMap.size() > 0) {
			paramsHashMap = new HashMap<String, Object>();
			Iterator<?> iter = hashMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				paramsHashMap.put(entry.getKey() + "", entry.getValue() + "");
			}
			return paramsHashMap;
		}
		return paramsHashMap;
	}
}
