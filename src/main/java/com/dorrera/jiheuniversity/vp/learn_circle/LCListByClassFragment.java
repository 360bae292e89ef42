/*
 * Shows a paged list of learning circles filtered by one class id. Each row shows a rank and an
 * image, and a tap opens that circle's detail page. The fragment supplies the title, the layouts
 * and the row binding. Its nested presenter adds the class id to the request map, fetches a page
 * from the learn-circle service and hands the rows back to the view with the paging flags it was
 * given.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.glide.GlideHelps;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpPageModel;
import com.dorrera.jiheuniversity.model.study.LearnCircleDetail;
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl;
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickPresenter;
import com.dorrera.jiheuniversity.vp.base.base_quick.view.WxListQuickView;

import io.reactivex.Observable;
import io.reactivex.Observer;

/** The circles of one class (args "class_id", "name"), opened from a class tile of the discover tab. */
public class LCListByClassFragment extends WxListQuickFragment<LearnCircleDetail, WxListQuickView<LearnCircleDetail>, LCListByClassFragment.Presenter> {

    @Override
    protected BaseQuickControl.Builder initWxQuickParams() {
        // The title comes straight from the "name" argument.
        return new BaseQuickControl.Builder()
                .setAppTitle(getParamsString("name"))
                .setLayoutResId(R.layout.fragment_lc_list_by_class)
                .setItemResourceId(R.layout.item_sub_lc_recommend);
    }

    @Override
    public Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void doConvert(BaseViewHolder holder, LearnCircleDetail model, int position) {
        // The rank is the adapter position plus one, so the first row shows 1; it follows list
        // order, not any server field.
        holder.setText(R.id.tv_sort, String.valueOf(position + 1));
        GlideHelps.showImage169Hold(model.getImage(), (ImageView) holder.getView(R.id.iv_master));
        holder.setText(R.id.tv_title, model.getTitle());
        // The count follows the prefix, e.g. a count of 12 shows as 成员12.
        holder.setText(R.id.tv_customer_num, String.format("成员%s", model.getCustomer_num()));
        holder.setText(R.id.tv_info, model.getInfo());
        // The listener is set again each time a row is bound, so a tap always opens the circle of
        // the row's current model.
        holder.itemView.setOnClickListener(v -> LCDetailActivity.show(getContext(), model.getLearn_id()));
    }

    public static class Presenter extends WxListQuickPresenter<WxListQuickView<LearnCircleDetail>> {
        @Override
        protected void setMap(WxMap map) {
            // The class id is read from the presenter's own arguments and put in the map that
            // getObservable sends.
            map.put("class_id", getParamsString("class_id"));
        }

        @Override
        protected Observable getObservable(WxMap map) {
            return RetrofitClientCompat.getLearnCircleService().userLearnCircleGetList(map);
        }

        @Override
        protected Observer getSubscriber(boolean isNextPage, boolean isRefresh) {
            return new WxNetWorkSubscriber<HttpPageModel<LearnCircleDetail>>() {
                @Override
                public void onSuccess(HttpPageModel<LearnCircleDetail> t) {
                    // The rows sit one level down inside the page model; isNextPage and isRefresh
                    // are passed through unchanged from getSubscriber's caller.
                    getView().setList(t.getData().getData(), isNextPage, isRefresh);
                }
            };
        }
    }
}
