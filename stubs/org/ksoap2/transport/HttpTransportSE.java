// Stand-in for ksoap2's HttpTransportSE: POSTs a SOAP 1.1 envelope with its SOAPAction header
// through the ServiceConnection and parses the answer (a SOAP fault answer included).
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class HttpTransportSE {
	public String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * This is abstract here, so a subclass must supply the connection, whereas ksoap2's
	 * HttpTransportSE opens its own HTTP connection to url.
	 */
	protected abstract ServiceConnection getServiceConnection() throws IOException;

	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		ServiceConnection connection = getServiceConnection();
		try {
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestMethod("POST");
			connection.connect();
			OutputStream os = connection.openOutputStream();
			KXmlSerializer xw = new KXmlSerializer();
			xw.setOutput(os, "UTF-8");
			envelope.write(xw);
			os.close();
			InputStream is;
			try {
				is = connection.openInputStream();
			} catch (IOException e) {
				is = connection.getErrorStream();
				if (is == null) {
					throw e;
				}
			}
			KXmlParser xp = new KXmlParser();
			xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			xp.setInput(is, "UTF-8");
			envelope.parse(xp);
			is.close();
		} finally {
			connection.disconnect();
		}
	}
}
