/*
 * Runs the network calls behind the clock-in and idea-posting screens and passes each result to an
 * AddClockInView. The two static launchers open AddClockInActivity with either a task id (new
 * clock-in) or a task idea id (edit), and the screen later calls back here. Each request goes
 * through doHttp, and its onSuccess returns without action when the view has already detached. The
 * remaining helpers convert images between upload beans, URL lists and one comma-joined string, in
 * the forms that the request body and the image grid use.
 */
package com.dorrera.jiheuniversity.vp.learn_circle;

import android.content.Context;
import android.content.Intent;

import com.dorrera.jiheuniversity.http.RetrofitClientCompat;
import com.dorrera.jiheuniversity.http.WxMap;
import com.dorrera.jiheuniversity.http.service.LearnCircleService;
import com.dorrera.jiheuniversity.http.service.StudyCircleService;
import com.dorrera.jiheuniversity.model.ImageUploadBean;
import com.dorrera.jiheuniversity.model.page.HttpModel;
import com.dorrera.jiheuniversity.model.personal_center.QrImagesModel;
import com.dorrera.jiheuniversity.model.personal_center.qr_code.ImgListBean;
import com.dorrera.jiheuniversity.model.study_circle.HttpCircleOfFriends;
import com.dorrera.jiheuniversity.vp.base.presenter.AppPresenter;
import com.raltevia.common.base.Pub;
import com.raltevia.core.http.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AddClockInPresenter extends AppPresenter<AddClockInView>
{
    /**
     * Starts a new clock-in by passing learn_circle_task_id; the edit launcher below passes
     * task_idea_id in its place. The receiving screen can tell the two modes apart by which extra
     * is present.
     */
    public static void showPunchCard(Context context, String title, String learnCircleTaskId, String learnId)
    {
        Intent intent = new Intent(context, AddClockInActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("learn_circle_task_id", learnCircleTaskId);
        intent.putExtra("learn_id", learnId);
        context.startActivity(intent);
    }

    public static void showEidtPunchCard(Context context, String title, String taskIdeaId, String learnId)
    {
        Intent intent = new Intent(context, AddClockInActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("task_idea_id", taskIdeaId);
        intent.putExtra("learn_id", learnId);
        context.startActivity(intent);
    }

    /**
     * Asks for the list of preset images and shows one picked at random. Nothing happens if the
     * view is gone or the list is null or empty.
     */
    public void getPunchCardDefaultImage()
    {
        WxMap map = new WxMap();
        doHttp(RetrofitClientCompat.getUserService().getQrImages(map), new WxNetWorkSubscriber<HttpModel<QrImagesModel>>()
        {
            @Override
            public void onSuccess(HttpModel<QrImagesModel> model)
            {
                if (getView() == null || model == null || model.getData() == null || !Pub.isListExists(model.getData().getImg_list()))
                    return;
                // For a list of 3 images, the index is drawn from 0..2; for a single image it is
                // always 0.
                int position = getRandomPosition(Pub.getListSize(model.getData().getImg_list()));
                getView().setImageUrl(model.getData().getImg_list().get(position).getUrl());
            }
        });
    }

    /**
     * Random.nextInt needs a positive bound, so a size of 0 or 1 skips it and returns 0. A larger
     * size is used as the bound, so any index can be picked.
     */
    private int getRandomPosition(int position)
    {
        Random random = new Random();
        int postionNow = 0;
        if (position > 1)
        {
            int postionNowNext = position;
            if (random.nextInt(postionNowNext) < 0 || random.nextInt(postionNowNext) > position)
            {
                postionNow = 0;
            }
            else
            {
                postionNow = random.nextInt(postionNowNext);
            }
        }
        return postionNow;
    }

    public void getCustomerTaskDetail(String task_idea_id)
    {
        WxMap map = new WxMap();
        map.put("task_idea_id", task_idea_id);
        doHttp(RetrofitClient.createApi(StudyCircleService.class).getCustomerTaskDetail(map), new WxNetWorkSubscriber<HttpModel<HttpCircleOfFriends>>()
        {
            @Override
            public void onSuccess(HttpModel<HttpCircleOfFriends> HttpModel)
            {
                if (getView() != null)
                    getView().setTaskMessageDetail(HttpModel.getData());
            }
        });
    }

    /**
     * Posts a new clock-in. The server's reply map supplies task_idea_id, which goes to dkSuccess
     * so the screen learns the new id.
     */
    public void dkCircleTask(HttpTaskDkModel postBody)
    {
        doHttp(RetrofitClient.createApi(StudyCircleService.class).dkCircleTask(postBody), new WxNetWorkSubscriber<HttpModel<WxMap>>()
        {
            @Override
            public void onSuccess(HttpModel<WxMap> HttpModel)
            {
                if (getView() == null || HttpModel.getData() == null)
                    return;
                String idea_id = HttpModel.getData().get("task_idea_id");
                getView().dkSuccess(idea_id);
            }
        });
    }


    /**
     * Edits an existing clock-in. The response body is not read, and dkSuccess gets an empty id.
     */
    public void upDateTaskDk(HttpTaskDkModel postBody)
    {
        doHttp(RetrofitClient.createApi(StudyCircleService.class).upDateTaskDk(postBody), new WxNetWorkSubscriber<HttpModel>()
        {
            @Override
            public void onSuccess(HttpModel HttpModel)
            {
                if (getView() != null)
                {
                    getView().dkSuccess("");
                }
            }
        });
    }

    /**
     * Posts an idea. dkSuccess always gets "N" here instead of an id from the server.
     */
    public void addIdea(HttpTaskDkModel postBody)
    {
        doHttp(RetrofitClient.createApi(StudyCircleService.class).addIdea(postBody), new WxNetWorkSubscriber<HttpModel>()
        {
            @Override
            public void onSuccess(HttpModel HttpModel)
            {
                if (getView() != null)
                {
                    getView().dkSuccess("N");
                }
            }
        });
    }

    public void getInfoDetail(String idea_id)
    {
        WxMap map = new WxMap();
        map.put("idea_id", idea_id);
        doHttp(RetrofitClient.createApi(LearnCircleService.class).getIdeaInfo(map), new WxNetWorkSubscriber<HttpModel<HttpCircleOfFriends>>()
        {
            @Override
            public void onSuccess(HttpModel<HttpCircleOfFriends> HttpModel)
            {
                if (getView() != null)
                    getView().setTaskMessageDetail(HttpModel.getData());
            }
        });
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Beans with an empty URL
     * are skipped, so the result may be shorter than the input.
     */
    public List<String> getImageUrlList(List<ImageUploadBean> mPostRecord)
    {
        List<String> imgs = null;
        if (Pub.isListExists(mPostRecord))
        {
            imgs = new ArrayList<>();
            for (ImageUploadBean imageUploadBean : mPostRecord)
            {
                if (Pub.isStringNotEmpty(imageUploadBean.getUrl()))
                {
                    imgs.add(imageUploadBean.getUrl());
                }
            }
        }
        return imgs;
    }

    /**
     * @param urlList 图片url集合转选中集合
     */
    public List<ImageUploadBean> getSelectImageList(List<String> urlList)
    {
        // Always returns a list, which is empty for null or empty input. Each non-empty URL
        // becomes a bean built with 1, the same value AddPointActivity uses for loaded images,
        // unlike the add-slot bean built with 2.
        List<ImageUploadBean> imgs = new ArrayList<>();
        if (Pub.isListExists(urlList))
        {
            for (String url : urlList)
            {
                if (Pub.isStringNotEmpty(url))
                {
                    ImageUploadBean imageUploadBean = new ImageUploadBean(1);
                    imageUploadBean.setUrl(url);
                    imgs.add(imageUploadBean);
                }
            }
        }
        return imgs;
    }

    /**
     * Joins the URLs with commas. For example ["a","b"] builds "a,b," and the trailing comma is
     * then cut to give "a,b". A null or empty list gives "".
     */
    public String getImageStr(List<String> imgs)
    {
        String imgStr = "";
        if (Pub.isListExists(imgs))
        {
            for (String url : imgs)
            {
                imgStr += url + ",";
            }
        }
        if (Pub.isStringNotEmpty(imgStr))
        {
            imgStr = imgStr.substring(0, imgStr.length() - 1);
        }
        return imgStr;
    }
}
