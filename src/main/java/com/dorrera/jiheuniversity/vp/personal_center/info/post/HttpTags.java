/*
 * A tree node for tag data, filled by Gson, that also carries transient UI state. isSelect marks
 * the highlighted node, isChecked marks a checked choice, and a delegate child stands in as a
 * select-all entry for its parent. setParentInChlid links children to their parent and can insert
 * that delegate at index 0. setChecked routes a delegate's check to the parent, keeps a parent and
 * its children from both being checked, and reports changes to an ItemChangedListener. The color
 * getters derive an item's look from these flags.
 */
package com.dorrera.jiheuniversity.vp.personal_center.info.post;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.dorrera.jiheuniversity.R;
import com.raltevia.common.base.Pub;

import java.io.Serializable;
import java.util.List;

public class HttpTags implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The JSON key tag_id or category_id fills this field.
     */
    @SerializedName(value = "tag_id", alternate = "category_id")
    private String tag_id;
    private String org_tag_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrg_tag_id() {
        // Falls back to tag_id when org_tag_id is absent.
        return org_tag_id == null ? tag_id : org_tag_id;
    }

    public void setOrg_tag_id(String org_tag_id) {
        this.org_tag_id = org_tag_id;
    }

    private String name;
    private String title;
    private String type;
    private String level;
    @SerializedName("parent_id")
    private String parentId;
    private String sort;

    private List<HttpTags> children;//用List集合存放树节点

    /**
     * Transient fields are skipped both by Gson's default exclusion and by Java serialization, so
     * this UI state never round-trips.
     */
    transient boolean isSelect;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    transient boolean isChecked;

    public boolean isDelegateParent() {
        return isDelegateParent;
    }

    public void setDelegateParent(boolean delegateParent) {
        isDelegateParent = delegateParent;
    }

    /**
     * Marks the synthetic first child added by setParentInChlid. Its checked state is its
     * parent's.
     */
    transient boolean isDelegateParent;

    public boolean isSelect() {
        return isSelect;
    }

    public HttpTags getParent() {
        return parent;
    }

    public void setParent(HttpTags parent) {
        this.parent = parent;
    }

    private transient HttpTags parent;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * A delegate needs its parent set by setParentInChlid, otherwise getParent() returns null
     * here.
     */
    public boolean isChecked() {
        if (isDelegateParent) {
            return getParent().isChecked();
        } else {
            return isChecked;
        }
    }

    /**
     * Checking a delegate unchecks the parent's whole subtree, including the delegate itself, and
     * then checks the parent. Example: with parent P, delegate D and children A and B where A is
     * checked, checking D leaves P checked and A unchecked. Checking a normal child unchecks its
     * parent.
     */
    public void setChecked(boolean checked) {
        if (isDelegateParent) {
            if (checked) {
                getParent().setAllChildChecked(false);
            }
            getParent().setChecked(checked);
        } else {
            if (checked && getParent() != null) {
                getParent().setChecked(false);
            }
            isChecked = checked;
        }
        // Reports based on this node's own field, not on isChecked(). A delegate's field is never
        // set, so it reports a removal, while the parent's own setChecked reports the parent.
        if (mItemChangedListener != null) {
            if (isChecked) {
                mItemChangedListener.addItem(this);
            } else {
                mItemChangedListener.removeItem(this);
            }
        }
    }

    /**
     * Only forwards this node to the listener's checkSing; no flags change.
     */
    public void setSingerCheck() {
        if (mItemChangedListener != null) {
            mItemChangedListener.checkSing(this);
        }
    }

    public interface ItemChangedListener {
        void addItem(HttpTags httpTags);

        void checkSing(HttpTags httpTags);

        void removeItem(HttpTags httpTags);
    }

    public ItemChangedListener getItemChangedListener() {
        return mItemChangedListener;
    }

    public void setItemChangedListener(ItemChangedListener itemChangedListener) {
        this.mItemChangedListener = itemChangedListener;
    }

    transient ItemChangedListener mItemChangedListener;

    /**
     * Toggles using the effective state, so a delegate toggles its parent.
     */
    public void checked() {
        setChecked(!isChecked());
    }

    public List<HttpTags> getChildren() {
        return children;
    }

    public void setChildren(List<HttpTags> children) {
        this.children = children;
    }

    public void setTagId(String id) {
        this.tag_id = id;
    }

    public String getTagId() {
        return tag_id;
    }

    public void setName(String name) {
        this.name =name ;
    }

    /**
     * Copies title into name the first time name is null. A delegate always shows the fixed "选择全部"
     * label.
     */
    public String getName() {
        if (name ==null){
            name = title;
        }
        if (isDelegateParent()) {
            return "选择全部";
        }
        return name;
    }

    /**
     * Same as getName, but adds an arrow suffix when the node is selected.
     */
    public String getNameWithSelect() {
        if (name ==null){
            name = title;
        }
        if (isDelegateParent()) {
            return "选择全部";
        }
        if (isSelect()) {
            return name + "  ▶";
        } else {
            return name;
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    /**
     * Returns true only when the children list is non-null and non-empty.
     */
    public boolean hashChlid() {
        return Pub.isListExists(children);
    }

    /**
     * Selected wins over checked. A selected node gets a white background; otherwise a checked
     * node gets main and an unchecked one white.
     */
    public int getBackgroundColor(Context context) {
        if (isSelect()) {
            return ContextCompat.getColor(context, R.color.white);
        } else {
            return ContextCompat.getColor(context, isChecked() ? R.color.main : R.color.white);
        }
    }

    /**
     * Text is main when the node is selected, white when it is checked, and black1 otherwise.
     */
    public int getTextColor(Context context) {
        if (isSelect()) {
            return ContextCompat.getColor(context, R.color.main);
        } else {
            return ContextCompat.getColor(context, isChecked() ? R.color.white : R.color.black1);
        }
    }

    public void setAllChildSelect(boolean isSelect) {
        if (!hashChlid()) {
            return;
        }
        for (HttpTags childTag : getChildren()) {
            childTag.setSelect(isSelect);
        }
    }

    /**
     * Walks the whole subtree, calling setChecked on each child, so listeners hear about each one.
     */
    public void setAllChildChecked(boolean checked) {
        if (!hashChlid()) {
            return;
        }
        for (HttpTags childTag : getChildren()) {
            childTag.setChecked(checked);
            childTag.setAllChildChecked(checked);
        }
    }

    /**
     * The index 0 check keeps repeated calls, such as every tap in SelectPostActivity, from adding
     * more delegates. Parent links are still reset each time. The children list must accept add(0,
     * …).
     */
    public void setParentInChlid(boolean addDelegate) {
        if (!hashChlid()) {
            return;
        }
        if (addDelegate && !children.get(0).isDelegateParent) {//防止递归自动添加
            HttpTags httpTags = new HttpTags();
            httpTags.setDelegateParent(true);
            children.add(0, httpTags);
        }
        for (HttpTags childTag : getChildren()) {
            childTag.setParent(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Tags with the same id compare equal, including two tags whose ids are both null.
        if (obj != null && TextUtils.equals(((HttpTags) obj).getId(), getId())) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        // Leaves out children and parent, so printing a node does not walk the tree.
        return "HttpTags{" +
                "tag_id='" + tag_id + '\'' +
                ", id='" + id + '\'' +
                ", org_tag_id='" + org_tag_id + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", level='" + level + '\'' +
                ", parentId='" + parentId + '\'' +
                ", sort='" + sort + '\'' +
                ", isSelect=" + isSelect +
                ", isChecked=" + isChecked +
                ", isDelegateParent=" + isDelegateParent +
                ", mItemChangedListener=" + mItemChangedListener +
                '}';
    }
}
