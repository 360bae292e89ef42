// Stand-in for PdfViewPager's RemotePDFViewPager: a ViewPager that first downloads the PDF into the cache folder
// (named by FileUtil) and tells the listener, which then sets a PDFPagerAdapter on it.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class RemotePDFViewPager extends ViewPager {

    public RemotePDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        new DownloadFile(listener).download(url, new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url)));
    }
}
