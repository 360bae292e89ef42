/*
 * Response shape for the course material counts, used at two levels. The top object holds ppt,
 * image and doc sections, and each section carries its own count in nums.
 */
package com.dorrera.jiheuniversity.vp.course.material;

public class HttpCourseMaterial {

    /**
     * The count is kept as text and shown unchanged in the labels.
     */
    private String nums;
    private HttpCourseMaterial ppt;
    private HttpCourseMaterial image;
    private HttpCourseMaterial doc;

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public HttpCourseMaterial getPpt() {
        return ppt;
    }

    public void setPpt(HttpCourseMaterial ppt) {
        this.ppt = ppt;
    }

    public HttpCourseMaterial getImage() {
        return image;
    }

    public void setImage(HttpCourseMaterial image) {
        this.image = image;
    }

    public HttpCourseMaterial getDoc() {
        return doc;
    }

    public void setDoc(HttpCourseMaterial doc) {
        this.doc = doc;
    }
}
