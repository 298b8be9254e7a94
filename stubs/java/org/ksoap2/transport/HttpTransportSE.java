// Stand-in for ksoap2's HttpTransportSE (ksoap2 is not served): POSTs the envelope with the
// SOAPAction header and keeps the response element; a SOAP fault or an HTTP error throws.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws Exception {
        // The cast means this stub accepts only a SoapSerializationEnvelope and throws
        // ClassCastException for a plain SoapEnvelope, which ksoap2 can send.
        byte[] request = ((SoapSerializationEnvelope) envelope).write().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        Element body = null;
        if (in != null) {
            try (InputStream stream = in) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                body = (Element) factory.newDocumentBuilder().parse(stream)
                        .getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
            } catch (Exception e) {
                if (status < 400) {
                    throw e;
                }
            }
        }
        Element response = body == null ? null : SoapEnvelope.firstElement(body);
        if (response != null && "Fault".equals(response.getLocalName())) {
            throw new IOException("SoapFault - faultstring: '"
                    + response.getElementsByTagName("faultstring").item(0).getTextContent() + "'");
        }
        if (status >= 400 || response == null) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        // bodyIn keeps the raw DOM element here, whereas ksoap2 stores a parsed SoapObject.
        envelope.bodyIn = response;
    }
}
