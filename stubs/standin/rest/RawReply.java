// Stand-in for the app's REST server: an answer sent as raw bytes (a served file) instead of the JSON envelope.
package standin.rest;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class RawReply {
    final byte[] bytes;
    final String type;

    public RawReply(byte[] bytes, String type) {
        this.bytes = bytes;
        this.type = type;
    }

    /** A plain PDF of blank A4 pages. */
    static RawReply pdf(int pages) {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(i + 3).append(" 0 R ");
        String[] objects = new String[pages + 2];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
        for (int i = 0; i < pages; i++) objects[i + 2] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>";
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return new RawReply(pdf.toString().getBytes(StandardCharsets.US_ASCII), "application/pdf");
    }

    /** A plain PNG of one colour. */
    static RawReply png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new RawReply(out.toByteArray(), "image/png");
    }

    /** A PNG kept beside data.json (Store.dataFile). */
    static RawReply png(String name) {
        try {
            return new RawReply(Files.readAllBytes(Store.dataFile().resolveSibling(name)), "image/png");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void send(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
