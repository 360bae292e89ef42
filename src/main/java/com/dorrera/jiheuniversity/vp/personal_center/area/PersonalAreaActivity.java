/*
 * Lets the user pick a province, city and optional district, then save that choice. A refresh asks
 * the presenter for the full region tree and for the currently saved area. The presenter hands
 * back three parallel picker lists through setAllList, the saved ids through seId and the names
 * through setName. pId, cId and aId are shared by those callbacks and the picker, so whichever ran
 * last decides what the confirm button sends to saveArea.
 */
package com.dorrera.jiheuniversity.vp.personal_center.area;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.global.tool.ToastTool;
import com.dorrera.jiheuniversity.model.RegionListBean;
import com.dorrera.jiheuniversity.vp.base.WxActivtiy;
import com.lvfq.pickerview.OptionsPickerView;
import com.raltevia.common.base.Pub;

import java.util.ArrayList;

public class PersonalAreaActivity extends WxActivtiy<Object, PersonalAreaView, PersonalAreaPresenter> implements PersonalAreaView {

    @BindView(R.id.tv_area)
    TextView tvArea;

    /**
     * Provinces; index i here lines up with index i of secondRegionList and thirdList, which the
     * picker callback relies on.
     */
    ArrayList<RegionListBean> region_list;
    ArrayList<ArrayList<RegionListBean>> secondRegionList;
    ArrayList<ArrayList<ArrayList<RegionListBean>>> thirdList;
    /**
     * These start empty and are overwritten by seId from the server or by a pick, whichever
     * happens later.
     */
    String pId="";
    String cId="";
    String aId="";

    public static void show(Context context) {
        Intent intent = new Intent(context, PersonalAreaActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds the "isAgency" extra; the presenter reads a flag under this key in handleArguments and,
     * after saving, also opens the agency center.
     */
    public static void showAgency(Context context){
        Intent intent = new Intent(context, PersonalAreaActivity.class);
        intent.putExtra("isAgency",true);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getPresenter().getAllRegion();
        getPresenter().getArea();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_area;
    }

    @Override
    public PersonalAreaPresenter createPresenter() {
        return new PersonalAreaPresenter();
    }


    @Override
    protected void init() {
        super.init();
        mTitleLayout.getTvRightComplete().setTextColor(ContextCompat.getColor(getContext(), R.color.yellow1));
        mTitleLayout.getTvRightComplete().setVisibility(View.VISIBLE);
        mTitleLayout.getTvRightComplete().setText("确定");
        mTitleLayout.getTvRightComplete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is only filled by setName or by a pick, so an empty label means no
                // area is known yet.
                if (TextUtils.isEmpty(tvArea.getText().toString())){
                    ToastTool.showShort("请设置省市区");
                    return;
                }
                getPresenter().saveArea(pId,cId,aId);
            }
        });
        findViewById(R.id.ll_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker();
            }
        });
        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPicker();
            }
        });
    }

    private void showPicker(){
        // Nothing opens until all three lists are set, so taps before the region request succeeds
        // do nothing.
        if (Pub.isListExists(region_list) && Pub.isListExists(secondRegionList)&& Pub.isListExists(thirdList)){
            //条件选择器
            OptionsPickerView pvOptions = new OptionsPickerView(getContext());
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    String s1 = "";
                    String s2 = "";
                    String s3 = "";
                    if (region_list.get(options1) != null){
                        pId=region_list.get(options1).getRegion_id();
                        s1=region_list.get(options1).getPickerViewText();
                    }
                    // A province with no cities leaves s2 empty and cId at its previous value.
                    if (Pub.isListExists(secondRegionList.get(options1)) && secondRegionList.get(options1).get(option2) != null){
                        cId=secondRegionList.get(options1).get(option2).getRegion_id();
                        s2= secondRegionList.get(options1).get(option2).getPickerViewText();
                    }
                    // Cleared on each pick so a district from an earlier choice is not kept.
                    aId="";
                    if (Pub.isListExists(thirdList.get(options1)) && Pub.isListExists(thirdList.get(options1).get(option2)) && thirdList.get(options1).get(option2).get(options3) != null){
                        aId=thirdList.get(options1).get(option2).get(options3).getRegion_id();
                        s3= thirdList.get(options1).get(option2).get(options3).getPickerViewText();
                    }
                    // When the chosen city has no districts, the city id is sent as the area id;
                    // e.g. picking province A and city B with an empty district list gives aId
                    // equal to B's id and the label "A-B".
                    if (TextUtils.isEmpty(aId)){
                        aId=cId;
                    }
                    if (TextUtils.isEmpty(s3)){
                        tvArea.setText(s1+"-"+s2);
                    }else {
                        tvArea.setText(s1+"-"+s2+"-"+s3);
                    }
                }
            });
            pvOptions.setPicker(region_list,secondRegionList ,thirdList ,true);
            pvOptions.show();
        }
    }

    @Override
    public void setAllList(ArrayList<RegionListBean> region_list, ArrayList<ArrayList<RegionListBean>> secondRegionList, ArrayList<ArrayList<ArrayList<RegionListBean>>> thirdList) {
        this.region_list=region_list;
        this.secondRegionList=secondRegionList;
        this.thirdList=thirdList;
    }

    @Override
    public void setName(String provinceName, String cityName, String areaName) {
        StringBuilder stringBuilder=new StringBuilder();
        if (!TextUtils.isEmpty(provinceName)){
            stringBuilder.append(provinceName);
        }
        // The city is only added after a non-empty province, but the area name is appended with
        // its dash whenever it is non-empty.
        if (!TextUtils.isEmpty(provinceName)&&!TextUtils.isEmpty(cityName)){
            stringBuilder.append("-"+cityName);
        }
        if (!TextUtils.isEmpty(areaName)){
            stringBuilder.append("-"+areaName);
        }

        tvArea.setText(stringBuilder.toString());
    }

    @Override
    public void seId(String pId,String cId,String aId) {
        this.cId=cId;
        this.aId=aId;
        this.pId=pId;
    }

    @Override
    public String setAppTitle() {
        return "所在地";
    }

    @Override
    public int setViewInVisible() {
        return 17;
    }

}
