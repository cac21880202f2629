package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the maker's notice server, which can't be had: it answers
 * /notice/mainNotice.json with the contents of a notice file (the JSON that DeviceInfoCallback
 * reads: {"code":"200","result":{"title":..,"content":..,"link":..}}), re-read on every request.
 * It listens on loopback only; point the app at it with the system property
 * ApiEndpoint.ORIGIN_PROPERTY set to getOrigin(). Run alone with
 * {@code java unnamed.NoticeServer <noticeFile> [port]}.
 */
public class NoticeServer implements HttpHandler {
    public static final String NOTICE_PATH = "/notice/mainNotice.json";

    private final File noticeFile;
    private final HttpServer server;

    /**
     * Port 0 takes any free port.
     */
    public NoticeServer(File noticeFile, int port) throws IOException {
        this.noticeFile = noticeFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(NOTICE_PATH, this);
    }

    public NoticeServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The scheme, host and port to put in place of the app's server.
     */
    public String getOrigin() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!NOTICE_PATH.equals(exchange.getRequestURI().getPath()) || !noticeFile.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(noticeFile.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        NoticeServer server = new NoticeServer(new File(args[0]), port).start();
        System.out.println("Notice server at " + server.getOrigin() + NOTICE_PATH
                + " (set -D" + ApiEndpoint.ORIGIN_PROPERTY + "=" + server.getOrigin() + ")");
    }
}
