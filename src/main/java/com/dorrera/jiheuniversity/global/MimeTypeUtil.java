/*
 * Sends a file URL to a viewer chosen by its lower-cased extension. PDF goes to the PDF preview,
 * and the Word, Excel and PowerPoint extensions go to the office viewer. Any other extension goes
 * to an outside app that handles ACTION_VIEW for the file's MIME type.
 */
package com.dorrera.jiheuniversity.global;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.vp.base.h5.OfficeWebActivity;
import com.dorrera.jiheuniversity.vp.base.h5.PdfPreviewActivity;

import java.util.Arrays;
import java.util.Locale;

/** Opens a shared file by its type: PDF in the PDF preview, office files in the office viewer, others in an outside app. */
public class MimeTypeUtil {
    public static void openFile(Activity activity, String url, String title, String size) {
        // A null url does nothing.
        if (url == null) return;
        String ext = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase(Locale.ROOT);
        if ("pdf".equals(ext)) {
            PdfPreviewActivity.show(activity, url, title);
        } else if (Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx").contains(ext)) {
            OfficeWebActivity.show(activity, url, title);
        } else {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            try {
                // With no known MIME type, the wildcard lets any viewer offer itself. If no app
                // can handle the file, a short toast is shown instead of a crash.
                activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mime == null ? "*/*" : mime));
            } catch (ActivityNotFoundException e) {
                ToastTool.showShort("没有可以打开该文件的应用");
            }
        }
    }
}
