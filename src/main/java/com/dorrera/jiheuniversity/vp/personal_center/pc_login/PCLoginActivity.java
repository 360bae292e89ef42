/*
 * Confirms a PC sign-in for the uuid passed through show. init reports the screen with action "1",
 * the login button confirms with action "2", and cancel simply closes. PCLoginPresenter answers
 * through handleLogin, which toasts the outcome and closes the screen on success.
 */
package com.dorrera.jiheuniversity.vp.personal_center.pc_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;

public class PCLoginActivity extends WxActivtiy<Object, PCLoginView, PCLoginPresenter>
        implements PCLoginView {

    private String UUID;

    @Override
    public PCLoginPresenter createPresenter() {
        return new PCLoginPresenter();
    }

    @Override
    protected void getParamsFromBundle() {
        super.getParamsFromBundle();
        // Reads the uuid under the same key that show writes; init and the login button send it
        // unchanged.
        UUID=getParamsString("uuid");
    }

    @Override
    protected void init() {
        super.init();
        getPresenter().loginPc(UUID,"1");
    }

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.login_pc)
    TextView login;

    @OnClick({R.id.login_pc,R.id.cancel})
    public void onClick(View view){
        // Both ids are wired to this method by PCLoginActivity_ViewBinding.
        switch (view.getId()){
            case R.id.login_pc:
                getPresenter().loginPc(UUID,"2");
                break;
            case R.id.cancel:
               this.finish();
                break;
        }
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_p_c_login;
    }

    @Override
    public String setAppTitle() {
        return "登录PC端";
    }


    /**
     * Packs the uuid into the extras bundle that getParamsFromBundle reads back.
     */
    public static void show(Context context, String uuid){
        Intent intent = new Intent();
        intent.setClass(context,PCLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uuid",uuid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    public void handleLogin(String auth) {
        // Any auth value other than "0" and "2" leaves the screen as it is, with no message.
        switch (auth){
            case "0"://登录失败
                Toast.makeText(this,"登录失败",Toast.LENGTH_SHORT).show();
                break;
            case "2"://登录成功
                Toast.makeText(this,"登录成功",Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
