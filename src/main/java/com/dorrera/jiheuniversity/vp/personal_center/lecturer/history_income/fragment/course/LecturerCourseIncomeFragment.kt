/*
 * Shows one month's history income as a list of groups, each with a name, a "+￥" total and its own
 * nested list of courses. getInstance stores the month in the fragment's arguments under
 * "yearMonth", the key that LecturerCourseIncomePresenter reads in handleArguments. The presenter
 * loads the rows and hands them to the list, then reports a summed total through setHeadDetail,
 * which this fragment passes up to its host activity. Tapping a group's title opens that group's
 * income detail screen.
 */
package com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.fragment.course

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrera.jiheuniversity.MainApplication
import com.dorrera.jiheuniversity.R
import com.dorrera.jiheuniversity.global.glide.GlideHelps
import com.dorrera.jiheuniversity.model.lecturer.HttpCollageList
import com.dorrera.jiheuniversity.model.lecturer.HttpLecturerCourseDetail
import com.dorrera.jiheuniversity.model.lecturer.history.HttpHistoryIncome
import com.dorrera.jiheuniversity.ui.RatioCornerImageView
import com.dorrera.jiheuniversity.vp.base.base_quick.BaseQuickControl
import com.dorrera.jiheuniversity.vp.base.base_quick.WxListQuickFragment
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.history_income.LecturerHistoryIncomeActivity
import com.dorrera.jiheuniversity.vp.personal_center.lecturer.income_detail.LecturerIncomeDetailActivity
import com.raltevia.common.base.Pub
import com.raltevia.common.tool.recycleview.RecyclerViewUtils

/**
 * 拼团课程收入月份详情
 */
class LecturerCourseIncomeFragment : WxListQuickFragment<HttpHistoryIncome, LecturerCourseIncomeView, LecturerCourseIncomePresenter>(), LecturerCourseIncomeView {

    override fun initWxQuickParams(): BaseQuickControl.Builder {
        return BaseQuickControl.Builder().setLayoutResId(R.layout.recyclerview_refresh_nocontain_notitle).setItemResourceId(R.layout.item_lecturer_history_income)
    }

    override fun createPresenter(): LecturerCourseIncomePresenter {
        return LecturerCourseIncomePresenter()
    }

    /**
     * Binds one group row: its name, its money shown through Pub.getFenToYuan with a "+￥" prefix,
     * and its courses.
     */
    override fun doConvert(holder: BaseViewHolder, model: HttpHistoryIncome, position: Int) {
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvCollageTotal = holder.getView<TextView>(R.id.tv_collage_total) // 本月拼团收入总计
        tvName.text = model.name
        tvCollageTotal.text = "+￥" + Pub.getFenToYuan(model.moneys)
        val recyclerView = holder.getView<RecyclerView>(R.id.recycle_view)
        // A new CollageAdapter is attached on every bind, so a recycled holder never keeps the
        // courses of the row it showed before.
        RecyclerViewUtils.initRecyclerView(recyclerView, context)
        val adapter = CollageAdapter(R.layout.item_lecturer_collage_course_history)
        recyclerView.adapter = adapter
        adapter.setNewData(model.course_list)
        // The detail screen gets a fresh HttpCollageList with only college_id set, taken from this
        // row.
        holder.getView<View>(R.id.ll_title).setOnClickListener {
            val list = HttpCollageList()
            list.college_id = model.college_id
            LecturerIncomeDetailActivity.show(context, list)
        }
    }

    /**
     * The total is shown by the host activity, not by this fragment, and the call is skipped while
     * no activity holds the fragment.
     */
    override fun setHeadDetail(toString: String) {
        if (holdingActivity != null) {
            (holdingActivity as LecturerHistoryIncomeActivity).setTotal1(toString)
        }
    }

    /**
     * Binds one course inside a group: its cover image, its title, its money filled into the
     * add_rmb_zero_format string, and its fee label.
     */
    class CollageAdapter(layoutResId: Int) : BaseQuickAdapter<HttpLecturerCourseDetail, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, model: HttpLecturerCourseDetail) {
            val backgroundImage = helper.getView<RatioCornerImageView>(R.id.back_image)
            val tvCourseName = helper.getView<TextView>(R.id.tv_course_name)
            val tvStatus = helper.getView<TextView>(R.id.tv_status)
            val tvTag = helper.getView<TextView>(R.id.tv_date)
            tvCourseName.text = model.title
            GlideHelps.showImage(model.image, backgroundImage)
            tvCourseName.text = model.title
            val money = model.money
            tvStatus.text = getAddRmb(money)
            tvTag.text = model.fee
            // The fee label is shown in yellow1 only when isNotOpenIncome is true; otherwise it is
            // set to gray1 and hidden.
            if (model.isNotOpenIncome) {
                tvTag.setTextColor(ContextCompat.getColor(MainApplication.getContext(), R.color.yellow1))
                tvTag.visibility = View.VISIBLE
            } else {
                tvTag.setTextColor(ContextCompat.getColor(MainApplication.getContext(), R.color.gray1))
                tvTag.visibility = View.GONE
            }
        }

        private fun getAddRmb(allMoney: String): String {
            val pattert = MainApplication.getContext().getString(R.string.add_rmb_zero_format)
            return String.format(pattert, Pub.getFenToYuan(allMoney))
        }
    }

    companion object {

        /**
         * Callers must create the fragment this way so that the month reaches the presenter
         * through the arguments.
         */
        @JvmStatic
        fun getInstance(yearMonth: String): LecturerCourseIncomeFragment {
            val args = Bundle()
            args.putString("yearMonth", yearMonth)
            val fragment = LecturerCourseIncomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
