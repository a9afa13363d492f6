/*
 * Plain mutable holder with public fields, used both for an album folder and for a single image in
 * it, so which fields are filled depends on the use.
 */
package com.gj.basemodule.select_photo.model;

import android.net.Uri;

/**
 * 相册文件夹或其中的一张图片
 */
public class ImageFolderBean {

    /**
     * 缩略图（封面）路径
     */
    public String thumbnailsPath;

    public String path;

    public int _id;

    /**
     * 文件夹中的图片数
     */
    public int pisNum;

    /**
     * 文件夹名
     */
    public String fileName;

    /**
     * 图片的内容地址
     */
    public Uri uri;
}
