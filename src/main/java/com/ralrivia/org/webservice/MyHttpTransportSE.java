/*
 * Subclasses ksoap2's HttpTransportSE so that every SOAP call opens its connection through
 * ServiceConnectionSE and its settings.
 */
package com.ralrivia.org.webservice;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

public class MyHttpTransportSE extends HttpTransportSE {

	public MyHttpTransportSE(String url) {
		super(url);
	}

	@Override
	protected ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnectionSE(url);
	}
}
