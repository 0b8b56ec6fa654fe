/*
 * Opens HTTP connections to URLs. getHttpUrlConnection chooses a proxy or a direct link from the
 * cached active network type, while submit opens a plain connection, sends a GET and hands back
 * the response stream. Both log failures and return null instead of throwing, so callers must
 * null-check.
 */
package com.ralrivia.hubei.order;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/*
 * 获得网络状态（WAP、WIFI）并建立URLConnection连接
 */
public class NetworkStateUrlConnection {
	
	/**
	 * Filled on the first getHttpUrlConnection call and then reused by every later call in the
	 * process; it is read again only while it is still null.
	 */
	private static NetworkInfo networkinfo;
 	
	//获得URLConnection连接
	public static HttpURLConnection getHttpUrlConnection (Context context,URL url){
		
		 HttpURLConnection con = null;
		 
		try {
		 	if (networkinfo == null){ //判断是否已经判断过网络状态
		 		ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 		networkinfo =connectivitymanager.getActiveNetworkInfo(); //得到网络状态
		 	}
		 	// If the active network is neither mobile nor Wi-Fi, no branch opens a connection and
		 	// null is returned; an IOException also gives null.
		 	if ( networkinfo != null ){
		 		int nType = networkinfo.getType();
		 		//判断是否是WAP模式
		 		if (nType == ConnectivityManager.TYPE_MOBILE) { //wap模式
		 			String defaultHost = android.net.Proxy.getDefaultHost(); //利用getDefaultHost()方法来取得代理地址
		 			// The connection goes through the proxy the system reports.
		 			if(defaultHost != null){
		 				// Example: when the system reports a default host and port, the request
		 				// goes through an HTTP proxy at that host and port instead of straight to
		 				// the URL.
		 				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(defaultHost, android.net.Proxy.getDefaultPort()));
		 				con = (HttpURLConnection) url.openConnection(proxy);
		 			} else {
		 				con = (HttpURLConnection) url.openConnection();
		 			}
		 		} else if (nType == ConnectivityManager.TYPE_WIFI) {
		 			con = (HttpURLConnection)url.openConnection();
		 		}
		 	}else {
		 		// With no active network known, a direct connection is tried anyway.
		 		con = (HttpURLConnection)url.openConnection();
		 	}
			
		} catch (IOException e) {
			Log.i("tag", "Error: NetworkStateUrlConnection.getHttpUrlConnection() error");
		}
		
		return con;
	}

	/*
	 * 获得输入流
	 * @param downLoadUrl 请求地址
	 * @return 输入流，返回为空时表示请求失败
	 */
	public static InputStream submit(String downLoadUrl) {
		// Returns null for a null URL, for a status other than 200 and for any exception; on
		// success the caller owns the stream and must close it.
		InputStream is = null;
		
		if (downLoadUrl == null) return is;

		try {
			URL urlistUrl = new URL(downLoadUrl);
			HttpURLConnection conn = (HttpURLConnection) urlistUrl.openConnection();
			
			// Six seconds per read; no connect timeout is set, and no proxy is used, unlike
			// getHttpUrlConnection.
			conn.setReadTimeout(6*1000);//readtimeout  sets the read timeout to a specified timeout, in milliseconds. 
			conn.setRequestMethod("GET");	//requestMethod			
			conn.setRequestProperty("Connection", "Keep-Alive");				
			conn.setRequestProperty("Charset", "UTF-8");				
			conn.setRequestProperty("Referer",downLoadUrl);				
			conn.connect();				
			 		        
			if(conn.getResponseCode() == 200) {				     				
				Object rawResponse = conn.getContent();				   	
				is = (InputStream) rawResponse;				    
			}else{
				Log.i("tag", "xxxxxxx UpdateApkVersionUtil.updateVerSubmit() submit error xxxxxxx");
			}
		} catch (Exception e) {
			Log.i("tag", "xxxxxxx UpdateApkVersionUtil.updateVerSubmit() url error xxxxxxx");
		}
		return is;
	}
}
