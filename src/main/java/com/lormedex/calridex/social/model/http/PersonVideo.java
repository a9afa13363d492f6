/*
 * Describes one user video, with id, review status, media and cover URLs, download state, code and
 * owner ids, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order, because a parcel stores values without names.
 * CREATOR rebuilds instances through that constructor.
 */
package com.lormedex.calridex.social.model.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.lormedex.calridex.social.model.VideoListData;

public class PersonVideo implements Parcelable, VideoListData {

    /**
     * status holds one of these strings; isUnderReview is true only for STATUS_NO_AUDIT, and a
     * null status gives false.
     */
    public static final String STATUS_NO_AUDIT = "0";
    public static final String STATUS_ACCESS = "1";

    public static final int DOWNLOAD_STATUS_NO = 0; // 未下载
    public static final int DOWNLOAD_STATUS_ING = 1; // 正在下载
    public static final int DOWNLOAD_STATUS_HAVE = 2; // 已经下载

    private int type;

    public String id;
    public String status;
    public String url;
    public String cover;

    /**
     * Meant to hold one of the DOWNLOAD_STATUS values 0, 1 or 2.
     */
    public int downLoadStatus;
    public String code;

    public String recorderUid;

    public String mid;

    @Override
    public int getType() {
        // Returns the stored type, which stays 0 until setType is called.
        if (type != 0) {
            return type;
        }
        return 0;
    }

    public boolean isUnderReview() {
        return STATUS_NO_AUDIT.equals(status);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, ending with type, code, mid and recorderUid, is the order the Parcel
        // constructor reads back.
        dest.writeString(this.id);
        dest.writeString(this.status);
        dest.writeString(this.url);
        dest.writeString(this.cover);
        dest.writeInt(this.downLoadStatus);
        dest.writeInt(this.type);
        dest.writeString(this.code);
        dest.writeString(this.mid);
        dest.writeString(this.recorderUid);
    }

    public PersonVideo() {

    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping any two reads, such as mid and
     * recorderUid, would load values into the wrong fields.
     */
    protected PersonVideo(Parcel in) {
        this.id = in.readString();
        this.status = in.readString();
        this.url = in.readString();
        this.cover = in.readString();
        this.downLoadStatus = in.readInt();
        this.type = in.readInt();
        this.code = in.readString();
        this.mid = in.readString();
        this.recorderUid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //用于创建的类 CREATOR，它必须被命名为 CREATOR（全大写）。如果这个类声明不正确会输出 BadParcelableException 异常。
    public static final Parcelable.Creator<PersonVideo> CREATOR = new Parcelable.Creator<PersonVideo>() {

        @Override
        public PersonVideo createFromParcel(Parcel source) {
            return new PersonVideo(source);
        }

        @Override
        public PersonVideo[] newArray(int size) {
            return new PersonVideo[size];
        }
    };

}
