// Stand-in for ImageWatcher com.github.ielse.imagewatcher (not served by any registry), written from the app's calls.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** Puts an ImageWatcher over the activity's content and shows the tapped image among its siblings. */
public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher watcher;
    private int statusBarHeight;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Keeps the images below a translucent status bar of this height (px). */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        return this;
    }

    /** Opens at the index under which the tapped view sits in imageViews. */
    public void show(ImageView clicked, SparseArray<ImageView> imageViews, List<Uri> uris) {
        int position = 0;
        for (int i = 0; i < imageViews.size(); i++) {
            if (imageViews.valueAt(i) == clicked) {
                position = imageViews.keyAt(i);
            }
        }
        if (watcher == null) {
            watcher = new ImageWatcher(activity, loader);
            watcher.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.show(uris, position);
    }

    /** Closes the watcher if it is showing and says so. */
    public boolean handleBackPressed() {
        return watcher != null && watcher.close();
    }
}
