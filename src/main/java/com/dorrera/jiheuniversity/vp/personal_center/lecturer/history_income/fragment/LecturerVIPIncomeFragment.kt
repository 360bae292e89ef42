/*
 * Shows a lecturer's income for one month as a header with the accumulated total and one row per
 * course entry. The presenter fetches the page and calls setHeadDetail and the inherited setList,
 * and doConvert then binds each row. The month travels as the yearMonth argument set in
 * getInstance, which the presenter reads back under that same key.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.fragment

import android.os.Bundle
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorrera.jiheuniversity.MainApplication
import com.dorrera.jiheuniversity.R
import com.dorrera.jiheuniversity.global.glide.GlideHelps
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCourseDetail
import com.dorrera.jiheuniversity.ui.RatioCornerImageView
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.LecturerHistoryIncomeActivity
import com.raltevia.common.base.Pub
import com.raltevia.common.view.WxTextView

import kotlin.jvm.JvmStatic

/**
 * 讲师收益
 */
class LecturerVIPIncomeFragment : WxListQuickFragment<HttpLecturerCourseDetail, LecturerVIPIncomeView, LecturerVIPIncomePresenter>(), LecturerVIPIncomeView {
    var tvStatus: TextView? = null

    /**
     * Supplies the header, page and row layouts that the base list fragment inflates; the header's
     * total view is looked up later in execHeadView.
     */
    override fun initWxQuickParams(): BaseQuickControl.Builder {
        return BaseQuickControl.Builder()
                .setHeadViewId(R.layout.head_lecturer_center_vip)
                .setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle)
                .setItemResourceId(R.layout.item_lecturer_history_vip)
    }


    override fun execHeadView() {
        super.execHeadView()
        // Cached after the base class builds the header, so setHeadDetail can update it on each
        // successful load.
        tvStatus = findHeadViewById(R.id.tv_collage_total) as TextView?
    }

    override fun createPresenter(): LecturerVIPIncomePresenter {
        return LecturerVIPIncomePresenter()
    }


    override fun doConvert(holder: BaseViewHolder?, model: HttpLecturerCourseDetail, position: Int) {

        //课程名
        holder!!.getView<WxTextView>(R.id.tv_course_name).setBrandText(model.college_name, model.title)


        val tv_status = holder.getView<TextView>(R.id.tv_status)
        val tv_date = holder.getView<TextView>(R.id.tv_date)

        val back_image = holder.getView<RatioCornerImageView>(R.id.back_image)
        GlideHelps.showImage(model.image, back_image)

        // The view with id tv_status shows the entry's created_at time, while tv_date below shows
        // its formatted money amount.
        if (tv_status != null) {
            //时间
            tv_status!!.text = model.created_at
        }

        if (tv_date != null) {
            //金额
            val money = model.money
            tv_date!!.text = getAddRmb(money)
        }
    }

    override fun setHeadDetail(toString: String) {
        if (tvStatus != null && tvStatus != null) {
            tvStatus!!.text = getAddRmb(toString)
        }


        // Besides the formatted header text, the raw total string is also passed to the hosting
        // LecturerHistoryIncomeActivity through setTotal.
        if (holdingActivity != null) {
            (holdingActivity as LecturerHistoryIncomeActivity).setTotal(toString)
        }

    }

    /**
     * 显示加法金额
     * @param allMoney 金额(分要小单位)
     * @return 加法金额
     */
    private fun getAddRmb(allMoney: String): String {
        // The amount goes through Pub.getFenToYuan and is inserted into the add_rmb_zero_format
        // string resource, read through the application context rather than the fragment's.
        val string = MainApplication.getContext().getString(R.string.add_rmb_zero_format)
        return String.format(string, Pub.getFenToYuan(allMoney))
    }

    companion object {


        @JvmStatic
        fun getInstance(yearMonth: String): LecturerVIPIncomeFragment {
            // The key yearMonth must match the one LecturerVIPIncomePresenter.handleArguments
            // reads.
            val bundle = Bundle()
            bundle.putString("yearMonth", yearMonth)
            val fragment = LecturerVIPIncomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
