/*
 * Shared entry point that loads URLs into ImageViews through Glide, either plain or with rounded
 * corners.
 */
package com.gj.basemodule.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载，基于 Glide
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * radius 为圆角半径（像素）
     */
    public void loadRoundedImage(Context context, ImageView imageView, String url, int radius) {
        // Because a transformation is set, Glide skips the one it would derive from the
        // ImageView's scale type.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }
}
