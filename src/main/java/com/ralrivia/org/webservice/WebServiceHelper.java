/*
 * Builds a SOAP 1.1 request from a namespace, a method name and name/value pairs, sends it to a
 * service address through MyHttpTransportSE, and returns the reply as text. Every exception is
 * printed and swallowed, so callers must treat a null result as a failed call. A private helper
 * also builds a header element array with UserName and PassWord children.
 */
package com.ralrivia.org.webservice;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class WebServiceHelper {
	private static WebServiceHelper _mWebServiceHelper = new WebServiceHelper();
	public WebServiceHelper(){}
	
	public static WebServiceHelper getInstance(){
		// The static field is filled eagerly, so callers get the shared instance; the null branch
		// only guards against it being unset.
		return _mWebServiceHelper == null ? new WebServiceHelper() : _mWebServiceHelper;
	}
	
	/**
	 * 获取远程回复值
	 * @param strURL(命名空间)
	 * @param strMethodName(方法名)
	 * @param strParams
	 * @param strWebURL(服务器接口的URL地址)
	 * @return 出错时为null
	 */
	public String GetResponse(String strURL, String strMethodName, List<BasicNameValuePair> strParams, String strWebURL){
		String strResponse = null;
		try{
			SoapObject soapObject = new SoapObject(strURL,strMethodName);  
			int i = 0;
			if(strParams != null){
				int len = strParams.size();
				for(i = 0; i < len; i++){
					// Pairs become request properties in list order, and a null list sends the
					// method with no parameters.
					soapObject.addProperty(((BasicNameValuePair)strParams.get(i)).getName(), ((BasicNameValuePair)strParams.get(i)).getValue());  
				}
			}
			 
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Setting dotNet makes ksoap2 write the parameters in the namespace-qualified form
			// that .NET services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			
			MyHttpTransportSE androidHttpTransport = new MyHttpTransportSE(strWebURL);
			// The SOAP action is the namespace followed directly by the method name, so a
			// namespace ending in "/" plus "GetList" gives that namespace with "GetList" appended.
			androidHttpTransport.call(strURL + strMethodName, envelope);
			// A reply that is not a primitive fails this cast; the catch below then leaves the
			// result null.
			SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
			// Concatenating with "" turns the primitive into its text, and a null reply becomes
			// the string "null".
			strResponse = resultsRequestSOAP + "";
		}catch(Exception EX_ALL){
			EX_ALL.printStackTrace();
		}
		return strResponse;
	}
	
	/**
	 * Returns one root element in the service namespace, holding UserName and PassWord child
	 * elements that each carry a text node.
	 */
	private Element[] getElement(){
		Element[] mElement = new Element[1];
		mElement[0] = new Element().createElement("http://portal.example/", "");
		
		Element elementUName = new Element().createElement("http://portal.example/", "UserName");
		elementUName.addChild(Node.TEXT, "");
		mElement[0].addChild(Node.ELEMENT, elementUName);
		
		Element elementPwd = new Element().createElement("http://portal.example/", "PassWord");
		elementPwd.addChild(Node.TEXT, "");
		mElement[0].addChild(Node.ELEMENT, elementPwd);
		return mElement;
	}
}
