/*
 * Adapts one HttpURLConnection to ksoap2's ServiceConnection, so that the SOAP transport's
 * connect, stream and header calls go directly to that connection.
 */
package com.ralrivia.org.webservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.transport.ServiceConnection;

public class ServiceConnectionSE implements ServiceConnection {

	private HttpURLConnection connection;

	public ServiceConnectionSE(String url) throws IOException {
		// openConnection only creates the connection object; no traffic happens until connect is
		// called or a stream is opened. The connect timeout comes from WebParams.TIMEOUT, in
		// milliseconds.
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(WebParams.TIMEOUT); // 连接不成功或连接超时都会引发
		connection.setUseCaches(false);
		// Output must be enabled so the transport can write the request body through
		// openOutputStream.
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}

	@Override
	public void connect() throws IOException {
		connection.connect();
	}

	@Override
	public void disconnect() throws IOException {
		connection.disconnect();
	}

	@Override
	public InputStream getErrorStream() {
		return connection.getErrorStream();
	}

	@Override
	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}

	@Override
	public OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	@Override
	public void setRequestMethod(String requestMethod) throws IOException {
		connection.setRequestMethod(requestMethod);
	}

	@Override
	public void setRequestProperty(String name, String value) {
		connection.setRequestProperty(name, value);
	}

}
