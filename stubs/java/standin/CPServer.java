/*
 * Stand-in for the CP payment server (an outside server that can't be had here). It serves both
 * client forms on one port, told apart by the first byte:
 *   CPSvrComm:  ENQ -> ACK, request frame -> ACK, STX -> result frame, ACK -> EOT, final ACK
 *   CpclitComm: request frame -> ACK -> result frame, final ACK
 * A request frame is command(5) + space-padded length(10) + "|"-fields + "\r". The result frame,
 * "SUC  " + auth number, card number, amount, balance, auth date, PGID, is computed from the
 * request, with card balances kept in memory; a request with an empty merchant id, or an unknown
 * command, gets "ERR  " with the error code 18 (request field invalid) in the auth date's place.
 * Start: new CPServer(port).start(), or main with the port (default 9900, the port CPSvrComm uses).
 */
package standin;

import com.syratro.util.DateUtil;
import com.syratro.util.NumberUtil;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CPServer extends SocketServer {

    private static final int ENQ = 0x05, ACK = 0x06, STX = 0x02, EOT = 0x04;

    /**
     * Field positions by the command's second letter: merchant id, card number, amount (-1: none).
     * B buy, A auth, C auth cancel, I buy cancel, J charge cancel, M change info, Q balance,
     * R charge, S settle.
     */
    private static final Map<Character, int[]> FIELDS = Map.of(
            'B', new int[] {1, -1, 7}, 'A', new int[] {1, 2, 4}, 'C', new int[] {1, -1, 3},
            'I', new int[] {1, -1, -1}, 'J', new int[] {1, -1, -1}, 'M', new int[] {1, -1, -1},
            'Q', new int[] {0, 1, -1}, 'R', new int[] {1, 8, 7}, 'S', new int[] {0, -1, 3});

    private final Map<String, Long> balances = new ConcurrentHashMap<>();
    private int serial;

    public CPServer(int port) throws Exception {
        super(port);
    }

    protected void handle(Socket socket) throws Exception {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();

        int first = in.read();
        boolean handshake = first == ENQ;
        if (handshake) {
            out.write(ACK);
            first = in.read();
        }
        byte[] head = new byte[15];
        head[0] = (byte) first;
        in.readFully(head, 1, 14);
        byte[] body = new byte[Integer.parseInt(new String(head, 5, 10).trim())];
        in.readFully(body);
        out.write(ACK);

        if (handshake && in.read() != STX) {
            return;
        }
        out.write(result(new String(head, 0, 5), new String(body).split("\\|", -1)));
        if (handshake && in.read() == ACK) {
            out.write(EOT);
        }
        in.read(); // the final ACK, or the end of the stream when the client never sends it
    }

    protected synchronized byte[] result(String command, String[] f) {
        int[] at = FIELDS.get(command.charAt(1));
        String pgid = f[f.length - 2];
        if (at == null || f[at[0]].isEmpty()) {
            return frame("ERR  ", "", "", "", "", "18", pgid);
        }
        String card = at[1] >= 0 ? f[at[1]] : "";
        String amount = at[2] >= 0 ? f[at[2]] : "";
        long value = amount.isEmpty() ? 0 : Long.parseLong(amount);
        char kind = command.charAt(1);
        if (kind == 'B') {
            card = NumberUtil.toZeroString(++serial, 16);
            balances.put(card, value);
        } else if (kind == 'R') {
            balances.merge(card, value, Long::sum);
        } else if (kind == 'A') {
            balances.merge(card, -value, Long::sum);
        }
        Long balance = balances.get(card);
        return frame("SUC  ", NumberUtil.toZeroString(++serial, 8), card, amount,
                balance == null ? "" : balance.toString(), DateUtil.getTodayTime(), pgid);
    }

    private static byte[] frame(String command, String... fields) {
        String body = String.join("|", fields) + "|\r";
        return (command + NumberUtil.toPrependSpaceString(body.getBytes().length, 10) + body).getBytes();
    }

    public static void main(String[] args) throws Exception {
        serveForever(new CPServer(args.length > 0 ? Integer.parseInt(args[0]) : 9900));
    }
}
