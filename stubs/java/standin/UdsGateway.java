/*
 * Stand-in for the UDS SMS gateway (an outside server that can't be had here). It reads each
 * 362-byte SM10 record, keeps it in received, and answers a 362-byte SM11 record computed from it:
 * the same transaction id and numbers with result 0000, or result 1001 when the request has no
 * receiver number. Start: new UdsGateway(port).start(), or main with the port (default 16971, the
 * port SendSMS.send() uses).
 */
package standin;

import com.syratro.sms.uds.UdsSMSMessage;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UdsGateway extends SocketServer {

    /** The SM10 records received, in arrival order. */
    public final List<UdsSMSMessage> received = Collections.synchronizedList(new ArrayList<>());

    public UdsGateway(int port) throws Exception {
        super(port);
    }

    protected void handle(Socket socket) throws Exception {
        byte[] b = new byte[UdsSMSMessage.LENGTH];
        new DataInputStream(socket.getInputStream()).readFully(b);
        received.add(new UdsSMSMessage(b));

        UdsSMSMessage reply = new UdsSMSMessage(b);
        reply.setSrc(UdsSMSMessage.RESPONSE);
        if (reply.getReceiver().isEmpty()) {
            reply.setResult("1001");
            reply.setResponseMessage("no receiver number");
        } else {
            reply.setResult("0000");
            reply.setResponseMessage("accepted");
        }
        socket.getOutputStream().write(reply.getBytes());
    }

    public static void main(String[] args) throws Exception {
        serveForever(new UdsGateway(args.length > 0 ? Integer.parseInt(args[0]) : 16971));
    }
}
