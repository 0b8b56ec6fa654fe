/*
 * Appends a query string of device and version fields taken from a ParamEntity to a base URL.
 */
package com.ralrivia.org.utils;

import com.ralrivia.org.webservice.ParamEntity;

import java.net.URLEncoder;

public class PushOrUpdateUrlUnits {
	static String split="&";
	public static String getLastUrl(String url,ParamEntity paramEntity){
		// The "?" is added unconditionally, so url must not already carry a query. Every field
		// except push is passed through URLEncoder.encode, which throws on a null value. uid is
		// always sent empty.
		url+="?sys="+URLEncoder.encode(paramEntity.getSys())+
			 split+"os="+URLEncoder.encode(paramEntity.getOs())+
			 split+"uid="+
			 split+"imei="+URLEncoder.encode(paramEntity.getImei())+
			 split+"imsi="+URLEncoder.encode(paramEntity.getImsi())+
			 split+"currVer="+URLEncoder.encode(paramEntity.getCurrVer())+
			 split+"verCode="+URLEncoder.encode(paramEntity.getVerCode())+
			 split+"verName="+URLEncoder.encode(paramEntity.getVerName())+
			 split+"sid="+URLEncoder.encode(paramEntity.getSid())+
			 split+"deviceToken="+URLEncoder.encode(paramEntity.getDeviceToken())+
			 split+"push="+paramEntity.getPush();
		return url;
	}	
}
