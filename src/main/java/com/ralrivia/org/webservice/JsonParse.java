/*
 * Builds lists of plain objects from JSON text by reflection. For each object in a JSON array, it
 * creates a new instance of the target class through its no-argument constructor. Then, for each
 * field declared on that class, it calls the public setter named after the field, passing the JSON
 * value stored under the same key. The overloads differ only in where the array sits: the whole
 * text, under one key of an object, under two keys that fill a ProgramModelList, or with one field
 * filled from a nested child array. A failure for one field is logged and skipped; any other
 * failure stops parsing and returns the objects built so far.
 */
package com.ralrivia.org.webservice;

import android.util.Log;

import com.ralrivia.hubei.bean.ProgramModelList;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParse {
	/**
	 * Created eagerly when the class loads, so getJsonParse hands out this shared instance; the
	 * parse methods keep all working data in locals.
	 */
	static JsonParse jsonParse = new JsonParse();
	private final String TAG = "json";
	public static JsonParse getJsonParse() {
		return jsonParse == null ? new JsonParse() : jsonParse;
	}
	/**
	 * Expects strJson to be a top-level JSON array of objects, and key is not read. Null or empty
	 * text returns an empty list without parsing.
	 */
	public  ArrayList<Object> parseWebDataToList(String key, String strJson,
			Class<?> cla) {
		ArrayList<Object> alObjects = new ArrayList<Object>();
		try {
			String strArray = strJson;
			if (strArray == null || "".equals(strArray)) {
				return alObjects;
			}
			Method method;
			Object filedValue;
			Object object;
			// Only fields declared on cla itself are mapped, because getDeclaredFields excludes
			// fields inherited from superclasses.
			Field[] fields = cla.getDeclaredFields();
			JSONArray jsonArray = new JSONArray(strArray);
			JSONObject jsonObject;
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// cla needs an accessible no-argument constructor; if newInstance throws, the
					// outer catch ends the whole parse.
					object = cla.newInstance();
					jsonObject = jsonArray.getJSONObject(i);
					for (int j = 0; j < fields.length; j++) {
						Field field = fields[j];
						String fieldName = field.getName();
						// Builds the setter name from the field name, e.g. field title gives
						// setTitle. The setter must be public and take exactly the field's
						// declared type; otherwise getMethod throws outside the per-field try and
						// the whole parse ends with only the objects added so far.
						String methodName = "set"
								+ Character.toUpperCase(fieldName.charAt(0))
								+ fieldName.substring(1);
						 method = cla.getMethod(methodName,
								field.getType());
						filedValue = null;
						try{
							 // JSONObject.get throws when the key is absent, so a missing key
							 // lands in the catch and the field keeps its default. The raw JSON
							 // value is passed as it is, so a String setter given a number throws
							 // on invoke and that field is skipped too.
							 filedValue = jsonObject.get(fieldName);
							if (filedValue != null) {
								method.invoke(object, filedValue);
							}
						
						}catch (Exception e) {
							Log.v(TAG, "No value for " + filedValue);
						}
					}
					alObjects.add(object);
				}
			}
		} catch (Exception e) {
			Log.v(TAG, " ERROR: JsonParse web data json parse error " + e.getMessage());
		}
		return alObjects;
	}

	public ArrayList<Object> parseWebDataToList(String key, String strJson,
			Class<?> cla1, Class<?> cla2, String corvey, String incate) {
		ArrayList<Object> alObjects = new ArrayList<Object>();
		try {
			String strArray = strJson;
			if (strArray == null || "".equals(strArray)) {
				return alObjects;
			}
			Object filedValue;
			Object object;
			JSONArray jsonArray = new JSONArray(strArray);
			JSONObject jsonObject;
			Field []fields=cla1.getDeclaredFields();
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					object = cla1.newInstance();
					jsonObject = jsonArray.getJSONObject(i);
					
					for (int j = 0; j < fields.length; j++) {
						Field field = fields[j];
						String fieldName = field.getName();
						String methodName = "set"
								+ Character.toUpperCase(fieldName.charAt(0))
								+ fieldName.substring(1);
						Method method = cla1.getMethod(methodName,
								field.getType());
						try {	
						if(!incate.equals(fieldName)){	
							 filedValue = jsonObject.get(fieldName);
							// Unlike the other parsers, this one also skips an empty-string value,
							// leaving the field at its default.
							if (filedValue != null&&!"".equals(filedValue)) {
								method.invoke(object, filedValue);
							}
						}else{
							// 子列表字段由 corvey 对应的数组解析为 cla2 的列表
							ArrayList<Object> objectlist=parseWebDataToList("", jsonObject.get(corvey).toString(), cla2);
							// An empty child array leaves the field unset rather than setting an
							// empty list; the setter for incate must take the field's type and
							// accept an ArrayList.
							if(objectlist!=null&&objectlist.size()>0){
								method.invoke(object, objectlist);
							}
						}
						}catch (Exception e) {	
							Log.v("json","ERROR: json parse error: key not exists "+ e.getMessage());
						}
						
						
					}
					alObjects.add(object);
				}
			}
		} catch (Exception e) {
			Log.v(TAG, "ERROR: JsonParse web data json parse error "
					+ e.getMessage());
		}
		return alObjects;
	}

	/**
	 * Expects jsonStr to be a JSON object whose arrayKey entry is an array; that entry is turned
	 * back into text and parsed again. A missing key, or text that is not an object, throws into
	 * the outer catch and yields an empty list.
	 */
	public ArrayList<Object> jsonDataToList(String arrayKey, String jsonStr,
			Class<?> cla) {
		ArrayList<Object> alObjects = new ArrayList<Object>();
		try {
			JSONObject json = new JSONObject(jsonStr);
			String strArray = json.get(arrayKey).toString();
			Method method;
			Object filedValue;
			Object object;
			Field[] fields = cla.getDeclaredFields();
			JSONArray jsonArray = new JSONArray(strArray);
			JSONObject jsonObject;
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					object = cla.newInstance();
					jsonObject = jsonArray.getJSONObject(i);
					for (int j = 0; j < fields.length; j++) {
						Field field = fields[j];
						String fieldName = field.getName();
						String methodName = "set"
								+ Character.toUpperCase(fieldName.charAt(0))
								+ fieldName.substring(1);
						method = cla.getMethod(methodName,
								field.getType());
						   filedValue = null;
						try{
									 filedValue = jsonObject.get(fieldName);
							if (filedValue != null) {
								method.invoke(object, filedValue);
							}
						}catch (Exception e) {
							Log.v(TAG, "No value for " + filedValue);
						}
					}
					alObjects.add(object);
				}
			}
		} catch (Exception e) {
			Log.v(TAG, " ERROR: JsonParse web data json parse error " + e.getMessage());
		}
		return alObjects;
	}
	
	/**
	 * arrayKey and cla are read in pairs: index 0 fills oneList and index 1 fills twoList, so both
	 * arrays need at least two entries. Null orgJson becomes empty text, which JSONObject rejects,
	 * so neither list is set. If only the second key is missing, oneList is set and twoList is
	 * not.
	 */
	public ProgramModelList jsonDataToList(String[] arrayKey,Class<?>[]cla,String orgJson) {
		 ProgramModelList info=new ProgramModelList();
		    try {
		    	
			JSONObject json = new JSONObject(orgJson==null?"":orgJson);
			info.setOneList(arrayDataToList(json.get(arrayKey[0]).toString(),cla[0]));
			info.setTwoList(arrayDataToList(json.get(arrayKey[1]).toString(),cla[1]));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Applies the same field-to-setter mapping to a top-level array text. On a parse failure it
	 * logs and returns an empty or partial list, never null.
	 */
	private ArrayList<Object> arrayDataToList(String arrayJosn,Class<?> cla){ 
		 ArrayList<Object> alObjects = new ArrayList<Object>();
		try {
			JSONArray jsonArray = new JSONArray(arrayJosn);
			if (jsonArray.length() > 0) {
				Field[] fields = cla.getDeclaredFields();
				Object object;
				JSONObject jsonObject;
				for (int i = 0; i < jsonArray.length(); i++) {
					object = cla.newInstance();
					jsonObject = jsonArray.getJSONObject(i);
					for (int j = 0; j < fields.length; j++) {
						Field field = fields[j];
						String fieldName = field.getName();
						String methodName = "set"
								+ Character.toUpperCase(fieldName.charAt(0))
								+ fieldName.substring(1);
						Method method = cla.getMethod(methodName,
								field.getType());
						Object filedValue = null;
						try{
							 filedValue = jsonObject.get(fieldName);
							if (filedValue != null) {
								method.invoke(object, filedValue);
							}
						}catch (Exception e) {
							Log.v(TAG, "No value for " + filedValue);
						}
					}
					alObjects.add(object);
				}
			    return alObjects;
			}
		} catch (Exception e) {
			Log.v(TAG, " ERROR: JsonParse web data json parse error " + e.getMessage());
		}
		return alObjects;
	}
	
}
