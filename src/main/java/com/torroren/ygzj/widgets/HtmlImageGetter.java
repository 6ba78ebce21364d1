/*
 * Supplies images for the img tags of HTML text shown in a TextView. getDrawable returns an empty
 * placeholder straight away and starts a Glide load for the source. The matching target later puts
 * the loaded image into that placeholder and makes the TextView lay out and redraw. Sources whose
 * extension is gif load as an animated GifDrawable, and all others load as a Bitmap. Both kinds
 * are sized to the screen width, and release clears the held targets and detaches and recycles
 * each GIF that was shown.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.torroren.ygzj.util.KeyboardUtils;

import java.util.HashSet;

public class HtmlImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    /**
     * Holds every target started by getDrawable until release, so each one stays referenced while
     * its load runs.
     */
    private HashSet<Target> pendingTargets;
    /**
     * GIFs that have been shown; release detaches each one from the TextView and recycles it.
     */
    private HashSet<GifDrawable> gifDrawables;

    /**
     * 清除数据
     */

    public void release() {
        pendingTargets.clear();
        for (GifDrawable gifDrawable : gifDrawables) {
            // Detaching the callback first stops a recycled GIF from asking the TextView to redraw
            // frames.
            gifDrawable.setCallback(null);
            gifDrawable.recycle();
        }
        gifDrawables.clear();
    }

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;

        this.pendingTargets = new HashSet<>();
        this.gifDrawables = new HashSet<>();
    }

    /**
     * Html calls this once for each img src; the image arrives later through the target's
     * onResourceReady.
     */
    @Override
    public Drawable getDrawable(String source) {
        BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
        Target target;

        GenericRequestBuilder requestBuilder;
        if (isGifUrl(source)) {
            requestBuilder = Glide.with(context).load(source).asGif();
            target = new GifTarget(drawable);
        } else {
            requestBuilder = Glide.with(context).load(source).asBitmap();
            target = new BitmapTarget(drawable);
        }

        pendingTargets.add(target);
        requestBuilder.into(target);
        return drawable;
    }

    /**
     * Compares the text after the last dot with gif, ignoring case: "a/b.GIF" gives true,
     * "a/b.gif?x=1" gives false because the query stays in the extension, and a source with no dot
     * or only a leading dot (index 0) gives false.
     */
    private static boolean isGifUrl(String src) {
        int index = src.lastIndexOf('.');
        if (index > 0) {
            String ext = src.substring(index + 1);
            return "gif".toUpperCase().equals(ext.toUpperCase());
        }
        return false;
    }

    private class BitmapTarget extends SimpleTarget<Bitmap> {

        private final BitmapDrawablePlaceHolder holder;

        public BitmapTarget(BitmapDrawablePlaceHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

            showBitmap(resource, glideAnimation);
        }

        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {

            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            int width = KeyboardUtils.getScreenSize(context).x;
            // Keeps the aspect ratio for a width of screen minus 40, using int math with the
            // multiply first: a 1080 screen and a 500x250 bitmap give 250*1040/500 = 520, so the
            // rect is (20, 20, 1060, 520).
            int height = drawable.getIntrinsicHeight() * (width - 40) / drawable.getIntrinsicWidth();
            Rect rect = new Rect(20, 20, width - 20, height);
            drawable.setBounds(rect);
            // The same rect goes to both, so the space the placeholder takes in layout matches the
            // drawn image.
            holder.setBounds(rect);
            holder.setDrawable(drawable);
            // Setting the same text again makes the TextView lay it out again, so the
            // placeholder's new bounds take effect; invalidate then redraws.
            textView.setText(textView.getText());
            textView.invalidate();//通知ui刷新
        }

    }

    private class GifTarget extends SimpleTarget<GifDrawable> {
        private final BitmapDrawablePlaceHolder holder;

        @Override
        public void onResourceReady(GifDrawable resource, GlideAnimation glideAnimation) {
            showGif(resource, glideAnimation);
        }

        private GifTarget(BitmapDrawablePlaceHolder holder) {
            this.holder = holder;
        }

        public void showGif(GifDrawable drawable, GlideAnimation<? super GifDrawable> animation) {


            int width = KeyboardUtils.getScreenSize(context).x;
            // GIFs use width minus 50 and a right edge of width minus 30: a 1080 screen and a
            // 500x250 GIF give 250*1030/500 = 515, rect (20, 20, 1050, 515).
            int height = drawable.getIntrinsicHeight() * (width - 50) / drawable.getIntrinsicWidth();

            Rect bounds = new Rect(20, 20, width - 30, height);
            drawable.setBounds(bounds);
            holder.setBounds(bounds);
            holder.setDrawable(drawable);

            gifDrawables.add(drawable);

            // The TextView receives the GIF's frame invalidations, so each new frame repaints the
            // text.
            drawable.setCallback(textView);
            drawable.start();
            drawable.setLoopCount(GlideDrawable.LOOP_FOREVER);
            textView.setText(textView.getText());
            textView.invalidate();
        }
    }
}
