/*
 * Stand-in support: the shared accept loop of the socket server stand-ins in stubs/ (UDS SMS
 * gateway, CP server, PCCP card server, merchant SMS gateway). It listens on loopback only and
 * serves one connection at a time on a daemon thread.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class SocketServer implements Runnable {

    private final ServerSocket server;

    /**
     * @param port the port to listen on, or 0 for any free one
     */
    protected SocketServer(int port) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /** Serves one accepted connection; the socket is closed afterwards. */
    protected abstract void handle(Socket socket) throws Exception;

    public int getPort() {
        return server.getLocalPort();
    }

    /** Starts the accept loop on a daemon thread and returns at once. */
    public SocketServer start() {
        Thread t = new Thread(this, getClass().getSimpleName());
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                handle(socket);
            } catch (Exception e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void close() throws IOException {
        server.close();
    }

    /** For the stand-ins' main methods: serves until the process is stopped. */
    protected static void serveForever(SocketServer server) {
        System.out.println(server.getClass().getSimpleName() + " listening on 127.0.0.1:" + server.getPort());
        server.run();
    }
}
