/*
 * Shows a titled list of recommended books for one course, one row per HttpMaterial. The
 * WxListQuickFragment base and RelatedBooksPresenter handle loading; the presenter fetches the
 * data and returns it through setList. This class only supplies layout settings, creates its
 * presenter and binds each row.
 */
package com.dorrera.jiheuniversity.vp.course.books;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.model.home.HttpMaterial;
import com.dorrera.jiheuniversity.ui.weight.ExpandTextView;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.raltevia.common.base.Pub;

public class RelatedBooksFragment extends WxListQuickFragment<HttpMaterial, RelatedBooksView, RelatedBooksPresenter> implements RelatedBooksView {
    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // Both layout ids and the title are handed to the base list control, which inflates the
        // page and each row from them.
        return new BaseQuickControl.Builder().setLayoutResId(R.layout.recyclerview_refresh_nocontain_hastitle)
                .setAppTitle("相关书籍推荐")
                .setItemResourceId(R.layout.fragment_related_books_item);
    }

    @Override
    public RelatedBooksPresenter createPresenter() {
        return new RelatedBooksPresenter();
    }



    @Override
    protected void doConvert(BaseViewHolder helper, final HttpMaterial model, int position) {
        // Null or empty name, author and intro are shown as an empty string, so a recycled row
        // never keeps text from an earlier book.
        GlideHelps.showImage(model.getImage(), (ImageView) helper.getView(R.id.book_image));
        ((TextView) helper.getView(R.id.book_name)).setText(Pub.isStringNotEmpty(model.getName()) ? model.getName() : "");
        ((TextView) helper.getView(R.id.book_author)).setText(Pub.isStringNotEmpty(model.getAuthor()) ? model.getAuthor() : "");
        ((ExpandTextView) helper.getView(R.id.book_description)).setText(Pub.isStringNotEmpty(model.getIntro()) ? model.getIntro() : "");
    }
}
