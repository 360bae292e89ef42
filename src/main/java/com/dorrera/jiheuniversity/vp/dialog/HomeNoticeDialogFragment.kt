/*
 * Shows a centered notice dialog built from the dialog_home_notice layout. onCreateDialog inflates
 * that layout into a titleless styled Dialog and sizes its window, then onCreateView finds views
 * inside that dialog and wires their taps. Those lookups rely on the DialogFragment lifecycle
 * creating the dialog before onCreateView runs. Tapping the root frame only closes the dialog,
 * while tapping the second option closes it and then passes the context to NoticeTool.showNotice.
 */
package com.dorrera.jiheuniversity.vp.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.dorrera.jiheuniversity.R
import com.dorrera.jiheuniversity.global.tool.NoticeTool
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment

open class HomeNoticeDialogFragment : BaseDialogFragment() {
    var dialogLayout: View? = null

    /**
     * Centers the window, lets it wrap its content in both directions, and lets a tap outside the
     * dialog cancel it.
     */
    protected fun setWindowAttributes(dialog: Dialog) {
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        dialog.setCanceledOnTouchOutside(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.DialogFragmentStyle)
        // Inflated with a null parent, so the layout root's own layout parameters are not applied,
        // and the window attributes set below decide the size.
        dialogLayout = LayoutInflater.from(context).inflate(getDialogLayoutId(), null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogLayout as View)
        setWindowAttributes(dialog)
        getParamsFromBundle()
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val flRoot = dialog!!.findViewById<View>(R.id.fl_root) as FrameLayout
        val ivBg = dialog!!.findViewById<View>(R.id.iv_bg) as ImageView
        val tvOption2 = dialog!!.findViewById<View>(R.id.tv_option2) as TextView

        flRoot.setBackgroundResource(R.drawable.pic_tanchaung)
        flRoot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@HomeNoticeDialogFragment.dismiss()
            }
        })

        tvOption2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@HomeNoticeDialogFragment.dismiss()
                // Dismissal comes first, and the context is null-checked because it is null once
                // the fragment is detached.
                context?.let {
                    NoticeTool.showNotice(it)
                }
            }
        })

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    protected fun getDialogLayoutId(): Int {
        return R.layout.dialog_home_notice
    }

    protected fun getParamsFromBundle() {
    }

    companion object {
        val instance: HomeNoticeDialogFragment
            get() {
                // Each access builds a new fragment with an empty arguments bundle, and nothing is
                // cached.
                val fragmentUpdate = HomeNoticeDialogFragment()
                fragmentUpdate.arguments = Bundle()
                return fragmentUpdate
            }
    }
}
