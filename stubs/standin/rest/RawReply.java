// Stand-in for the app's REST server: an answer sent as raw bytes (a served file) instead of the JSON envelope.
package standin.rest;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;

public class RawReply {
    final byte[] bytes;
    final String type;

    public RawReply(byte[] bytes, String type) {
        this.bytes = bytes;
        this.type = type;
    }

    void send(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
