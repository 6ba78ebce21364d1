package com.beiing.flikerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the FlikerProgressBar library (no registry serves it): a bar that fills to the
 * progress (0-100) and shows the percentage, or "下载完成" once finishLoad() is called.
 */
public class FlikerProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private boolean finished;

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size and colours are fixed here; the library reads them from layout attributes and
        // animates a flicker across the bar.
        paint.setTextSize(28);
    }

    public void setProgress(float progress) {
        this.progress = Math.min(100f, Math.max(0f, progress));
        invalidate();
    }

    public void finishLoad() {
        finished = true;
        setProgress(100f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.rgb(244, 81, 30));
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        paint.setColor(Color.BLACK);
        String text = finished ? "下载完成" : (int) progress + "%";
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, getHeight() * 0.7f, paint);
    }
}
