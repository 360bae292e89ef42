// Stand-in for PdfViewPager's DownloadFile: downloads a URL over OkHttp into a file, reporting progress, success
// or failure to its Listener on the main thread.
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The PdfViewPager library declares DownloadFile as an interface, implemented by
 * DownloadFileUrlConnectionImpl; this stub is one concrete class built from a Listener.
 */
public class DownloadFile {

    public interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public DownloadFile(Listener listener) {
        this.listener = listener;
    }

    /**
     * Takes a File, where the library's DownloadFile.download takes the destination as a path
     * string.
     */
    public void download(String url, File destination) {
        new Thread(() -> {
            File part = new File(destination.getPath() + ".part");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code() + " " + url);
                int total = (int) response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    int done = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        int progress = done;
                        if (total > 0) main.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
                if (!part.renameTo(destination)) throw new java.io.IOException("cannot write " + destination);
                main.post(() -> listener.onSuccess(url, destination.getAbsolutePath()));
            } catch (Exception e) {
                part.delete();
                main.post(() -> listener.onFailure(e));
            }
        }).start();
    }
}
