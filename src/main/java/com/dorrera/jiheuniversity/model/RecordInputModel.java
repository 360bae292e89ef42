/*
 * Gathers one record entry: text content, lists of voice clips, images, videos and links, and an
 * optional single video. getNoUseResourse and getNoUseVideoResourse scan the image and video lists
 * and count items that have neither a local file on disk nor an uploaded url. Each count is stored
 * in a field as well as returned. Lists are stored as the references passed in, so later changes
 * the caller makes to them show up here.
 */
package com.dorrera.jiheuniversity.model;

import android.text.TextUtils;

import com.raltevia.common.base.Pub;
import com.raltevia.core.tools.FileTool;

import java.util.List;

public class RecordInputModel {
    private List<VoiceModel> voiceList;
    private String content;
    private List<ImageUploadBean> imageList;
    private List<MediaDetail> videoList;
    private List<String> linkList;

    /**
     * Counters that getNoUseResourse and getNoUseVideoResourse set back to 0 and then add onto.
     */
    int noUseResource = 0;
    int noUseVideoResource = 0;

    private MediaDetail oneVideo;

    public MediaDetail getOneVideo() {
        return oneVideo;
    }

    public void setOneVideo(MediaDetail oneVideo) {
        this.oneVideo = oneVideo;
    }

    public List<VoiceModel> getVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<VoiceModel> voiceList) {
        this.voiceList = voiceList;
    }

    public List<MediaDetail> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<MediaDetail> videoList) {
        this.videoList = videoList;
    }

    public int getNoUseResource() {
        return noUseResource;
    }

    public void setNoUseResource(int noUseResource) {
        this.noUseResource = noUseResource;
    }

    /**
     * Leaves videoList, linkList and oneVideo null; the no-argument constructor leaves every list
     * null.
     */
    @Deprecated
    public RecordInputModel(List<VoiceModel> voiceList, String content, List<ImageUploadBean> imageList) {
        this.voiceList = voiceList;
        this.content = content;
        this.imageList = imageList;
    }

    public RecordInputModel(){
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageUploadBean> getImageList() {
        return imageList;
    }
    public void setLinkList(List<String> linkList) {
        this.linkList = linkList;
    }


    public List<String> getLinkList() {
        return linkList;
    }


    public void setImageList(List<ImageUploadBean> imageList) {
        this.imageList = imageList;
    }

    @Override
    public String toString() {
        return "RecordInputModel{" +
                "voiceList=" + voiceList +
                ", content='" + content + '\'' +
                ", imageList=" + imageList +
                ", videoList=" + videoList +
                ", noUseResource=" + noUseResource +
                '}';
    }


    /**
     * Resets the counter first, so repeated calls never accumulate. An image counts when its path
     * is empty or its file is missing, and its url is also empty. For example, an image whose
     * local file is gone but whose url is set adds nothing. When Pub.isListExists rejects the
     * list, the result is 0.
     */
    public int getNoUseResourse(){
        noUseResource = 0;
        if (Pub.isListExists(imageList)) {
            for (int i = imageList.size() - 1; i >= 0; i--) {
                if ((TextUtils.isEmpty(imageList.get(i).getPath()) || !FileTool.isFileExists(imageList.get(i).getPath())) && TextUtils.isEmpty(imageList.get(i).getUrl())) {
                    noUseResource++;
                }
            }
        }
        return noUseResource;
    }

    /**
     * Applies the same rule to videoList, checking getVideoURL in place of a url; the result goes
     * to noUseVideoResource, which has no setter.
     */
    public int getNoUseVideoResourse(){
        noUseVideoResource = 0;
        if (Pub.isListExists(videoList)) {
            for (int i = videoList.size() - 1; i >= 0; i--) {
                if ((TextUtils.isEmpty(videoList.get(i).getPath()) || !FileTool.isFileExists(videoList.get(i).getPath())) && TextUtils.isEmpty(videoList.get(i).getVideoURL())) {
                    noUseVideoResource++;
                }
            }
        }
        return noUseVideoResource;
    }
}
