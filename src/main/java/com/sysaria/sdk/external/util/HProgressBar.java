/*
 * Draws a horizontal progress bar with a size caption underneath. init sets default sizes, colours
 * and paints from the display density. onMeasure replaces the width and the text baseline with the
 * sizes the parent allows. onDraw paints a rounded outline, a filled part in proportion to
 * progress over total, the formatted "current/total" sizes at the left and a two-decimal
 * percentage at the right. setProgress stores new values and asks for a redraw.
 */
package com.sysaria.sdk.external.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.utils.FileUtils;

import java.util.Locale;

/**
 * 水平进度条
 */
public class HProgressBar extends View {

    /**
     * All three paints are built once in init and reused on every draw.
     */
    private Paint progressPaint, textPaint, borderPaint;
    /**
     * Baseline of the caption text, which is also used as the measured height of the view.
     */
    private int textY;

    private int viewWidth;  // 视图宽度
    private int barHeight;  // 进度条高度

    private int borderWidth;
    private int progressColor; // 进度条颜色
    private int borderColor;   // 边框颜色

    private int textSize, textColor, textWidth, textHeight;  // 文字大小、文字颜色、文字宽度、文字高度
    private long progress, total;  // 当前进度、总进度

    public HProgressBar(Context context) {
        this(context, null);
    }

    public HProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Screen width is only a default; onMeasure overwrites it when the parent gives an exact
        // or maximum width.
        viewWidth = getResources().getDisplayMetrics().widthPixels;

        barHeight = this.dpToPx(10f);

        progressColor= Color.parseColor("#FF7928");

        borderWidth = this.dpToPx(1);

        textSize = spToPx(14f);
        textColor = Color.parseColor("#444444");
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        // 获取画笔属性
        String startText = "00.00MB/00.00MB";
        String endText = "00.00MB/00.00MB";
        // Height is measured on a fixed sample string, so the layout doesn't change as the digits
        // change.
        textHeight = getTextHeight(textPaint, startText);
        textWidth = getTextWidth(textPaint, endText);

        // At density 2 the bar is 20 px and the gap 10 px, so a 20 px text height puts the
        // baseline at 50 px.
        textY = barHeight + dpToPx(5f) + textHeight;

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(false);
        progressPaint.setStyle(Paint.Style.FILL);

        borderPaint=new Paint();
        borderPaint.setColor(progressColor);
        borderPaint.setAntiAlias(false);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();
        rectF.left=borderWidth;
        rectF.right=viewWidth-borderWidth;
        rectF.top=borderWidth;
        rectF.bottom=barHeight-borderWidth;
        canvas.drawRoundRect(rectF, dpToPx(2), dpToPx(2), borderPaint);

        RectF btn = new RectF();
        btn.left = borderWidth;       // 左上角的x坐标
        // The fill ends at progress / total of the width, less the border: progress 50 of total
        // 100 on a 1000 px view ends at 497 px. A total of 0 collapses the fill to zero width at
        // the left border.
        btn.right = total != 0 ? (float) progress * viewWidth / total - borderWidth: 0 + borderWidth;    // 右下角的x坐标
        btn.top = borderWidth;         // 左上角的y坐标
        btn.bottom=barHeight-borderWidth;
        canvas.drawRoundRect(btn, dpToPx(2), dpToPx(2), progressPaint);

        String currentText = FileUtils.formatFileSizeSuffix(progress);
        String totalText = FileUtils.formatFileSizeSuffix(total);
        canvas.drawText(currentText + "/" +totalText, 0, textY-borderWidth, textPaint);

        String percentText;
        if(total != 0){
            // For example, a progress of 1 against a total of 3 gives 33.33%; Locale.getDefault
            // decides the decimal separator.
            float percent = ((float) progress) / ((float) total) * 100;
            percentText = String.format(Locale.getDefault(), "%.2f", percent) + "%";
        }else{
            percentText = "00.00%";
        }
        int percentWidth = getTextWidth(textPaint, percentText);
        // Right-aligns the percentage by measuring it on every draw, since its width changes with
        // the digits.
        canvas.drawText(percentText, viewWidth - percentWidth - borderWidth, textY-borderWidth, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);

        // In UNSPECIFIED mode neither value changes, so the defaults from init stay.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthVal;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            viewWidth = Math.min(getResources().getDisplayMetrics().widthPixels, widthVal);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            // An exact height moves the baseline to the bottom edge, so the caption sits at the
            // bottom of the given space.
            textY = heightVal;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            textY = Math.min(barHeight + dpToPx(5f) + textHeight, heightVal);
        }

        setMeasuredDimension(viewWidth, textY);
    }

    private int spToPx(float sp) {
        final float pxScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 sp at scale 2.625 is 26.25,
        // which gives 26.
        return (int) (sp * pxScale + 0.5f);
    }

    private int dpToPx(float dp) {
        final float pxScale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * pxScale + 0.5f);
    }

    /**
     * 画笔测量字符串宽度
     */
    private int getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    /**
     * 画笔测量字符串高度
     */
    private int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    /**
     * Can be called repeatedly; each call replaces both values, and a failure to invalidate is
     * logged, not thrown.
     */
    public void setProgress(long progress, long total) {
        this.progress = progress;
        this.total = total;
        try{
            invalidate();
        }catch (Exception e){
            SGameLog.e("HProgressBar", "progress exception " + e.getMessage());
        }
    }
}
