/*
 * Shows the agency center screen, which is a single image whose address is fetched from the server
 * on each refresh. onRefresh asks AgencyCenterPresenter for the address, the presenter calls back
 * setPayImg, and Glide draws the image into pay_iv, so init must have bound pay_iv before that
 * callback arrives.
 */
package com.dorrera.jiheuniversity.vp.agency.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorrera.jiheuniversity.MainApplication;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.vp.base.WxFragment;

/**
 * 代理商中心
 *
 */
public class AgencyCenterFragment extends WxFragment<Object, AgencyCenterView, AgencyCenterPresenter> implements AgencyCenterView {

    /**
     * Builds the fragment with an empty argument bundle; nothing is read from it here.
     */
    public static AgencyCenterFragment getInstance() {
        AgencyCenterFragment fragment = new AgencyCenterFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ImageView pay_iv;

    @Override
    protected void init(View view) {
        super.init(view);
        pay_iv = view.findViewById(R.id.pay_iv);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getPayImg();
    }

    @Override
    public AgencyCenterPresenter createPresenter() {
        return new AgencyCenterPresenter();
    }

    @Override
    public void setPayImg(String image) {
        Glide.with(MainApplication.getContext()).load(image).into(pay_iv);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_agency_center;
    }
}
