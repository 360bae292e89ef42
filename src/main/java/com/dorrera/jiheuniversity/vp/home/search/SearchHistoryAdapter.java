/*
 * Supplies the tag views for a flow layout of search-history titles. getView inflates one item per
 * HttpSearchTitle and shows a shortened title. When the tag is tapped, it reports the full title
 * to the listener set with setOnTagsClickListener.
 */
package com.dorrera.jiheuniversity.vp.home.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.model.home.search.HttpSearchTitle;
import com.dorrera.jiheuniversity.ui.flowlayout.LineFlowLayout;
import com.dorrera.jiheuniversity.ui.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends TagAdapter<HttpSearchTitle> {

    private Context mContext;
    List<HttpSearchTitle> selectedGroup;
    /**
     * May be null, in which case taps on tags do nothing.
     */
    public OnTagsClickListener clickListener;

    public interface OnTagsClickListener {
        void onClick(String title);
    }


    public void setOnTagsClickListener(OnTagsClickListener listener) {
        clickListener = listener;
    }

    public SearchHistoryAdapter(Context context, List<HttpSearchTitle> datas) {
        super(datas);
        mContext = context;
        selectedGroup = new ArrayList<>();
    }

    @Override
    public View getView(LineFlowLayout parent, final int position, final HttpSearchTitle item) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.item_search_history, null, false);
        TextView text = ll.findViewById(R.id.text);
        // Titles longer than 10 characters are cut to 10 plus "...": a 12-character title shows
        // its first 10 characters followed by "...". A title of exactly 10 stays whole, and a null
        // or empty title shows nothing.
        String title = !TextUtils.isEmpty(item.getTitle()) ? item.getTitle().length() > 10 ? item.getTitle().substring(0, 10) + "..." : item.getTitle() : "";
        text.setText(title);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the untruncated title, which may be null or empty, so a tap searches
                    // the full text rather than the shortened label.
                    clickListener.onClick(item.getTitle());
                }
            }
        });
        return ll;
    }
}
