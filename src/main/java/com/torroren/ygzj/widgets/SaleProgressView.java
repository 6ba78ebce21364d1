/*
 * Draws a pill-shaped progress bar in three layers: an outlined rounded border, a filled rounded
 * background, and a gradient bar whose right edge follows currentValue / maxValue, with an
 * optional icon near the bar's end. setProgress stores the maximum and a clamped target, then asks
 * for a redraw. Each onDraw moves currentValue one unit toward the target and posts another redraw
 * until they meet, which animates the bar. With animation off, onDraw jumps straight to the
 * target. onSizeChanged must set rect and radius before the first draw.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.torroren.ygzj.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 销售进度控件
 */
public class SaleProgressView extends View {

    /**
     * 进度边框颜色
     */
    private int strokeColor;
    /**
     * 进度开始渐变色
     */
    private int gradientStartColor;
    /**
     * 进度中间渐变色(为0无中间色)
     */
    private int gradientMidColor;
    /**
     * 进度结束渐变色
     */
    private int gradientEndColor;
    /**
     * 进度边框宽度
     */
    private float strokeWidth;
    /**
     * 进度填充色
     */
    private int fillColor;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 文字大小
     */
    private float textSize;
    /**
     * 文字左侧提示
     */
    private String startLabel;
    /**
     * 文字右侧提示
     */
    private String endLabel;
    /**
     * 左侧提示文字宽度
     */
    private float startLabelWidth;
    /**
     * 右侧提示文字宽度
     */
    private float endLabelWidth;
    /**
     * 文字基线
     */
    private float baseline;

    private int iconResId;

    private int viewWidth;
    private int viewHeight;

    private Paint strokePaint;
    private Paint textPaint;
    private Paint maskPaint;
    private Paint bgPaint;
    private Paint progressPaint;
    private Bitmap cacheBitmap;
    private LinearGradient gradient;
    private PorterDuffXfermode xfermode;

    /**
     * maxValue and targetValue come from setProgress. currentValue is the value actually drawn,
     * and it trails targetValue in steps of 1 while animating.
     */
    private double maxValue;
    private double targetValue;
    private double currentValue;
    /**
     * Set to half the view height in onSizeChanged, so the rounded ends form full semicircles.
     */
    private float radius;
    /**
     * Computed in onDraw as currentValue / maxValue rounded to two decimals. It is 0 when maxValue
     * is 0, and a ratio of 0 makes drawProgress return at once.
     */
    private float ratio;
    private RectF rect;

    /**
     * Read from XML with a default of true. When false, onDraw copies targetValue into
     * currentValue on every frame.
     */
    private boolean animated;

