// Stand-in for ksoap2's SoapSerializationEnvelope: writes a SOAP 1.1 request for the output
// SoapObject (with dotNet, parameters in the method's namespace) and reads the <MethodResult> text.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		return bodyIn;
	}

	public void write(XmlSerializer xw) throws IOException {
		SoapObject call = (SoapObject) bodyOut;
		xw.setPrefix("soap", ENV);
		xw.startTag(ENV, "Envelope").startTag(ENV, "Body");
		xw.setPrefix(dotNet ? "" : "n0", call.namespace);
		xw.startTag(call.namespace, call.name);
		for (Object[] p : call.properties) {
			String ns = dotNet ? call.namespace : "";
			xw.startTag(ns, (String) p[0]);
			if (p[1] != null) {
				xw.text(p[1].toString());
			}
			xw.endTag(ns, (String) p[0]);
		}
		xw.endTag(call.namespace, call.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
		xw.endDocument();
	}

	/** Body > MethodResponse > MethodResult: its text becomes the response; a Fault throws. */
	public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
		while (xp.next() != XmlPullParser.END_DOCUMENT) {
			if (xp.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if ("Fault".equals(xp.getName())) {
				String fault = "SOAP fault";
				while (xp.next() != XmlPullParser.END_DOCUMENT) {
					if (xp.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(xp.getName())) {
						fault = xp.nextText();
					}
				}
				throw new IOException(fault);
			}
			// Only the first element at depth four, the method's result, is read, and only as
			// text, whereas ksoap2 reads a result with child elements into a SoapObject.
			if (xp.getDepth() == 4) {
				bodyIn = new SoapPrimitive(xp.nextText());
				return;
			}
		}
	}
}
