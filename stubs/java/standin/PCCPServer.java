/*
 * Stand-in for the PCCP card server (an outside server that can't be had here). It reads one
 * fixed-length PCCPMessage and answers one in a single write, from cards kept in memory: type 01
 * inquiry, 02 change balance, 03 change state and expiration date, 04 change all. The reply
 * carries the card's state as held after the request, with result 00; an unknown card, a wrong
 * password or an unknown type gives 05 (SYSTEM_ERROR). Start: new PCCPServer(port, password)
 * .start() and put cards in cards, or main with the port and the password.
 */
package standin;

import com.syratro.pccp.PCCPMessage;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PCCPServer extends SocketServer {

    /** Card number to {balance, state, expiration date}. */
    public final Map<String, String[]> cards = new ConcurrentHashMap<>();

    private final String password;

    public PCCPServer(int port, String password) throws Exception {
        super(port);
        this.password = password;
    }

    protected void handle(Socket socket) throws Exception {
        byte[] b = new byte[PCCPMessage.length()];
        new DataInputStream(socket.getInputStream()).readFully(b);
        PCCPMessage m = new PCCPMessage(b);

        // a parsed message holds its fields trimmed, so the reply is built anew at full widths
        PCCPMessage reply = new PCCPMessage();
        reply.setTransactionID(m.getTransactionID());
        reply.setPassword(m.getPassword());
        reply.setTransactionType(m.getTransactionType());
        reply.setCardNumber(m.getCardNumber());
        String[] card = cards.get(m.getCardNumber());
        String type = m.getTransactionType();
        if (card == null || !password.equals(m.getPassword()) || !type.matches("0[1-4]")) {
            reply.setResult(PCCPMessage.SYSTEM_ERROR);
        } else {
            if (type.equals("02") || type.equals("04")) {
                card[0] = m.getAmount();
            }
            if (type.equals("03") || type.equals("04")) {
                card[1] = m.getState();
                card[2] = m.getExpirationDate();
            }
            reply.setAmount(card[0]);
            reply.setState(card[1]);
            reply.setExpirationDate(card[2]);
            reply.setResult(PCCPMessage.SUCCESS);
        }
        socket.getOutputStream().write(reply.getBytes());
    }

    public static void main(String[] args) throws Exception {
        serveForever(new PCCPServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : ""));
    }
}
