/*
 * Holds one room pusher's id, name, avatar and accelerate URL, and lets it travel between Android
 * components as a Parcelable. The Parcel constructor reads the four strings in the same order that
 * writeToParcel writes them, and CREATOR rebuilds instances from that stream.
 */
package com.dorrera.jiheuniversity.vp.course.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播房间的推流信息
 */
public class PusherInfo implements Parcelable {

    public String userID;
    public String userName;
    public String accelerateURL;
    public String userAvatar;


    public PusherInfo() {
    }

    public PusherInfo(String userID, String userName,String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }

    /**
     * Read order must match writeToParcel, with accelerateURL before userAvatar; this differs from
     * the four-argument constructor's order, and swapping the reads would exchange those two
     * values.
     */
    protected PusherInfo(Parcel in) {
        this.userID = in.readString();
        this.userName = in.readString();
        this.accelerateURL = in.readString();
        this.userAvatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(accelerateURL);
        dest.writeString(userAvatar);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<PusherInfo> CREATOR = new Creator<PusherInfo>() {
        @Override
        public PusherInfo createFromParcel(Parcel in) {
            return new PusherInfo(in);
        }

        @Override
        public PusherInfo[] newArray(int size) {
            return new PusherInfo[size];
        }
    };

    /**
     * The hash depends only on userID, so two objects with the same id but different names hash
     * alike.
     */
    @Override
    public int hashCode() {
        return this.userID.hashCode();
    }

    @Override
    public String toString() {
        return "PusherInfo{" +
                "userID='" + userID + '\'' +
                ", userName='" + userName + '\'' +
                ", accelerateURL='" + accelerateURL + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
