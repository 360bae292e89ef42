/*
 * Requests an SMS verification code for a mobile number, then locks the view behind a 60-second
 * countdown. The public entry points validate the number and pass it to the inner
 * SendCodePresenter. The presenter signs the request and sends it through Retrofit on an IO
 * thread, handling results on the main thread. The shared isSendingCode flag blocks duplicate
 * sends: it is set before a request, cleared on failure, and cleared again by the countdown that a
 * successful send starts. When the countdown completes it restores the text and re-enables the
 * view, optionally only if the stored mobile number is valid.
 */
package com.dorrera.jiheuniversity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.BaseView;
import com.raltevia.common.base.Pub;
import com.raltevia.common.view.WxTextView;
import com.raltevia.core.common.BaseEntity;
import com.raltevia.core.tools.MD5_Tool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WxSendCodeTextView extends WxTextView {
    public WxSendCodeTextView(Context context) {
        super(context);
    }

    public WxSendCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WxSendCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Placed between the mobile number and the seconds timestamp before MD5 hashing, so the sign
     * is MD5(mobile + salt + timestamp).
     */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    /**
     * Created in initView and used by getCode(mobile, activity) and getSilentCode; the codeType
     * overload of getCode builds its own presenter instead.
     */
    private SendCodePresenter presenter;

    /**
     * Non-static inner class so its callbacks can reach the view's isSendingCode flag, start
     * countDown and use the view's context for toasts.
     */
    class SendCodePresenter extends AppPresenter<BaseView> {
        /**
         * Builds the signed parameters first, then returns early if a send is already in flight;
         * the optional listener is called only after a successful send.
         */
        public void sendCode(String mobile, final boolean isShowToast,final OnSendCodeSuccessListener listener) {
            WxMap map = new WxMap();
            map.put("mobile", mobile);
            // timestamp in seconds
            String str = String.valueOf(System.currentTimeMillis());
            // Dropping the last three digits turns milliseconds into whole seconds, e.g.
            // "12345678901234" becomes "12345678901"; strings of three digits or fewer are kept
            // unchanged.
            int length = str.length();
            if (length > 3)
                str = str.substring(0, length - 3);
            map.put("timestamp",str);
            map.put("sign", MD5_Tool.MD5(mobile + SIGN_SALT + str));
            // Setting the flag before subscribing means a second tap during the request is ignored
            // rather than sending twice.
            if( isSendingCode() ) return;
            setSendingCode(true);
            RetrofitClientCompat.getApiService().getCode(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WxNetWorkSubscriber<HttpModel>() {
                        @Override
                        public void onSuccess(HttpModel model) {
                            if(isShowToast)
                            ToastTool.showShortToast("验证码发送成功，请注意查收");
                            // Starts the 60-second lockout; the sending flag is left for the
                            // countdown to clear.
                            countDown();
                            if(listener != null) listener.onSuccess();
                        }

                        @Override
                        protected void onErrorCode(BaseEntity baseEntity, String msg) {
                            super.onErrorCode(baseEntity, msg);
                            // Only this error code gets the server's message shown here; other
                            // codes are left to the base subscriber.
                            if (Pub.GetInt(baseEntity.getCode()) == Pub._402) {
                                Toast.makeText(WxSendCodeTextView.this.getContext(),baseEntity.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Clearing the flag on failure allows an immediate retry, since no
                            // countdown was started.
                            setSendingCode(false);
                        }
                    });
        }

        public void sendCode(String mobile, final boolean isShowToast) {
            sendCode(mobile,isShowToast,null);
        }

        /**
         * Same flow as the first overload, but adds code_type to the parameters, takes no listener
         * and shows the error message through ToastTool.
         */
        public void sendCode(String mobile, String codeType, final boolean isShowToast) {
            WxMap map = new WxMap();
            map.put("mobile", mobile);
            map.put("code_type", codeType);
            // timestamp in seconds
            String str = String.valueOf(System.currentTimeMillis());
            int length = str.length();
            if (length > 3)
                str = str.substring(0, length - 3);
            map.put("timestamp",str);
            map.put("sign", MD5_Tool.MD5(mobile + SIGN_SALT + str));
            if( isSendingCode() ) return;
            setSendingCode(true);
            RetrofitClientCompat.getApiService().getCode(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WxNetWorkSubscriber<HttpModel>() {
                        @Override
                        public void onSuccess(HttpModel model) {
                            if(isShowToast)
                            ToastTool.showShortToast("验证码发送成功，请注意查收");
                            countDown();
                        }

                        @Override
                        protected void onErrorCode(BaseEntity baseEntity, String msg) {
                            super.onErrorCode(baseEntity, msg);
                            if (Pub.GetInt(baseEntity.getCode()) == Pub._402) {
                                ToastTool.showShort(baseEntity.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            setSendingCode(false);
                        }
                    });
        }
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        super.initView(context, attrs);
        presenter = new SendCodePresenter();
        presenter.attachView((BaseView) findActivity(context));
    }

    /**
     * Unwraps nested ContextWrapper base contexts until an Activity turns up, returning null if
     * the chain ends without one.
     */
    public Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    /**
     * An empty or malformed number produces a toast and no request; a valid one is sent without
     * the success toast, and the listener stored by setOnSendCodeSuccessListener is notified.
     */
    public void getCode(String mobile, Activity activity) {
        if (Pub.isStringEmpty(mobile)) {
            ToastTool.showShortToast("手机号不能为空");
            return;
        }

        if (!Pub.isCellphone(mobile)) {
            ToastTool.showShortToast("手机号码格式错误");
            return;
        }
        if( isSendingCode() ) return;
        presenter.sendCode(mobile,false,listener);

    }

    public   interface OnSendCodeSuccessListener{
        void onSuccess();
    }

    /**
     * Read by getCode(mobile, activity); null means no callback.
     */
    OnSendCodeSuccessListener listener;

    public void setOnSendCodeSuccessListener(OnSendCodeSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Invalid input is dropped silently, and the given listener is used instead of the stored one.
     */
    public void getSilentCode(String mobile, Activity activity,OnSendCodeSuccessListener onSendCodeSuccessListener) {
        if (Pub.isStringEmpty(mobile)) {
            return;
        }

        if (!Pub.isCellphone(mobile)) {
            return;
        }
        if( isSendingCode() ) return;
        presenter.sendCode(mobile,false,onSendCodeSuccessListener);
    }

    public void getSilentCode(String mobile, Activity activity) {
        getSilentCode(mobile,activity,null);
    }

    public void getCode(String mobile, String codeType, Activity activity) {
        if (Pub.isStringEmpty(mobile)) {
            ToastTool.showShortToast("手机号不能为空");
            return;
        }

        if (!Pub.isCellphone(mobile)) {
            ToastTool.showShortToast("手机号码格式错误");
            return;
        }


        if( isSendingCode() ) return;

        // A fresh presenter is attached to the passed activity, so that activity must implement
        // BaseView.
        SendCodePresenter sendCodePresenter = new SendCodePresenter();
        sendCodePresenter.attachView((BaseView) activity);
        sendCodePresenter.sendCode(mobile,codeType,false);

    }

    boolean isSendingCode = false;

    public boolean isSendingCode() {
        return isSendingCode;
    }

    public void setSendingCode(boolean sendingCode) {
        isSendingCode = sendingCode;
    }

    /**
     * Highest number shown: ticks 0 to 59 display "59S" down to "0S".
     */
    private final byte SECOND = 60 - 1;

    Disposable disposable;

    /**
     * Disposing stops further ticks, and in RxJava a disposed subscription gets no completion
     * call, so the text and enabled state stay as the last tick left them.
     */
    public void closeCountDown(){
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Any running countdown is cancelled first so that two timers never write the text. interval
     * emits 0, 1, 2… one second apart on the main thread, and take(60L) stops after the 60th tick.
     * For example, tick 0 shows "59S" after one second and tick 59 shows "0S" after sixty seconds,
     * after which the completion action runs.
     */
    public void countDown() {
        closeCountDown();
        disposable = io.reactivex.Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(60L)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isSendingCode = false;
                        setText((SECOND - aLong) + "S");
                        // This is reapplied on every tick, so an enable from elsewhere lasts at
                        // most until the next second.
                        setEnabled(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setSendingCode(false);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // With checking on, the view re-enables only for a non-empty, valid
                        // cellphone number; otherwise it stays disabled while the text still
                        // resets.
                        if(isCheckMobile){
                            if(!TextUtils.isEmpty(mobile)&& Pub.isCellphone(mobile)){
                                setEnabled(true);
                            }
                        }else{
                            setEnabled(true);
                        }
                        setText("重新获取");
                        setSendingCode(false);
                    }
                });
    }

    String mobile;
    boolean isCheckMobile;
    /**
     * The number is stored for countDown's completion check, and the enabled state is changed only
     * when no send is in flight.
     */
    public void setSendCodeEnabled(String mobile,boolean isCheckMobile) {
        this.mobile =  mobile;
        this.isCheckMobile = true;
        if (!isSendingCode) {
            setEnabled(isCheckMobile);
        }
    }

}
