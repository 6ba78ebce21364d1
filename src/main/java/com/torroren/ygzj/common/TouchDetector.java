/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on a GestureListener, and
 * create() picks an implementation by SDK level. The three detectors form a chain.
 * ScaleTouchDetector feeds each event to a ScaleGestureDetector and then passes it to
 * MultiPointerTouchDetector. MultiPointerTouchDetector updates which pointer is active, then lets
 * SinglePointerTouchDetector run the drag and fling logic through the overridable
 * getEventX/getEventY. Every event of a gesture must arrive in order, because lastX/lastY and the
 * velocity tracker carry state from DOWN to UP.
 */
package com.torroren.ygzj.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 触摸事件分发类
 *
 */
public abstract class TouchDetector {
    /**
     * Assigned by create after construction; the detectors call it without a null check.
     */
    GestureListener listener;

    public interface GestureListener {
        /**
         * 缩放
         *
         * @param scaleFactor 缩放比例
         * @param posX        焦点x
         * @param posY        焦点y
         */
        void onScale(float scaleFactor, float posX, float posY);

        /**
         * 拖动
         *
         * @param dX x的偏移位置
         * @param dY y的偏移位置
         */
        void onDrag(float dX, float dY);

        /**
         * 手势扫动
         *
         * @param posX      x的位置
         * @param posY      y的位置
         * @param velocityX x的速度
         * @param velocityY y的速度
         */
        void onFling(float posX, float posY, float velocityX, float velocityY);
    }

    /**
     * Factory choosing the detector by API level: SDK 4 gets SinglePointerTouchDetector, SDK 5 to
     * 7 get MultiPointerTouchDetector, and SDK 8 or above gets ScaleTouchDetector.
     */
    public static TouchDetector create(Context context, GestureListener listener) {
        TouchDetector detector;
        int version = Build.VERSION.SDK_INT;
        if (version < 5) {
            detector = new SinglePointerTouchDetector(context);
        }else if (version < 8) {
            detector = new MultiPointerTouchDetector(context);
        } else {
            detector = new ScaleTouchDetector(context);
        }
        detector.listener = listener;
        return detector;
    }

    /**
     * Every implementation here returns true, so the caller keeps receiving the rest of the
     * gesture.
     */
    public abstract boolean onTouchEvent(MotionEvent ev);

    /**
     * Only ScaleTouchDetector can return true, while its ScaleGestureDetector reports a scale in
     * progress.
     */
    public abstract boolean isScaling();

    /**
     * 用于 SDK 5 以下：只处理单指拖动和扫动，不支持缩放
     */
    private static class SinglePointerTouchDetector extends TouchDetector {
        /**
         * Minimum fling speed in pixels per second, scaled for screen density; compared against
         * velocities computed in the same unit on UP.
         */
        final float minFlingVelocity;
        final float touchSlop;

        /**
         * Position at the last reported drag. It is not updated before the slop is passed, so
         * small moves add up from the down point. With a slop of 8 and three 3-pixel moves, the
         * third gives dx = 9 and onDrag(9, 0) fires.
         */
        float lastX;
        float lastY;
        private boolean dragging;
        private VelocityTracker velocityTracker;

        public SinglePointerTouchDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        /**
         * Hooks that MultiPointerTouchDetector overrides to read the active pointer instead of the
         * first one.
         */
        float getEventX(MotionEvent ev) {
            return ev.getX();
        }

        float getEventY(MotionEvent ev) {
            return ev.getY();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The action is compared unmasked, so ACTION_POINTER_DOWN/UP codes match no case and
            // are ignored here.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A fresh tracker is obtained for each gesture and recycled on UP or CANCEL.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    lastX = getEventX(ev);
                    lastY = getEventY(ev);
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float x = getEventX(ev);
                    final float y = getEventY(ev);
                    final float dx = x - lastX;
                    final float dy = y - lastY;
                    if (!dragging) {
                        // Once the finger has moved at least touchSlop from the down point,
                        // dragging stays true until the next DOWN.
                        dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }
                    if (dragging) {
                        listener.onDrag(dx, dy);
                        lastX = x;
                        lastY = y;
                        if (velocityTracker != null) {
                            // Only samples taken while dragging feed the tracker, so fling speed
                            // reflects the drag itself.
                            velocityTracker.addMovement(ev);
                        }
                    }
                    break;
                // A cancelled gesture releases the tracker without reporting a fling.
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        if (velocityTracker != null) {
                            lastX = getEventX(ev);
                            lastY = getEventY(ev);
                            velocityTracker.addMovement(ev);
                            // 1000 gives pixels per second. With vX = -1200, vY = 300 and a
                            // minimum of 50, the larger magnitude 1200 passes, and onFling
                            // receives velocities 1200 and -300, negated from the tracker's.
                            velocityTracker.computeCurrentVelocity(1000);
                            final float vX = velocityTracker.getXVelocity(),
                                    vY = velocityTracker.getYVelocity();
                            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                                listener.onFling(lastX, lastY, -vX, -vY);
                            }
                        }
                    }
                    // The tracker is recycled on every UP, whether or not a drag happened.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
            return true;
        }

        @Override
        public boolean isScaling() {
            return false;
        }
    }

    /**
     * 用于 SDK 5 到 7：跟踪当前活动的触点
     */
    private static class MultiPointerTouchDetector extends SinglePointerTouchDetector {
        /**
         * -1 means no active finger; activePointerIndex is recomputed from the id on every event,
         * because indices can shift between events.
         */
        private int activePointerId = -1;
        private int activePointerIndex = 0;

        public MultiPointerTouchDetector(Context context) {
            super(context);
        }

        @SuppressLint("NewApi")
        @Override
        float getEventX(MotionEvent ev) {
            // If the index is invalid, for example -1 from findPointerIndex, this falls back to
            // the first pointer's coordinate.
            try {
                return ev.getX(activePointerIndex);
            } catch (Exception e) {
                return ev.getX();
            }
        }

        @SuppressLint("NewApi")
        @Override
        float getEventY(MotionEvent ev) {
            try {
                return ev.getY(activePointerIndex);
            } catch (Exception e) {
                return ev.getY();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            final int action = ev.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Extracts which pointer index lifted from the action bits.
                    final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // When the active finger lifts, tracking moves to the other finger: index
                        // 1 if pointer 0 lifted, otherwise index 0. lastX/lastY are reset to the
                        // new finger so the next drag delta does not jump.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = ev.getPointerId(newPointerIndex);
                        lastX = ev.getX(newPointerIndex);
                        lastY = ev.getY(newPointerIndex);
                    }
                    break;
            }
            // With no active id, pointer id 0 is looked up; the index must be set before the base
            // class reads coordinates.
            activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
            return super.onTouchEvent(ev);
        }
    }

    /**
     * 用于 SDK 8 及以上，可以使用双指缩放
     */
    @SuppressLint("NewApi")
    private static class ScaleTouchDetector extends MultiPointerTouchDetector {
        private final ScaleGestureDetector detector;
        /**
         * Forwards each scale step's factor and focus point. Returning true from onScale makes
         * each factor relative to the previous callback, and onScaleBegin accepts every scale
         * gesture.
         */
        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                listener.onScale(detector.getScaleFactor(), detector
                                .getFocusX(),
                        detector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };

        public ScaleTouchDetector(Context context) {
            super(context);
            detector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public boolean isScaling() {
            return detector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Both detectors see every event, so drag callbacks can still fire during a pinch;
            // isScaling lets the listener tell them apart.
            detector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }
}
