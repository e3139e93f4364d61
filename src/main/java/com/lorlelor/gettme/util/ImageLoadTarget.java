/*
 * Receives bitmaps loaded by AppUtils.loadImage at a fixed requested size and puts them into the
 * given ImageView. When the circular flag is set, the bitmap is rounded and ringed by
 * AppUtils.setCircularImage first. A failed load shows the error drawable instead.
 */
package com.lorlelor.gettme.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lorlelor.gettme.R;

final class ImageLoadTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final Boolean circular;
    final ImageView imageView;

    ImageLoadTarget(int width, int height, Boolean isCircular, ImageView image) {
        super(width, height);
        circular = isCircular;
        imageView = image;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
        // A null bitmap leaves the placeholder in place.
        if (bitmap != null) {
            if (circular) {
                AppUtils.setCircularImage(bitmap, imageView);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        imageView.setImageResource(R.drawable.error);
    }
}