    public SaleProgressView(Context context) {
        this(context, null);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index into the styleable array, and each getter falls back to the
        // literal default when the attribute is absent. recycle must come after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SaleProgressView);
        strokeColor = a.getColor(7, 0xE6B4B4B4);
        gradientStartColor =
                a.getColor(9, 0xE6B4B4B4);
        // The default of 0 is the marker drawProgress checks to choose the two-colour gradient.
        gradientMidColor = a.getColor(1, 0);
        gradientEndColor =
                a.getColor(2, 0xE6B4B4B4);
        fillColor = a.getColor(0, 0xE6B4B4B4);
        textColor = a.getColor(10, 0xFFFF3C32);
        // The default border width is 1dp converted to whole pixels by dpToPx.
        strokeWidth = a.getDimension(
                8, dpToPx(1));
        endLabel = a.getString(5);
        startLabel = a.getString(4);
        textSize = a.getDimension(11, spToPx(10));
        animated = a.getBoolean(3, true);
        iconResId = a.getResourceId(6, 0);
        a.recycle();
    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(fillColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // Label widths are measured once, at construction, using the text size set a few lines
        // above.
        startLabelWidth = startLabel == null ? 0 : textPaint.measureText(startLabel);
        endLabelWidth = endLabel == null ? 0 : textPaint.measureText(endLabel);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        radius = viewHeight / 2f;

        // rect is recomputed on every size change; baseline is computed on the first size change
        // only, and later resizes keep the first value.
        if (rect == null || w != oldw || h != oldh) {
            rect = new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth,
                    viewHeight - strokeWidth);
        }

        if (baseline == 0) {
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // viewHeight / 2 is integer division and ascent is negative, so this centres the text
            // vertically. For example, height 30, ascent -12 and descent 4 give 15 - (2 + -6) =
            // 19.
            baseline = viewHeight / 2 - (fontMetrics.descent / 2 + fontMetrics.ascent / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animated) {
            currentValue = targetValue;
        }
        // A zero maximum would divide by zero, so ratio is forced to 0 and no bar is drawn.
        if (maxValue == 0) {
            ratio = 0;
        } else {
            // Locale.US fixes the decimal separator to a dot so parseFloat accepts the text. For
            // example, 1/3 formats as "0.33" and 2/3 as "0.67".
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            ratio = Float.parseFloat(df.format((float) currentValue / (float) maxValue));
        }
        // Order matters: each layer is painted over the previous one, so the bar sits on top of
        // the background and the border.
        drawBorder(canvas);
        drawFillLayer(canvas);
        drawProgress(canvas);
        // The step happens after drawing and never passes the target. For example, from 3 toward
        // 5.5 the drawn values go 3, 4, 5, 5.5, and each step posts one more frame.
        if (currentValue != targetValue) {
            if (currentValue < targetValue) {
                currentValue = Math.min(currentValue + 1, targetValue);
            } else {
                currentValue = Math.max(currentValue - 1, targetValue);
            }
            postInvalidate();
        }
    }

    //绘制边框背景
    private void drawBorder(Canvas canvas) {

        canvas.drawRoundRect(rect, radius, radius, strokePaint);
    }

    //绘制填充背景
    private void drawFillLayer(Canvas canvas) {

        if (cacheBitmap == null) {
            cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        }

        bgPaint.setColor(fillColor);

        canvas.drawRoundRect(rect, radius, radius, bgPaint);
    }

    //绘制进度
    private void drawProgress(Canvas canvas) {

        if (ratio == 0) {
            return;
        }

        // gradientMidColor of 0 selects two colour stops at 0 and 0.9; otherwise three stops at 0,
        // 0.5 and 0.9 are used. CLAMP holds the end colour past 0.9.
        if (gradientMidColor == 0) {
            // The gradient ends at the bar's own right edge, so it stretches with the bar rather
            // than spanning the whole view.
            gradient = new LinearGradient(
                    strokeWidth,
                    strokeWidth,
                    (viewWidth - strokeWidth) * ratio,
                    viewHeight - strokeWidth,
                    new int[]{gradientStartColor, gradientEndColor},
                    new float[]{0, 0.9f},
                    Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(
                    strokeWidth,
                    strokeWidth,
                    (viewWidth - strokeWidth) * ratio,
                    viewHeight - strokeWidth,
                    new int[]{gradientStartColor, gradientMidColor, gradientEndColor},
                    new float[]{0, 0.5f, 0.9f},
                    Shader.TileMode.CLAMP);
        }

        progressPaint.setShader(gradient);

        // The right edge is (viewWidth - strokeWidth) * ratio. For example, width 300, stroke 2
        // and ratio 0.5 give 149.
        RectF progressRect = new RectF(
                strokeWidth,
                strokeWidth,
                (viewWidth - strokeWidth) * ratio,
                viewHeight - strokeWidth);

        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);

        float totalW = viewWidth - strokeWidth;

        // The icon is drawn only when a resource is set and the bar reaches past one radius plus
        // the icon width. For example, width 300, height 20 and ratio 0.5 give 150 - 10 - 12 =
        // 128, which is above 0.
        if (iconResId != 0
                && totalW > 0
                && (viewWidth * ratio) - radius - viewHeight * 0.6f > 0) {

            Bitmap iconBitmap = ((BitmapDrawable) getResources().getDrawable(iconResId)).getBitmap();
            Rect src = new Rect(0, 0, 100, 100);
            // The icon box is 0.6 × height wide and spans 0.2 to 0.8 of the height, with its right
            // edge one radius left of viewWidth * ratio. With the numbers above, the box is (128,
            // 4, 140, 16).
            RectF dst = new RectF(
                    viewWidth * ratio - radius - viewHeight * 0.6f,
                    viewHeight * 0.2f,
                    viewWidth * ratio - radius,
                    viewHeight * 0.8f);

            // A null source rectangle draws the whole bitmap scaled into dst.
            canvas.drawBitmap(iconBitmap, null, dst, progressPaint);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 1dp at density 2.75
     * gives 3.25, which becomes 3.
     */
    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int spToPx(float spValue) {
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 设置填充
     *
     * @param maxCount    最大进度数量
     * @param currentCount 当前进度数量
     */
    public void setProgress(double maxCount, double currentCount) {

        maxValue = maxCount;
        // Values above maxCount are clamped to it, so setProgress(100, 120) gives a target of 100.
        // currentValue is left unchanged, so an animated bar moves from wherever it currently is.
        targetValue = currentCount > maxCount ? maxCount : currentCount;
        // postInvalidate may be called from a thread other than the UI thread.
        postInvalidate();
    }
}
