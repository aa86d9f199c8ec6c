/*
 * Stand-in for the mobile barcode web server (an outside server that can't be had here), on the
 * JDK's own HTTP server, loopback only. GET /?sparam=BASE64, URL-escaped as any query value,
 * decodes the request fields and answers text "imageStatus|sendStatus|tr_id": image 0000 when
 * bar_pin_no_1 is given (else 1001), send 0000 when reqsms is Y (else 0001), and the tr_id sent; a
 * query that does not start with sparam, or does not decode, gives status 400. GET /xml?TEXT
 * answers text/xml "<reply>TEXT</reply>".
 * Start: new BarcodeServer(port), or main with the port.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class BarcodeServer {

    private final HttpServer server;

    public BarcodeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::barcode);
        server.createContext("/xml", e -> answer(e, 200, "text/xml", "<reply>" + e.getRequestURI().getRawQuery() + "</reply>"));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void close() {
        server.stop(0);
    }

    private void barcode(HttpExchange e) throws IOException {
        String query = e.getRequestURI().getRawQuery();
        Map<String, String> f = new HashMap<>();
        try {
            if (!query.startsWith("sparam=")) {
                throw new IllegalArgumentException("no sparam");
            }
            String sparam = new String(Base64.getDecoder().decode(URLDecoder.decode(query.substring(7), "UTF-8")));
            for (String pair : sparam.split("&")) {
                String[] kv = pair.split("=", 2);
                f.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            if (!f.containsKey("tr_id")) {
                throw new IllegalArgumentException("no tr_id");
            }
        } catch (RuntimeException ex) {
            answer(e, 400, "text/plain", "bad sparam");
            return;
        }
        String image = f.getOrDefault("bar_pin_no_1", "").isEmpty() ? "1001" : "0000";
        String send = "Y".equals(f.get("reqsms")) ? "0000" : "0001";
        answer(e, 200, "text/plain", image + "|" + send + "|" + f.get("tr_id"));
    }

    private static void answer(HttpExchange e, int status, String type, String text) throws IOException {
        byte[] b = text.getBytes("utf-8");
        e.getResponseHeaders().set("Content-Type", type);
        e.sendResponseHeaders(status, b.length);
        e.getResponseBody().write(b);
        e.close();
    }

    public static void main(String[] args) throws Exception {
        BarcodeServer s = new BarcodeServer(Integer.parseInt(args[0]));
        System.out.println("BarcodeServer listening on 127.0.0.1:" + s.getPort());
    }
}
