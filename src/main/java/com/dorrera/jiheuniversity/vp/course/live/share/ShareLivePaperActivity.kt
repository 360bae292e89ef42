/*
 * Shows a sharing poster for one live course. show() passes the course id as the "courseId" extra,
 * and getParamsFromBundle reads it back into courseId. onRefresh asks ShareLivePaperPresenter for
 * the course detail. The presenter calls back into setCourseDetail, which gives the model to the
 * poster view. courseId and liveView are lateinit, so they must be assigned before onRefresh or
 * setCourseDetail reads them.
 */
package com.dorrera.jiheuniversity.vp.course.live.share

import android.content.Context
import android.content.Intent
import com.dorrera.jiheuniversity.R
import com.dorrera.jiheuniversity.ui.personal_center.LivePaperView
import com.dorrera.jiheuniversity.ui.personal_center.QrCodeAddImageView
import com.dorrera.jiheuniversity.vp.base.WxActivtiy
import com.dorrera.jiheuniversity.vp.personal_center.live_manager.create_course.CreateCourseModel

class ShareLivePaperActivity : WxActivtiy<Any, ShareLivePaperView, ShareLivePaperPresenter>(), ShareLivePaperView {
    /**
     * Filled only by getParamsFromBundle; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var courseId: String
    lateinit var liveView: LivePaperView
    lateinit var qrPickView: QrCodeAddImageView;

    override fun init() {
        super.init()
        // The `!!` throws a NullPointerException at start-up if the inflated layout lacks this id.
        liveView = findViewById<LivePaperView>(R.id.view_qr_code)!!
        qrPickView = findViewById<QrCodeAddImageView>(R.id.view_qr_code_template)!!
    }

    override fun setCourseDetail(data: CreateCourseModel?) {
        // A null model leaves the poster as it was, with no error shown.
        data?.let {
            liveView.setData(it)
        }
    }

    override fun getParamsFromBundle() {
        super.getParamsFromBundle()
        courseId = getParamsString("courseId")
    }

    override fun onRefresh() {
        super.onRefresh()
        // Every refresh sends a new course-detail request; nothing is cached between refreshes.
        presenter.getCourseDetail(courseId)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_share_live_paper
    }

    override fun setAppTitle(): String {
        return "分享直播海报"
    }

    companion object {
        @JvmStatic
        fun show(context: Context, courseId: String) {
            var intent = Intent(context, ShareLivePaperActivity::class.java)
            // The key must match the one read in getParamsFromBundle.
            intent.putExtra("courseId", courseId)
            context.startActivity(intent)
        }
    }
}
