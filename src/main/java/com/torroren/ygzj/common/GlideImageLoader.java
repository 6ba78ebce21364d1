/*
 * Connects Glide to ImageWatcher: load fetches the uri into a SimpleTarget, whose no-argument form
 * requests the original size, and forwards the start, ready and failure events to the viewer's
 * LoadCallback.
 */
package com.torroren.ygzj.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * 图片查看器（ImageWatcher）的加载器：用 Glide 加载原图，把加载过程交给查看器的回调。
 */
public class GlideImageLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        Glide.with(context).load(uri).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                lc.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The exception is not passed on; the viewer receives only the error drawable,
                // which is null when none was configured.
                lc.onLoadFailed(errorDrawable);
            }
        });
    }
}
