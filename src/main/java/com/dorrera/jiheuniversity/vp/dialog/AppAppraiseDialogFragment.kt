/*
 * Shows a centered dialog asking the user to rate the app, which outside taps and the back key
 * cannot cancel. onCreateDialog inflates the layout into the Dialog. onCreateView then finds the
 * views through that dialog. The close icon dismisses the dialog. Tapping the root frame calls
 * jump, which posts a comment confirmation. On success it opens the app's store page and
 * dismisses.
 */
package com.dorrera.jiheuniversity.vp.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorrera.jiheuniversity.R
import com.dorrera.jiheuniversity.http.BaseNetWorkObserver
import com.dorrera.jiheuniversity.http.HttpPackage
import com.dorrera.jiheuniversity.http.WxMap
import com.dorrera.jiheuniversity.http.service.CommonService
import com.dorrera.jiheuniversity.model.page.HttpModel
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment
import com.raltevia.common.base.BaseView
import com.raltevia.core.http.retrofit.RetrofitClient

class AppAppraiseDialogFragment: BaseDialogFragment() {
    /**
     * Holds the inflated layout set as the dialog's content in onCreateDialog.
     */
    var dialogLayout: View? = null

    companion object {
        @JvmStatic
        fun getInstance(): AppAppraiseDialogFragment {
            val args = Bundle()
            val fragment = AppAppraiseDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.DialogFragmentStyle)
        dialogLayout = LayoutInflater.from(context).inflate(getDialogLayoutId(), null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogLayout as View)
        setWindowAttributes(dialog)
        getParamsFromBundle()
        return dialog
    }

    /**
     * Content wraps its size. Because the dialog is not cancelable, the close icon or a successful
     * jump is the only way to dismiss it.
     */
    protected fun setWindowAttributes(dialog: Dialog) {
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
    }

    protected fun getParamsFromBundle() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // These lookups go through the dialog built in onCreateDialog. The `!!` throws if either
        // id is missing from the layout.
        var layout = dialog!!.findViewById<FrameLayout>(R.id.fl_root)!!
        var iv_close = dialog!!.findViewById<ImageView>(R.id.iv_close12)!!
        iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@AppAppraiseDialogFragment.dismiss()
            }
        })
        layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                jump()
            }
        })

        // Returns the base class's view; the dialog's content comes from onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Builds one request parameter from a list of values. For the list ["1"], only index 0 runs,
     * so "appstore_android[0]" = "1". For ["1","2"], the value would be "1&appstore_android[1]=2".
     */
    fun jump() {
        var map = WxMap()
        var wxMap = mutableListOf("1")
        var wxOrder = ""
        for (index in wxMap.indices) {
            if (index == 0)
                // The first value is added bare; later values get an "&key=value" suffix.
                wxOrder = wxOrder + wxMap.get(0)
            else
                wxOrder = run {
                    var key = "appstore_android[%s]".format(index).toString()
                    "$wxOrder&$key=${wxMap.get(index)}"
                }
        }
        map.put("appstore_android[%s]".format(0).toString(), wxOrder)

        HttpPackage.newInstance(
            RetrofitClient.createApi(CommonService::class.java).confirmComment(map)
        ).subscribe(object : BaseNetWorkObserver<HttpModel<Any>>() {
            override fun getAttachedView(): BaseView<*>? {
                // Passes the host activity as the attached view only if it implements BaseView;
                // otherwise this returns null.
                return context as? BaseView<*>
            }

            override fun onSuccess(t: HttpModel<Any>?) {
                // The fragment may have detached before the response, and then nothing is opened.
                if (null != context) {
                    try {
                        var uri =
                            Uri.parse("market://details?id=" + context!!.packageName)
                        var intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        startActivity(intent)
                        dismiss()
                    } catch (e: Exception) {
                        var intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://app.mi.com/details?id=com.dorrera.jiheuniversity&ref=search")
                        startActivity(intent)
                        dismiss()
                    }
                }
            }

        }).subscribe()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    protected fun getDialogLayoutId(): Int {
        return R.layout.dialog_app_appraise
    }
}
