/*
 * Sends four SOAP 1.1 calls to one web service endpoint and hands back each reply as a string.
 * Each public method wraps its string arguments as named properties of a request object, puts that
 * in a .NET-style envelope, posts it over HTTP with the matching SOAPAction, and returns the text
 * of the first response value. Every call builds its own request, envelope and transport, so calls
 * share no state and can be made in any order. Failures are not thrown: the exception's text comes
 * back in the same return value as a normal reply.
 */
package com.welnodor.gdcnews.app;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallSoap {

    /**
     * Namespace of every request element; each SOAP action below is this string followed by the
     * method name, so the two must change together.
     */
    public final String WSDL_TARGET_NAMESPACE = "http://soap.example/";
    /**
     * Single HTTP endpoint, port included, that all four methods post to.
     */
    public final String SOAP_ADDRESS = "http://api.example:1232/FCMSRV.asmx";

    // GetIMEINoInfo
    public final String SOAP_ACTION_GetIMEINoInfo = "http://soap.example/GetIMEINoInfo";
    public final String METHOD_NAME_GetIMEINoInfo = "GetIMEINoInfo";

    /**
     * Sends IMEINo, isWebUser and AppId, in that order, and returns either the reply text or, on
     * any failure, the exception text; callers cannot tell the two apart by return type.
     */
    public String GetIMEINoInfo(String IMEINo, String isWebUser, String AppId) {

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, METHOD_NAME_GetIMEINoInfo);

        PropertyInfo pIMEINo = new PropertyInfo();
        pIMEINo.setName("IMEINo");
        pIMEINo.setValue(IMEINo);
        pIMEINo.setType(String.class);
        // SoapObject keeps properties in insertion order, so the elements are serialized in the
        // same order they are added here.
        request.addProperty(pIMEINo);

        PropertyInfo pisWebUser = new PropertyInfo();
        pisWebUser.setName("isWebUser");
        pisWebUser.setValue(isWebUser);
        pisWebUser.setType(String.class);
        request.addProperty(pisWebUser);

        PropertyInfo pAppId = new PropertyInfo();
        pAppId.setName("AppId");
        pAppId.setValue(AppId);
        pAppId.setType(String.class);
        request.addProperty(pAppId);

        // dotNet = true switches ksoap2 to the encoding .NET services expect; it has to be set
        // before call() serializes the envelope.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // A fresh transport on each call, so no connection is held on the instance between calls.
        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);


        try {
            // Blocks until the HTTP exchange finishes, so this must not run on the Android main
            // thread; if it does, the platform throws and the catch turns that exception into
            // returned text.
            httpTransport.call(SOAP_ACTION_GetIMEINoInfo, envelope);
            // Returns the first value in the response body; a SOAP fault is raised as an exception
            // here and so also ends up as returned text.
            Object response = envelope.getResponse();
            // If the response is null, toString throws NullPointerException, which the catch also
            // converts into text.
            return response.toString();
        } catch (Exception ex) {
            // the error text is returned in place of the response
            return ex.toString();
        }
    }

    // InsertUser
    public final String SOAP_ACTION_InsertUser = "http://soap.example/InsertUser";
    public final String METHOD_NAME_InsertUser = "InsertUser";

    /**
     * Eight strings sent as Uname, Password, IMEINo, MobileNo, FCMId, isWebUser, AppId and Status;
     * Password travels as an ordinary string element like the rest.
     */
    public String InsertUser(String Uname, String Password, String IMEINo, String MobileNo, String FCMId, String isWebUser, String AppId, String Status) {

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, METHOD_NAME_InsertUser);

        PropertyInfo pUname = new PropertyInfo();
        pUname.setName("Uname");
        pUname.setValue(Uname);
        pUname.setType(String.class);
        request.addProperty(pUname);

        PropertyInfo pPassword = new PropertyInfo();
        pPassword.setName("Password");
        pPassword.setValue(Password);
        pPassword.setType(String.class);
        request.addProperty(pPassword);

        PropertyInfo pIMEINo = new PropertyInfo();
        pIMEINo.setName("IMEINo");
        pIMEINo.setValue(IMEINo);
        pIMEINo.setType(String.class);
        request.addProperty(pIMEINo);

        PropertyInfo pMobileNo = new PropertyInfo();
        pMobileNo.setName("MobileNo");
        pMobileNo.setValue(MobileNo);
        pMobileNo.setType(String.class);
        request.addProperty(pMobileNo);

        PropertyInfo pFCMId = new PropertyInfo();
        pFCMId.setName("FCMId");
        pFCMId.setValue(FCMId);
        pFCMId.setType(String.class);
        request.addProperty(pFCMId);

        PropertyInfo pisWebUser = new PropertyInfo();
        pisWebUser.setName("isWebUser");
        pisWebUser.setValue(isWebUser);
        pisWebUser.setType(String.class);
        request.addProperty(pisWebUser);

        PropertyInfo pAppId = new PropertyInfo();
        pAppId.setName("AppId");
        pAppId.setValue(AppId);
        pAppId.setType(String.class);
        request.addProperty(pAppId);

        PropertyInfo pStatus = new PropertyInfo();
        pStatus.setName("Status");
        pStatus.setValue(Status);
        pStatus.setType(String.class);
        request.addProperty(pStatus);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);


        try {
            httpTransport.call(SOAP_ACTION_InsertUser, envelope);
            Object response = envelope.getResponse();
            return response.toString();
        } catch (Exception ex) {
            // Same convention as GetIMEINoInfo: an exception's toString, such as a timeout's class
            // name and message, is returned as if it were the reply.
            return ex.toString();
        }
    }

    // UpdateFCMId
    public final String SOAP_ACTION_UpdateFCMId = "http://soap.example/UpdateFCMId";
    public final String METHOD_NAME_UpdateFCMId = "UpdateFCMId";

    /**
     * Sends IMEINo, FCMId, AppId and UserId, following the same request-building and error-return
     * pattern as the other three methods.
     */
    public String UpdateFCMId(String IMEINo, String FCMId, String AppId, String UserId) {

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, METHOD_NAME_UpdateFCMId);

        PropertyInfo pIMEINo = new PropertyInfo();
        pIMEINo.setName("IMEINo");
        pIMEINo.setValue(IMEINo);
        pIMEINo.setType(String.class);
        request.addProperty(pIMEINo);

        PropertyInfo pFCMId = new PropertyInfo();
        pFCMId.setName("FCMId");
        pFCMId.setValue(FCMId);
        pFCMId.setType(String.class);
        request.addProperty(pFCMId);

        PropertyInfo pAppId = new PropertyInfo();
        pAppId.setName("AppId");
        pAppId.setValue(AppId);
        pAppId.setType(String.class);
        request.addProperty(pAppId);

        PropertyInfo pUserId = new PropertyInfo();
        pUserId.setName("UserId");
        pUserId.setValue(UserId);
        pUserId.setType(String.class);
        request.addProperty(pUserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);

        try {
            httpTransport.call(SOAP_ACTION_UpdateFCMId, envelope);
            Object response = envelope.getResponse();
            return response.toString();
        } catch (Exception ex) {
            return ex.toString();
        }
    }

    // UpdateMobileNo
    public final String SOAP_ACTION_UpdateMobileNo = "http://soap.example/UpdateMobileNo";
    public final String METHOD_NAME_UpdateMobileNo = "UpdateMobileNo";

    /**
     * Same four-property shape as UpdateFCMId, with MobileNo in the second position instead of
     * FCMId.
     */
    public String UpdateMobileNo(String IMEINo, String MobileNo, String AppId, String UserId) {

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, METHOD_NAME_UpdateMobileNo);

        PropertyInfo pIMEINo = new PropertyInfo();
        pIMEINo.setName("IMEINo");
        pIMEINo.setValue(IMEINo);
        pIMEINo.setType(String.class);
        request.addProperty(pIMEINo);

        PropertyInfo pMobileNo = new PropertyInfo();
        pMobileNo.setName("MobileNo");
        pMobileNo.setValue(MobileNo);
        pMobileNo.setType(String.class);
        request.addProperty(pMobileNo);

        PropertyInfo pAppId = new PropertyInfo();
        pAppId.setName("AppId");
        pAppId.setValue(AppId);
        pAppId.setType(String.class);
        request.addProperty(pAppId);

        PropertyInfo pUserId = new PropertyInfo();
        pUserId.setName("UserId");
        pUserId.setValue(UserId);
        pUserId.setType(String.class);
        request.addProperty(pUserId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS);


        try {
            httpTransport.call(SOAP_ACTION_UpdateMobileNo, envelope);
            Object response = envelope.getResponse();
            return response.toString();
        } catch (Exception ex) {
            // A caller checking for success has to inspect the returned text, since network errors
            // and faults are not thrown.
            return ex.toString();
        }
    }
}
