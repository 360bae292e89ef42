/*
 * Holds the settings for a list screen as a mutable bean: a title, layout resource ids for the
 * page, header, footer and items, flags for refresh, loading more and empty-view display, an
 * adapter type code, and right-side title options. The nested Builder creates one instance up
 * front. Each of its fluent setters forwards to the matching bean setter, so a caller chains calls
 * and then reads the result with getQuickControl. Nothing is validated: unset ints stay 0 and
 * unset references stay null.
 */
package com.dorrera.jiheuniversity.vp.base.base_quick;

public class BaseQuickControl {
    private String appTitle;
    private int LayoutResId;
    /**
     * Refresh, loading more, the load-end flag and forced refresh all start true, so a builder
     * that never touches them leaves them on.
     */
    private boolean isRefreshEnable=true;
    private boolean isSelfAdapter;
    private int headViewWithListId;
    /**
     * itemResourceId and itemResourceIds are stored independently, and setting one does not clear
     * the other.
     */
    private int itemResourceId;//自定义适配器
    private int[] itemResourceIds;//自定义适配器
    private int headviewId;
    private boolean isLoadEndGone=true;
    /**
     * Defaults to 1 and is stored and returned unchanged, with no check against the layout id
     * arrays.
     */
    private byte mAdpaterType=1;//多条目布局
    private boolean isLoadEnable=true;
    /**
     * Starts at 16 rather than 0, and any int that is set replaces it as is; nothing in this class
     * reads or interprets the value.
     */
    private int setViewInVisible=16;
    private int setRightIcon;
    private String setRightTitleText;
    /**
     * Unlike the empty-view flags further down, this one and isSetAlwayEmpty start false.
     */
    private boolean isUseWrapEmptyView=false;
    private boolean isSetAlwayEmpty=false;
    private boolean isFill=false;
    private boolean isHeadAndEmpty_=true;//多条目可展示空白布局
    private boolean isFootAndEmpty_=true;//多条目可展示空白布局
    private boolean isUserEmptyView_=true;//是否自定义空白布局（相对于adpater）
    private boolean isShowEmptyInit_=true;//第一次进入展示空白布
    private int footViewId;
    private boolean isRefreshForce_=true;//强制刷新
    /**
     * headviewId and headviewIds can both be set at once, and neither setter clears the other.
     */
    private int[] headviewIds;//多条目布局

