/*
 * Shows a swipeable gallery of image paths with a "current/total" counter and a save button that
 * downloads the visible image and writes it to the album. getInstance packs the path list and
 * start position into arguments, and getParamsFromBundle reads them back into mPaths and mIndex.
 * init reads those two fields, so they must be filled first. onPageSelected keeps mIndex on the
 * visible page, so saving acts on what the user sees. Saving passes through storage-permission
 * checks in checkPermission2 before Glide fetches the bitmap.
 */
package com.dorrera.jiheuniversity.vp.common.showbigimage

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import com.dorrera.jiheuniversity.R
import com.dorrera.jiheuniversity.global.tool.SaveUtils
import com.dorrera.jiheuniversity.vp.base.WxFragment
import com.raltevia.common.base.CheckPermListener
import com.raltevia.common.base.Pub
import com.raltevia.common.tool.EasyPermissions
import com.raltevia.common.tool.context.DialogModel
import com.raltevia.common.tool.context.DialogUtils

class ZoomableFragment : WxFragment<Any, ZoomableView?, ZoomablePresenter>(), ZoomableView, ViewPager.OnPageChangeListener {
    private val EXTRA_ZOOMABLE_PATHS = "extra_zoomable_paths"
    private val EXTRA_ZOOMABLE_INDEX = "extra_zoomable_index"
    val HTTP = "http"
    val HTTPS = "https"

    lateinit var mViewPager: ViewPager

    //底部保存图片view
    lateinit var llBottom: LinearLayout
    /**
     * Image paths from the "list" argument; may be null, and entries not starting with http get a
     * host prefix only when saved.
     */
    protected var mPaths: ArrayList<String>? = null
    /**
     * Position of the visible page. It starts from the "position" argument and is updated on every
     * page change.
     */
    protected var mIndex = 0

    protected var mZoomAdapter: ZoomableViewPagerAdapter? = null

    protected lateinit var shareIcon: ImageView

    //页数
    lateinit var pageNum: TextView
    override fun setAppTitle(): String? {
        return null
    }

    override fun init(view: View) {
        super.init(view)
        mViewPager = view!!.findViewById<View>(R.id.view_pager) as ViewPager
        llBottom = view.findViewById<View>(R.id.ll_bottom) as LinearLayout
        pageNum = view.findViewById<View>(R.id.page_num) as TextView
        shareIcon = view.findViewById<View>(R.id.share_icon) as ImageView
        val saveImageView = view.findViewById<View>(R.id.save_image)!!
        saveImageView.setOnClickListener(View.OnClickListener {
            // Saving proceeds only when Pub.isListExists accepts mPaths; otherwise the tap does
            // nothing.
            if (Pub.isListExists(mPaths)) {
                val share_images = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                // If storage access is already granted, checkPermission2 runs the save at once.
                // Otherwise a dialog explains the need first, and only its confirm button starts
                // the request.
                if (EasyPermissions.hasPermissions(context, *share_images)) {
                    checkPermission2(object : CheckPermListener {
                        override fun superPermission() {
                            var path = mPaths!![mIndex]
                            if (!path.startsWith(HTTP) && !path.startsWith(HTTPS)) {
                                path = String.format("%s%s", "http://images.example", path)
                            }
                            // The save button itself is passed as the anchor view for the later
                            // Snackbar.
                            saveImage(view.findViewById<View>(R.id.save_image)!!, context, path)
                        }
                    }, R.string.permission_sdcard, *share_images)
                } else {
                    DialogUtils.showDialog(context, DialogModel("查看图片需要您的存储卡授权")
                            .setSureText("确定").setCancelText("取消")
                            .setSureClickListen { dialog, which ->
                                checkPermission2(object : CheckPermListener {
                                    override fun superPermission() {
                                        var path = mPaths!![mIndex]
                                        if (!path.startsWith(HTTP) && !path.startsWith(HTTPS)) {
                                            path = String.format("%s%s", "http://images.example", path)
                                        }
                                        saveImage(view.findViewById<View>(R.id.save_image)!!, context, path)
                                    }
                                }, R.string.permission_sdcard, *share_images)
                            })
                }
            }
        })
        val shareIcon = view.findViewById<View>(R.id.share_icon)!!
        shareIcon.setOnClickListener(View.OnClickListener { view -> share() })
        setupViewPager()
        if (Pub.isListExists(mPaths)) {
            // With mIndex 0 and five paths, the counter reads "1/5". It is set here because the
            // initial page does not reach onPageSelected.
            pageNum!!.text = String.format("%s/%s", mIndex + 1, Pub.getListSize(mPaths))
        }
        this.shareIcon!!.visibility = View.GONE
    }

    fun checkPermission2(listener: CheckPermListener, resString: Int, vararg mPerms: String?) {
        // The callback is stored in the inherited mListener before the check, whether it runs now
        // or not.
        mListener = listener
        if (EasyPermissions.hasPermissions(holdingActivity, *mPerms)) {
            // 透传权限成功方法
            if (mListener != null) {
                mListener!!.superPermission()
            }
        } else {
            // When permissions are missing, a request with code 1582 is made and the save callback
            // is not run here.
            EasyPermissions.requestPermissions(this, getString(resString), 1582, *mPerms)
        }
    }

    override fun getParamsFromBundle() {
        super.getParamsFromBundle()
        val mBundle = arguments
        // The keys "list" and "position" must match those written by getInstance.
        mPaths = mBundle?.getStringArrayList("list")
        mIndex = getParamsInt("position")
    }

    private fun setupViewPager() {
        mZoomAdapter = ZoomableViewPagerAdapter(context, mPaths, true)
        mViewPager!!.adapter = mZoomAdapter
        // The start page is set before the listener is added, so it triggers no onPageSelected
        // call.
        mViewPager!!.currentItem = mIndex
        mViewPager!!.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {
        // mIndex is updated before the counter text, so a save tapped after swiping uses this
        // page.
        mIndex = position
        if (Pub.isListExists(mPaths)) {
            pageNum!!.text = String.format("%s/%s", position + 1, Pub.getListSize(mPaths))
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    fun share() {}
    fun saveImage(view: View, context: Context?, url: String?) {
        //利用glide保存图片到相册
        Glide.with(context!!).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                // A confirmation is shown only when the album write succeeds and the fragment
                // still has an activity; a failed write shows nothing.
                if (SaveUtils.saveBitmapToAlbum(getContext(), bitmap) && activity != null) {
                    //提示图片已经保存到相册
                    Snackbar.make(view, "保存成功", Snackbar.LENGTH_LONG).show()
                }
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.zoommable_activity
    }

    companion object {
        @JvmStatic
        fun getInstance(paths: ArrayList<String>?, index: Int): ZoomableFragment {
            val fragment = ZoomableFragment()
            val b = Bundle()
            b.putStringArrayList("list", paths)
            b.putInt("position", index)
            fragment.arguments = b
            return fragment
        }
    }
}
