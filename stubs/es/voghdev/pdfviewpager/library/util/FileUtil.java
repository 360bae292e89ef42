// Stand-in for PdfViewPager's FileUtil: the file name at the end of a URL.
package es.voghdev.pdfviewpager.library.util;

import android.net.Uri;

public class FileUtil {
    public static String extractFileNameFromURL(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? "download.pdf" : name;
    }
}