    /**
     * Returns the stored array itself, so writes into it change this configuration.
     */
    public int[] getHeadviewIds() {
        return headviewIds;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show up
     * here.
     */
    public void setHeadviewIds(int[] headviewIds) {
        this.headviewIds = headviewIds;
    }

    public boolean isFill() {
        return isFill;
    }

    public void setFill(boolean fill) {
        isFill = fill;
    }

    public boolean isRefreshForce() {
        return isRefreshForce_;
    }

    public void setRefreshForce(boolean isRefreshForce) {
        this.isRefreshForce_ = isRefreshForce;
    }

    public boolean isSetAlwayEmpty() {
        return isSetAlwayEmpty;
    }

    public boolean isFootAndEmpty() {
        return isFootAndEmpty_;
    }

    public void setFootAndEmpty(boolean footAndEmpty_) {
        this.isFootAndEmpty_ = footAndEmpty_;
    }

    public int getFootViewId() {
        return footViewId;
    }

    public void setFootViewId(int footViewId) {
        this.footViewId = footViewId;
    }

    public void setSetAlwayEmpty(boolean setAlwayEmpty) {
        isSetAlwayEmpty = setAlwayEmpty;
    }

    public String getSetRightTitleText() {
        return setRightTitleText;
    }

    public void setSetRightTitleText(String setRightTitleText) {
        this.setRightTitleText = setRightTitleText;
    }

    public int getSetRightIcon() {
        return setRightIcon;
    }

    public void setSetRightIcon(int setRightIcon) {
        this.setRightIcon = setRightIcon;
    }

    public int getSetViewInVisible() {

        return setViewInVisible;
    }

    public void setSetViewInVisible(int setViewInVisible) {
        this.setViewInVisible = setViewInVisible;
    }

    /**
     * Returns true for every instance, because the field starts true and setLoadEndGone leaves it
     * untouched.
     */
    public boolean isLoadEndGone() {
        return isLoadEndGone;
    }

    // Intentionally ignored: the load-end view always stays gone
    public void setLoadEndGone(boolean loadEndGone) {
    }

    public byte getmAdpaterType() {
        return mAdpaterType;
    }

    public void setmAdpaterType(byte mAdpaterType) {
        this.mAdpaterType = mAdpaterType;
    }

    public boolean isShowEmptyInit() {
        return isShowEmptyInit_;
    }

    public void setShowEmptyInit(boolean showEmptyInit) {
        isShowEmptyInit_ = showEmptyInit;
    }

    public boolean isUserEmptyView() {
        return isUserEmptyView_;
    }

    public void setUserEmptyView(boolean userEmptyView) {
        isUserEmptyView_ = userEmptyView;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public int getLayoutResId() {
        return LayoutResId;
    }

    public void setLayoutResId(int layoutResId) {
        LayoutResId = layoutResId;
    }

    public boolean isHeadAndEmpty() {
        return isHeadAndEmpty_;
    }

    public void setHeadAndEmpty(boolean headAndEmpty_) {
        this.isHeadAndEmpty_ = headAndEmpty_;
    }

    public boolean isRefreshEnable() {
        return isRefreshEnable;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        isRefreshEnable = refreshEnable;
    }

    public boolean isSelfAdapter() {
        return isSelfAdapter;
    }

    public void setSelfAdapter(boolean selfAdapter) {
        isSelfAdapter = selfAdapter;
    }

    public int getHeadViewWithListId() {
        return headViewWithListId;
    }

    public void setHeadViewWithListId(int headViewWithListId) {
        this.headViewWithListId = headViewWithListId;
    }

    public int getItemResourceId() {
        return itemResourceId;
    }

    public void setItemResourceId(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public int[] getItemResourceIds() {
        return itemResourceIds;
    }

    /**
     * Stores the reference as setHeadviewIds does, with no copy and no null check.
     */
    public void setItemResourceIds(int[] itemResourceIds) {
        this.itemResourceIds = itemResourceIds;
    }

    public int getHeadviewId() {
        return headviewId;
    }

    public void setHeadviewId(int headviewId) {
        this.headviewId = headviewId;
    }

    public boolean isLoadEnable() {
        return isLoadEnable;
    }

    public void setLoadEnable(boolean loadEnable) {
        isLoadEnable = loadEnable;
    }

    public boolean isUseWrapEmptyView() {
        return isUseWrapEmptyView;
    }

    public void setUseWrapEmptyView(boolean useWrapEmptyView) {
        isUseWrapEmptyView = useWrapEmptyView;
    }

    public static class Builder {
        /**
         * The single instance that every fluent setter writes into. It is created in the
         * constructor, so the builder works without a call to setQuickControl.
         */
        private BaseQuickControl quickControl;

        public Builder() {
            quickControl = new BaseQuickControl();
        }

        /**
         * Returns the live instance, not a copy, so builder calls made after this still change the
         * returned object.
         */
        public BaseQuickControl getQuickControl() {
            return quickControl;
        }

        /**
         * Swaps the target, so later chained calls edit the given object instead. Passing null
         * makes the next fluent setter throw NullPointerException.
         */
        public void setQuickControl(BaseQuickControl quickControl) {
            this.quickControl = quickControl;
        }

        /**
         * Each fluent setter forwards one value and returns this builder for chaining, e.g. new
         * Builder().setLayoutResId(id).setRefreshEnable(false).getQuickControl().
         */
        public Builder setHeadViewId(int headViewId) {
            quickControl.setHeadviewId(headViewId);
            return this;
        }

        public Builder setLoadEnable(boolean enable) {
            quickControl.setLoadEnable(enable);
            return this;
        }

        public Builder setItemResourceId(int layoutId) {
            quickControl.setItemResourceId(layoutId);
            return this;
        }

        public Builder setItemResourceIds(int[] layoutIds) {
            quickControl.setItemResourceIds(layoutIds);
            return this;
        }

        public Builder setHeadViewWithListId(int layoutId) {
            quickControl.setHeadViewWithListId(layoutId);
            return this;
        }

        public Builder setRefreshEnable(boolean enable) {
            quickControl.setRefreshEnable(enable);
            return this;
        }

        public Builder setSelfAdapter(boolean enable) {
            quickControl.setSelfAdapter(enable);
            return this;
        }

        public Builder setHeadAndEmpty(boolean enable) {
            quickControl.setHeadAndEmpty(enable);
            return this;
        }

        public Builder setLayoutResId(int layoutResId) {
            quickControl.setLayoutResId(layoutResId);
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            quickControl.setAppTitle(appTitle);
            return this;
        }

        public Builder setUserEmptyView(boolean enable) {
            quickControl.setUserEmptyView(enable);
            return this;
        }

        public Builder setShowEmptyInit(boolean enable) {
            quickControl.setShowEmptyInit(enable);
            return this;
        }

        /**
         * Accepts any byte, including values other than the default 1.
         */
        public Builder setmAdpaterType(byte mAdpaterType) {
            quickControl.setmAdpaterType(mAdpaterType);
            return this;
        }

        /**
         * Forwards to the bean's setLoadEndGone, so after this call isLoadEndGone still returns
         * true.
         */
        public Builder setLoadEndGone(boolean enable) {
            quickControl.setLoadEndGone(enable);
            return this;
        }


        public Builder setSetViewInVisible(int setViewInVisible) {
            quickControl.setSetViewInVisible(setViewInVisible);
            return this;
        }

        public Builder setSetRightIcon(int setRightIcon) {
            quickControl.setSetRightIcon(setRightIcon);
            return this;
        }

        public Builder setSetRightTitleText(String setRightTitleText) {
            quickControl.setSetRightTitleText(setRightTitleText);
            return this;
        }


        public Builder setSetAlwayEmpty(boolean alwayEmpty) {
            quickControl.setSetAlwayEmpty(alwayEmpty);
            return this;
        }

        public Builder setFootViewId(int footViewId) {
            quickControl.setFootViewId(footViewId);
            return this;
        }

        public Builder setFootAndEmpty(boolean footAndEmpty_) {
            quickControl.setFootAndEmpty(footAndEmpty_);
            return this;
        }

        public Builder setRefreshForce(boolean isRefreshForce) {
            quickControl.setRefreshForce(isRefreshForce);
            return this;
        }

        public Builder setFill(boolean fill) {
            quickControl.setFill(fill);
            return this;
        }

        /**
         * Passes the array reference through, so the bean and the caller share one array.
         */
        public Builder setHeadviewIds(int[] headviewIds) {
            quickControl.setHeadviewIds(headviewIds);
            return this;
        }

        public Builder setUseWrapEmptyView(boolean useWrapEmptyView) {
            quickControl.setUseWrapEmptyView(useWrapEmptyView);
            return this;
        }
    }

}
