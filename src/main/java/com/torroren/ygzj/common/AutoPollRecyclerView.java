/*
 * RecyclerView that scrolls itself through a self-reposting Runnable: every 16 ms it moves 2 px,
 * about 125 px per second, for as long as running is true.
 */
package com.torroren.ygzj.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 自动缓慢滚动的 RecyclerView，startPolling 开始，stopPolling 停止。滚到底后回到顶部由调用方的滚动监听处理。
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * 每帧间隔（毫秒）和每帧滚动距离（像素）
     */
    private static final long TIME_AUTO_POLL = 16;
    private static final int POLL_DISTANCE = 2;

    private boolean running;

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Both axes get 2 px; RecyclerView applies only the axes its layout manager can
                // scroll.
                scrollBy(POLL_DISTANCE, POLL_DISTANCE);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startPolling() {
        // A second start restarts the single task instead of doubling the speed.
        stopPolling();
        running = true;
        postDelayed(pollTask, TIME_AUTO_POLL);
    }

    public void stopPolling() {
        // Both steps are needed: the flag stops the task from reposting itself, and
        // removeCallbacks drops the run that is already queued.
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the task from running on a view that has left the window.
        stopPolling();
        super.onDetachedFromWindow();
    }
}
