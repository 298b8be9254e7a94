// Stand-in for the FCMSRV.asmx SOAP service, which can't be had: serves /FCMSRV.asmx on 127.0.0.1
// port 1232 and keeps its users in memory. Start it with: java stubs/server/fcmsrv/FCMSRV.java
package fcmsrv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class FCMSRV {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String[] USER_FIELDS = {"Uname", "Password", "IMEINo", "MobileNo", "FCMId", "isWebUser", "AppId", "Status"};

    private final List<Map<String, String>> users = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("FCMSRV stand-in on http://127.0.0.1:1232/FCMSRV.asmx");
    }

    public static HttpServer start() throws IOException {
        FCMSRV service = new FCMSRV();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 1232), 0);
        server.createContext("/FCMSRV.asmx", service::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node node = factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0).getFirstChild();
            while (!(node instanceof Element)) {
                node = node.getNextSibling();
            }
            Element request = (Element) node;
            Map<String, String> args = new HashMap<>();
            for (Node child = request.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    args.put(child.getLocalName(), child.getTextContent());
                }
            }
            String method = request.getLocalName();
            String result;
            synchronized (users) {
                result = answer(method, args);
            }
            body = "<" + method + "Response xmlns=\"" + request.getNamespaceURI() + "\"><" + method + "Result>"
                    + escape(result) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String method, Map<String, String> args) {
        switch (method) {
            case "InsertUser":
                Map<String, String> user = new LinkedHashMap<>();
                user.put("UserId", String.valueOf(users.size() + 1));
                for (String field : USER_FIELDS) {
                    user.put(field, args.get(field));
                }
                users.add(user);
                return user.get("UserId");
            case "GetIMEINoInfo":
                for (Map<String, String> stored : users) {
                    if (stored.get("IMEINo").equals(args.get("IMEINo")) && stored.get("AppId").equals(args.get("AppId"))) {
                        return stored.toString();
                    }
                }
                return "No user found";
            case "UpdateFCMId":
            case "UpdateMobileNo":
                String field = method.substring("Update".length());
                int changed = 0;
                for (Map<String, String> stored : users) {
                    if (stored.get("IMEINo").equals(args.get("IMEINo")) && stored.get("UserId").equals(args.get("UserId"))) {
                        stored.put(field, args.get(field));
                        changed++;
                    }
                }
                return String.valueOf(changed);
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
