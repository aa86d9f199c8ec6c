/*
 * Stand-in for the merchant SMS gateway (an outside server that can't be had here). It reads the
 * 4-digit length and a merchant Message, plain or with the SyratroCipher it is given, and answers
 * a Message with the same header and order id, the mobile number, and RESPONSE_CODE 0000, or 1001
 * when the request has no mobile number. Start: new MerchantSmsGateway(port, cipher).start(), or
 * main with the port (plain).
 */
package standin;

import com.quavivex.merchant.Message;
import com.quavivex.merchant.MessageTag;
import com.syratro.crypto.SyratroCipher;
import com.syratro.util.DateUtil;

import java.io.DataInputStream;
import java.net.Socket;

public class MerchantSmsGateway extends SocketServer {

    private final SyratroCipher cipher;

    public MerchantSmsGateway(int port, SyratroCipher cipher) throws Exception {
        super(port);
        this.cipher = cipher;
    }

    protected void handle(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] length = new byte[4];
        in.readFully(length);
        byte[] b = new byte[Integer.parseInt(new String(length))];
        in.readFully(b);
        Message request = new Message(b, cipher);

        Message reply = new Message(request.getVersion(), request.getMerchantId(), request.getServiceCode(),
                request.getCommand(), request.getOrderId(), DateUtil.getTodayTime(), cipher);
        String mobile = request.get(MessageTag.MOBILE_NUMBER);
        reply.put(MessageTag.MOBILE_NUMBER, mobile);
        reply.put(MessageTag.RESPONSE_CODE, mobile.isEmpty() ? "1001" : "0000");
        socket.getOutputStream().write(reply.getBytes());
    }

    public static void main(String[] args) throws Exception {
        serveForever(new MerchantSmsGateway(Integer.parseInt(args[0]), null));
    }
}
