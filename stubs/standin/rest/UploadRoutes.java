// Stand-in for the cloud upload host (UpYun form upload, stubs/com/upyun): POST /upload/form keeps the file
// (base64 in "file", name in "file_name") under kind "uploads" and answers url, fullUrl, width, height, file_size;
// GET /upload/file?id=N serves the bytes back.
package standin.rest;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.util.Base64;

import javax.imageio.ImageIO;

import static standin.rest.RestServer.fail;

class UploadRoutes {

    static void register(RestServer s) {
        Store st = s.store();
        s.route("POST", "/upload/form", (p, user) -> {
            String file = p.get("file");
            if (file == null) throw fail(400, "没有文件");
            byte[] bytes = Base64.getDecoder().decode(file);
            JsonObject rec = new JsonObject();
            rec.addProperty("file_name", p.getOrDefault("file_name", "file"));
            rec.addProperty("file", file);
            st.add("uploads", "upload_id", rec);
            int w = 0, h = 0;
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
                if (img != null) {
                    w = img.getWidth();
                    h = img.getHeight();
                }
            } catch (Exception ignored) {
            }
            String url = s.url() + "/upload/file?id=" + Store.str(rec, "upload_id");
            JsonObject answer = new JsonObject();
            answer.addProperty("url", url);
            answer.addProperty("fullUrl", url);
            answer.addProperty("width", String.valueOf(w));
            answer.addProperty("height", String.valueOf(h));
            answer.addProperty("file_size", String.valueOf(bytes.length));
            return answer;
        });
        s.route("GET", "/upload/file", (p, user) -> {
            // links may carry a size suffix after the id ("?id=1001!upyun520/fwfh/200x200")
            String id = p.getOrDefault("id", "").replaceAll("\\D.*", "");
            JsonObject rec = st.find("uploads", "upload_id", id);
            if (rec == null) throw fail(404, "文件不存在");
            String name = Store.str(rec, "file_name");
            String type = URLConnection.guessContentTypeFromName(name);
            return new RawReply(Base64.getDecoder().decode(Store.str(rec, "file")), type == null ? "application/octet-stream" : type);
        });
    }
}
