/*
 * Shows an update prompt at 80% of the screen width, built from an HttpAppUpdate and a force flag.
 * getInstance stores both in the arguments. onCreateDialog reads them back before onCreateView
 * fills the version, the text and the buttons. In forced mode the cancel button is hidden, and the
 * update button starts the download without closing the dialog. The back key also quits the app
 * through the application delegate. Otherwise the user can cancel, and tapping update downloads
 * and dismisses.
 */
package com.dorrera.jiheuniversity.vp.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.azhon.appupdate.manager.DownloadManager
import com.dorrera.jiheuniversity.R
import com.dorrera.jiheuniversity.model.HttpAppUpdate
import com.dorrera.jiheuniversity.vp.dialog.base.BaseDialogFragment
import com.raltevia.common.base.delegate.AppContextDelegateImp
import java.io.Serializable

class AppUpdateDialogFragment: BaseDialogFragment() {
    var dialogLayout: View? = null
    /**
     * Nullable; every check compares with true, so null acts as not forced.
     */
    var isForceUpdate:Boolean? = false
    var data: HttpAppUpdate? = null

    companion object {
        @JvmStatic
        fun getInstance(forceUpdate: Boolean, data: HttpAppUpdate): AppUpdateDialogFragment {
            val args = Bundle()
            args.putBoolean("is_force_update", forceUpdate)
            // The cast throws ClassCastException at runtime if HttpAppUpdate does not implement
            // Serializable.
            args.putSerializable("data", data as Serializable)
            val fragment = AppUpdateDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.DialogFragmentStyle)
        dialogLayout = LayoutInflater.from(activity as Context?).inflate(getDialogLayoutId(), null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogLayout as View)
        // Must run before onCreateView, which reads data and isForceUpdate to fill the views.
        getParamsFromBundle()
        setWindowAttributes(dialog)
        return dialog
    }

    protected fun setWindowAttributes(dialog: Dialog) {
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        // Width is first set to WRAP_CONTENT, then replaced here: a 1080 px wide display gives
        // 1080 × 0.8 = 864 px. setLayout applies that width and keeps the height as WRAP_CONTENT.
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        //窗口的宽度
        lp.width = (dm.widthPixels * 0.8).toInt()
        window.setLayout(lp.width,lp.height)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setOnKeyListener(object: DialogInterface.OnKeyListener {
            override fun onKey(
                dialog: DialogInterface?,
                keyCode: Int,
                event: KeyEvent?
            ): Boolean {
                // Returns false, so the key is not consumed. Since the dialog is not cancelable,
                // back only quits the app in forced mode and does nothing otherwise.
                if(keyCode == KeyEvent.KEYCODE_BACK&&isForceUpdate == true){
                    AppContextDelegateImp.create(activity as Context?).applicationDelegate.quit();
                }
                return false
            }
        })
    }

    protected fun getParamsFromBundle() {
        // Without arguments, isForceUpdate stays false and data stays null, so the dialog becomes
        // optional with empty text.
        if(arguments!= null){
            isForceUpdate = arguments!!.getBoolean("is_force_update")
            // getSerializable returns null when the key is absent, hence the cast to a nullable
            // type.
            data = arguments!!.getSerializable("data") as HttpAppUpdate?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var  tv = dialog!!.findViewById<TextView>(R.id.content)
        var version_tv = dialog!!.findViewById<TextView>(R.id.version_tv)
        var btn_cancel = dialog?.findViewById<TextView>(R.id.cancel_btn)
        var btn_update = dialog?.findViewById<TextView>(R.id.update_btn)
        // Null data leaves both text views empty.
        version_tv?.text = data?.version_name
        tv?.text = data?.content
        if(isForceUpdate==true) {
            btn_cancel?.visibility = View.GONE
        }else{
            btn_cancel?.visibility = View.VISIBLE
        }
        btn_cancel?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@AppUpdateDialogFragment.dismiss();
            }
        })
        btn_update?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                updateTask()
                // In forced mode the dialog stays open after the download starts, so the user
                // cannot go past it.
                if(isForceUpdate!=true) {
                    this@AppUpdateDialogFragment.dismiss();
                }
            }
        })

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun updateTask(){
        val manager = DownloadManager.getInstance(activity as Context?)
            .setApkName("JiHeDx.apk")
        manager.setApkUrl(data?.download_url)
            .setSmallIcon(R.mipmap.jihe_u_logo)
            .download()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    protected fun getDialogLayoutId(): Int {
        return R.layout.dialog_app_update
    }
}
