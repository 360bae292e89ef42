/*
 * Serializable holder for one QR-code image: the QR and background image URLs, a locally picked
 * file path, the overlay text and its position, a nickname, a customer id, and the group name and
 * flag. It is Serializable so it can travel as an Intent extra, as EditQrCodeActivity does. The
 * editing screens change one instance in place as the user picks a background. toString leaves out
 * textPosition, circleName and the group flag.
 */
package com.dorrera.jiheuniversity.vp.personal_center.qr_code;

import java.io.Serializable;

public class QrCodeGalleryModel implements Serializable {
    private String qrCodeUrl;
    /**
     * Set when the user picks a local photo. The same step clears imageUrl, so the file becomes
     * the only background source.
     */
    private String localFilePath;
    /**
     * Set from a remote template pick. That path does not clear localFilePath, so both fields can
     * be filled at once.
     */
    private String imageUrl;
    private String text;
    private String nickname;
    private String customer_id;
    private String textPosition; // 编辑好文字位置
    private String circleName;

    /**
     * The flag field is declared below the accessors, which Java allows.
     */
    public boolean isCircleQrCode() {
        return isCircleQrCode;
    }

    public void setCircleQrCode(boolean circleQrCode) {
        isCircleQrCode = circleQrCode;
    }

    // 是否为群二维码
    private boolean isCircleQrCode;
    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTextPosition() {
        return textPosition;
    }

    public void setTextPosition(String textPosition) {
        this.textPosition = textPosition;
    }

    @Override
    public String toString() {
        return "QrCodeGalleryModel{" +
                "qrCodeUrl='" + qrCodeUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", text='" + text + '\'' +
                ", nickname='" + nickname + '\'' +
                ", localFilePath='" + localFilePath + '\'' +
                ", customer_id='" + customer_id + '\'' +
                '}';
    }
}
