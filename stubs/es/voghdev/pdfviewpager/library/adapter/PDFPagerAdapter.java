// Stand-in for PdfViewPager's PDFPagerAdapter: one page per PDF page, drawn with android.graphics.pdf.PdfRenderer
// at the pager's width. Where the host has no PdfRenderer (Robolectric: a LinkageError), each page of the file
// (the count read from its page objects) is a plain white page. A file that cannot be opened gives no pages.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {

    private final Context context;
    private PdfRenderer renderer;
    private int plainPages;

    public PDFPagerAdapter(Context context, String path) {
        this.context = context;
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (LinkageError e) {
            plainPages = countPages(path);
        } catch (Exception e) {
            Log.e("PDFPagerAdapter", "cannot open " + path, e);
        }
    }

    /** The "/Type /Page" objects of the file ("/Pages" is the page tree, not a page). */
    private static int countPages(String path) {
        try {
            Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1));
            int count = 0;
            while (page.find()) count++;
            return count;
        } catch (IOException e) {
            Log.e("PDFPagerAdapter", "cannot read " + path, e);
            return 0;
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? plainPages : renderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setAdjustViewBounds(true);
        if (renderer == null) {
            view.setBackgroundColor(Color.WHITE);
            container.addView(view);
            return view;
        }
        try (PdfRenderer.Page page = renderer.openPage(position)) {
            int width = container.getWidth() > 0 ? container.getWidth() : page.getWidth() * 2;
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            view.setImageBitmap(bitmap);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void close() {
        if (renderer != null) renderer.close();
        renderer = null;
    }
}
