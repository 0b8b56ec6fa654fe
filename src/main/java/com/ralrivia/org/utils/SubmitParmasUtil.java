/*
 * Builds a URL query string, without a leading "?", from the device IMEI and IMSI, the app's
 * version code and name, fixed sid and push values, and the stored phone number.
 */
package com.ralrivia.org.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.net.URLEncoder;

public class SubmitParmasUtil {
	
	 public static String appendUrl(Context mContext,String mPhoneType,String mobileSystemNo) {
		 	// These defaults stay when the package lookup fails, giving verCode=0 and empty
		 	// version-name fields.
		 	int versionCode=0;
			String versionName = "";
	    	PackageInfo packageInfo = getApkVerCode(mContext);
			if(packageInfo != null){
				versionCode = packageInfo.versionCode;
				versionName = packageInfo.versionName;
			}
	 	
	        String imei = MobileUtils.getPhoneUUID(mContext);
	        // A null IMEI is not encoded and is appended as the text "null"; an empty one is
	        // appended as empty.
	        if((imei != null) && !"".equals(imei)){
	        	imei = URLEncoder.encode(imei);
	        }
	        String imsi = MobileUtils.getPhoneIMSI(mContext);
	        String edIMSI = "";
	        // A null or empty IMSI becomes an empty imsi value.
	        if((imsi != null) && !"".equals(imsi)){
	        	edIMSI = URLEncoder.encode(imsi);
	        }
	        
	        // versionName fills currVer, verName and deviceToken. For example, version "1.2" with
	        // code 7 gives currVer=1.2&verCode=7&verName=1.2 and deviceToken=1.2. The stored phone
	        // number is appended without encoding.
	        String url = "sys="+URLEncoder.encode(mPhoneType) +"&os="
	                +URLEncoder.encode(mobileSystemNo)+"&uid="+"&imei="+imei
	                +"&imsi="+edIMSI+"&currVer="+URLEncoder.encode(versionName)+"&verCode="+
	                versionCode+"&verName="+URLEncoder.encode(versionName)+"&sid="+"com.hblt.wkhb"+"&deviceToken="+URLEncoder.encode(versionName)+"&push=off"+"&usernumber="+ShareUtils.getInstance(mContext).getStringValues("phoneNumber");
		return url;	 
	 }
	 
	 /**
	  * Returns null after printing the stack trace when the app's own package is not found.
	  */
	 public static PackageInfo getApkVerCode(Context context){
		   PackageManager pm = null;
		   PackageInfo pi = null;
		   try { 
			   pm = context.getPackageManager(); 
			   pi = pm.getPackageInfo(context.getPackageName(), 0); 
		   } catch (PackageManager.NameNotFoundException e) { 
			   e.printStackTrace(); 
		   }
		   return pi;
	   }

}
