/*
 * Shows a horizontal strip of picked images followed by a picker tile, and uploads each image as
 * it is added. Picker results arrive through event(). It adds each picture to imageList, either at
 * the front or just before the tile, posts a refresh event, and starts an upload. The upload
 * callbacks find the entry again in the adapter's data and update its URL, progress or failure
 * flag. Item type 2 is the picker tile and type 1 an image. When images fill all maxSelect slots
 * the tile is dropped, and deleting an image restores it.
 */
package com.dorrera.jiheuniversity.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.dorrera.jiheuniversity.R;
import com.dorrera.jiheuniversity.constant.WxAction;
import com.dorrera.jiheuniversity.constant.WxActionBase;
import com.dorrera.jiheuniversity.global.upload.HttpUpyun;
import com.dorrera.jiheuniversity.global.upload.ImageUploadBeanListener;
import com.dorrera.jiheuniversity.global.upload.WxVoiceUpload;
import com.dorrera.jiheuniversity.model.ImageUploadBean;
import com.dorrera.jiheuniversity.vp.album.AlbumActivity;
import com.dorrera.jiheuniversity.vp.album.AlbumConfig;
import com.dorrera.jiheuniversity.vp.album.Picture;
import com.dorrera.jiheuniversity.vp.common.ImageAdapter;
import com.dorrera.jiheuniversity.vp.common.RecordImageItemDecoration;
import com.raltevia.common.base.Pub;
import com.raltevia.common.tool.KeyBoardUtils;
import com.raltevia.common.tool.recycleview.RecyclerViewUtils;
import com.raltevia.core.event.Event;
import com.raltevia.core.event.EventWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecycleViewCoverImage extends RecyclerView {

    /**
     * Upper bound on adapter items, with the tile counted while it is shown; it comes from the
     * styleable attributes and defaults to 9.
     */
    private int maxSelect;
    private ImageAdapter mImageAdapter;
    private OnSaveImageSuccessListener onSaveImageSuccessListener;

    /**
     * The single picker-tile instance (item type 2). It is placed at the end of imageList at setup
     * and appended again after a delete from a full strip.
     */
    private ImageUploadBean imageUploadBeanCamera = new ImageUploadBean(2, "");

    /**
     * The list handed to the adapter at setup; the add methods change it and then notify the
     * adapter.
     */
    private List<ImageUploadBean> imageList = new ArrayList<>();
    private OnClickOptionListener onClickListener;

    public RecycleViewCoverImage(Context context) {
        super(context);
        initView(context, (AttributeSet) null);
    }

    public RecycleViewCoverImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RecycleViewCoverImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public void setImageList(List<ImageUploadBean> imageList) {
        this.imageList = imageList;
    }

    public List<ImageUploadBean> getImageList() {
        return imageList;
    }

    /**
     * Optional map the host supplies to collect uploaded entries; while it is null, upload success
     * just skips it.
     */
    HashMap<Integer, ImageUploadBean> imageHashMap = null;

    public void setUploadHashMap(HashMap<Integer, ImageUploadBean> imageHashMap) {
        this.imageHashMap = imageHashMap;
    }

    /**
     * Entry point for picker results. The first three codes prepend each picture,
     * SELECT_PICTURE_LIST_LAST inserts it before the tile, and any other code is ignored.
     */
    public void event(int resultCode, List<Picture> pictures) {
        switch (resultCode) {
            case WxActionBase.SELECT_PICTURE_LIST:
            case WxAction.ADD_COVER_IMAGE:
            case WxAction.Add_RECORD_INPUT:

                if (Pub.isListExists(pictures) && pictures.size() > 0) {
                    for (int position = 0; position < pictures.size(); position++) {
                        // The listener is told after every single picture, not once per batch. If
                        // an add fills the last slot the method returns, so any later pictures in
                        // the batch are not added.
                        final boolean isOver = addImageToAdapter(pictures.get(position).getFile().getAbsolutePath());
                        if (isOver) {
                            if (onSaveImageSuccessListener != null) {
                                onSaveImageSuccessListener.onSuccess(imageList);
                            }
                            return;
                        } else {
                            if (onSaveImageSuccessListener != null) {
                                onSaveImageSuccessListener.onSuccess(imageList);
                            }
                        }

                    }
                }

                break;
            // Same flow, but each picture goes just before the tile, so a batch a, b shows as a,
            // b, tile in selection order.
            case WxActionBase.SELECT_PICTURE_LIST_LAST:

                if (Pub.isListExists(pictures) && pictures.size() > 0) {
                    for (int position = 0; position < pictures.size(); position++) {

                        final boolean isOver = addImageToAdapterLast(pictures.get(position).getFile().getAbsolutePath());
                        if (isOver) {
                            if (onSaveImageSuccessListener != null) {
                                onSaveImageSuccessListener.onSuccess(imageList);
                            }
                            return;
                        } else {
                            if (onSaveImageSuccessListener != null) {
                                onSaveImageSuccessListener.onSuccess(imageList);
                            }
                        }

                    }
                }
                break;
        }
    }

    public ImageAdapter getmImageAdapter() {
        return mImageAdapter;
    }

    /**
     * Adds one image before the tile and starts its upload. Returns true only when the image took
     * the tile's slot, which means the strip is now full.
     */
    private boolean addImageToAdapterLast(String imageUrl) {
        int count = mImageAdapter.getItemCount();
        if (count == maxSelect) {
            // Full strip with the tile last: the tile is removed and the image appended. For
            // example, maxSelect 9 with 8 images plus the tile becomes 9 images and no tile.
            if (mImageAdapter.getItemViewType(count - 1) == 2) {
                imageList.remove(count - 1);
                ImageUploadBean imageUploadBean = new ImageUploadBean(1, imageUrl);
                imageList.add(imageUploadBean);
                mImageAdapter.notifyDataSetChanged();
                nofityListAddRemove();
                int uploadindex = imageList.indexOf(imageUploadBean);

                if (imageUploadBean.getItemType() != 2) {
                    getImageRemoteUrl(imageUploadBean, uploadindex);
                }
                return true;
            }
        }
        ImageUploadBean imageUploadBean = new ImageUploadBean(1, imageUrl);
        int size = mImageAdapter.getData().size();
        // size - 1 is the tile's index, so the image lands right before it: [a, tile] becomes [a,
        // new, tile]. When size already equals maxSelect nothing is inserted.
        if (size < maxSelect) {
            imageList.add(size - 1, imageUploadBean);
        }
        mImageAdapter.notifyDataSetChanged();
        nofityListAddRemove();

        // The position is looked up after insertion and given to the uploader. The callbacks still
        // search by bean, because positions shift as items are added or removed.
        int uploadindex = imageList.indexOf(imageUploadBean);

        if (imageUploadBean.getItemType() != 2) {
            getImageRemoteUrl(imageUploadBean, uploadindex);
        }
        return false;
    }

    /**
     * Prepend variant used by the ordinary picker codes, with the same full-strip rule and the
     * same return value as addImageToAdapterLast.
     */
    private boolean addImageToAdapter(String imageUrl) {
        int count = mImageAdapter.getItemCount();
        if (count == maxSelect) {
            if (mImageAdapter.getItemViewType(count - 1) == 2) {
                imageList.remove(count - 1);
                ImageUploadBean imageUploadBean = new ImageUploadBean(1, imageUrl);
                imageList.add(imageUploadBean);
                mImageAdapter.notifyDataSetChanged();
                nofityListAddRemove();
                int uploadindex = imageList.indexOf(imageUploadBean);

                if (imageUploadBean.getItemType() != 2) {
                    getImageRemoteUrl(imageUploadBean, uploadindex);
                }
                return true;
            }
        }
        ImageUploadBean imageUploadBean = new ImageUploadBean(1, imageUrl);
        // Index 0 puts the newest image first and keeps the tile at the end, so a batch a then b
        // shows as b, a, tile.
        imageList.add(0, imageUploadBean);
        mImageAdapter.notifyDataSetChanged();
        nofityListAddRemove();
        int uploadindex = imageList.indexOf(imageUploadBean);
        if (imageUploadBean.getItemType() != 2) {
            getImageRemoteUrl(imageUploadBean, uploadindex);
        }
        return false;
    }

    /**
     * Posts a global refresh event tagged RECYCLEVIEW_COVER_IMAGE_ADD_REMOVE, so listeners outside
     * this view learn that the item count changed.
     */
    private void nofityListAddRemove() {
        Event event = Event.create(R.id.event_notify_onrefresh);
        event.putParam(Integer.class, WxAction.RECYCLEVIEW_COVER_IMAGE_ADD_REMOVE);
        EventWrapper.post(event);
    }

    /**
     * Starts an upload for one entry. Each callback finds the bean again in the adapter's current
     * data with indexOf rather than using the index passed in. If the entry has since been
     * removed, the callback does nothing.
     */
    private void getImageRemoteUrl(ImageUploadBean imageUploadBean, int index) {
        WxVoiceUpload.upLoad(imageUploadBean, new ImageUploadBeanListener() {
            @Override
            public void onSuccess(HttpUpyun httpUpyun, ImageUploadBean bean, int index) {
                // The remote URL is written onto the bean object itself. Setting the entry back at
                // byIndex leaves the same entry in place, and the redraw shows the new state.
                String imageRemoteUrl = httpUpyun.getFullUrl();
                if (Pub.isListExists(getmAdapter().getData())) {
                    int byIndex = getmAdapter().getData().indexOf(bean);
                    if (byIndex != -1) {
                        ImageUploadBean uploadBean = getmAdapter().getData().get(byIndex);
                        bean.setUrl(imageRemoteUrl);
                        getmAdapter().getData().set(byIndex, uploadBean);
                        getmAdapter().notifyDataSetChanged();
                        // Keyed by the entry's current position, as the release's own map is.
                        if (imageHashMap != null) {
                            imageHashMap.put(byIndex, bean);
                        }
                    }
                }
            }

            @Override
            public void onFail(ImageUploadBean bean, int index) {
                if (Pub.isListExists(getmAdapter().getData())) {
                    int byIndex = getmAdapter().getData().indexOf(bean);
                    if (byIndex != -1) {
                        ImageUploadBean uploadBean = getmAdapter().getData().get(byIndex);
                        // A failed entry stays in the strip with its flag set, so isUploading
                        // skips it and a tap on its progress view can retry.
                        uploadBean.setUploadFailed(true);
                        getmAdapter().getData().set(byIndex, uploadBean);
                        getmAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onProgress(ImageUploadBean bean, int index, int progress) {
                // Each progress callback clears any earlier failure flag before it stores the
                // progress value and redraws.
                if (Pub.isListExists(getmAdapter().getData())) {
                    int byIndex = getmAdapter().getData().indexOf(bean);
                    if (byIndex != -1) {
                        ImageUploadBean uploadBean = getmAdapter().getData().get(byIndex);
                        uploadBean.setUploadFailed(false);
                        uploadBean.setUploadProgress(index);
                        getmAdapter().getData().set(byIndex, uploadBean);
                        getmAdapter().notifyDataSetChanged();
                    }
                }
            }
        }, index);
    }

    /**
     * Attributes are read first, so maxSelect is set before the list, adapter and click handlers
     * that depend on it exist.
     */
    private void initView(Context context, AttributeSet atts) {
        initTypeArray(context, atts);
        initRecycleViewImage();
    }

    private void initTypeArray(Context context, AttributeSet atts) {
        TypedArray a = context.obtainStyledAttributes(atts, R.styleable.RecycleViewCoverImage);
        // Reads the styleable's first attribute by index; without that attribute the strip allows
        // 9 items.
        maxSelect = a.getInt(0, 9);
        a.recycle();
    }

    private void initRecycleViewImage() {
        RecyclerViewUtils.initHorizotalRecyclerView(RecycleViewCoverImage.this, getContext());

        // The list starts with only the tile, so an empty strip still offers the picker.
        imageList.add(imageUploadBeanCamera);

        mImageAdapter = new ImageAdapter(imageList);
        addItemDecoration(new RecordImageItemDecoration(getContext()));
        setNestedScrollingEnabled(false);

        mImageAdapter.setNewData(imageList);

        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        };

        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            }
        };

        // Swipe is switched on in the adapter with a listener whose callbacks all do nothing.
        mImageAdapter.enableSwipeItem();
        mImageAdapter.setOnItemSwipeListener(onItemSwipeListener);

        setAdapter(mImageAdapter);
        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyBoardUtils.closeKeybord(getContext());
                // Only a tap on the tile (type 2) opens the picker; a tap on an image only closes
                // the keyboard.
                final int itemType = adapter.getItemViewType(position);
                final int count = adapter.getItemCount();
                if (itemType == 2) {
                    imageSelector(adapter, count);
                }
            }
        });
        mImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // On child views, the close icon deletes an entry and the progress text restarts
                // that entry's upload.
                int id = view.getId();
                switch (id) {
                    case R.id.iv_close:
                        int count1 = mImageAdapter.getItemCount();
                        // A full list has no tile. Removing an image therefore appends the tile
                        // again, so a picker slot is restored.
                        if (count1 == maxSelect && adapter.getItemViewType(count1 - 1) == 1) {
                            mImageAdapter.remove(position);
                            mImageAdapter.addData(imageUploadBeanCamera);
                            nofityListAddRemove();
                            if (onSaveImageSuccessListener != null) {
                                onSaveImageSuccessListener.onDelete(imageList);
                            }
                        } else {
                            ImageUploadBean imageUploadBean = mImageAdapter.getData().get(position);
                            // In a strip that is not full, the tile is never removed. onDelete
                            // still fires even when nothing was removed.
                            if (imageUploadBean.getItemType() == 1) {
                                mImageAdapter.remove(position);
                                nofityListAddRemove();
                            }
                            if (onSaveImageSuccessListener != null) {
                                onSaveImageSuccessListener.onDelete(imageList);
                            }
                        }

                        break;
                    case R.id.tv_progress:
                        ImageUploadBean imageUploadBean = mImageAdapter.getData().get(position);
                        // Retry path: the entry's current position in imageList is passed, so the
                        // upload restarts for that same bean.
                        int indexPath = imageList.indexOf(imageUploadBean);
                        getImageRemoteUrl(imageUploadBean, indexPath);
                        break;
                }
            }
        });
    }

    /**
     * Replaces the horizontal layout set at init with a grid of i columns.
     */
    public void setGridRecycleView(int i) {
        setLayoutManager(new GridLayoutManager(getContext(), i));
    }

    /**
     * 打开图片选择器
     */
    private void imageSelector(BaseQuickAdapter adapter, int count) {
        // When the last item is an image there is no tile and no free slot, so the picker is not
        // opened.
        if (adapter.getItemCount() == maxSelect && adapter.getItemViewType(count - 1) == 1) {
            if (count == maxSelect) {
                return;
            }
        }
        if (adapter.getItemViewType(count - 1) == 1) {
            return;
        }
        // Free slots, with the tile counted as one. With maxSelect 9 and 3 images plus the tile
        // (count 4), this gives 9 - 4 + 1 = 6.
        int i = maxSelect - count + 1;
        // A host listener, when set, takes over picking and receives that number; the album opens
        // only when no listener is set.
        if (onClickListener != null) {
            onClickListener.onClickOption(i);
            return;
        }
        AlbumConfig.Builder builder = new AlbumConfig.Builder();
        builder.setMaxSelectedNum(maxSelect - count + 1);
        builder.setCanTakePicture(true);
        builder.setWxAction(wxAction);
        // Caps each file at 10 MiB (10 × 1024 × 1024 = 10485760 bytes).
        builder.setMaxFileSize(10 * 1024 * 1024);
        AlbumActivity.newInstance(getContext(), builder.getAlbumConfig());
    }

    /**
     * Action code forwarded unchanged to the album config; it stays 0 until setWxAction is called.
     */
    int wxAction = 0;

    public void setWxAction(int wxAction) {
        this.wxAction = wxAction;
    }

    public ImageAdapter getmAdapter() {
        return mImageAdapter;
    }

    /**
     * Returns the adapter's list, tile included, or null while no adapter exists.
     */
    public List<ImageUploadBean> getDatas() {
        if (mImageAdapter != null) {
            return getmAdapter().getData();
        }
        return null;
    }

    /**
     * True as soon as any adapter entry reports getType() 1; an empty list gives false.
     */
    public boolean isSelectImage() {
        if (Pub.isListExists(getmAdapter().getData())) {
            for (int position = 0; position < getmAdapter().getData().size(); position++) {
                if (getmAdapter().getData().get(position).getType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Swaps the adapter's list for urlList; the imageList field is left as it is.
     */
    public void setNewData(List<ImageUploadBean> urlList) {
        mImageAdapter.setNewData(urlList);
    }

    /**
     * Host callbacks: onSuccess after each added picture and onDelete after each close tap, both
     * given imageList.
     */
    public interface OnSaveImageSuccessListener {
        void onSuccess(List<ImageUploadBean> urlList);

        void onDelete(List<ImageUploadBean> urlList);
    }

    public void setOnSaveImageSuccessListener(OnSaveImageSuccessListener onSaveImageSuccessListener) {
        this.onSaveImageSuccessListener = onSaveImageSuccessListener;
    }

    /**
     * True while any image entry is still pending: it has no URL yet, has not failed, and its
     * progress is under 100. The tile is skipped, and an empty list gives false.
     */
    public boolean isUploading() {
        List<ImageUploadBean> data = mImageAdapter.getData();
        if (!Pub.isListExists(data)) {
            return false;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 2) {
                continue;
            }
            if (data.get(i).getUrl() != null) {
                continue;
            }

            if (data.get(i).isUploadFailed()) {
                continue;
            }

            if (data.get(i).getUploadProgress() >= 100) {
                continue;
            }
            return true;

        }
        return false;
    }

    /**
     * Lets the host replace the album picker; it receives the number of free slots.
     */
    public interface OnClickOptionListener {
        void onClickOption(int i);
    }

    public void setOnClickOptionListener(OnClickOptionListener onClickOptionListener) {
        this.onClickListener = onClickOptionListener;
    }
}
