/*
 * TextView that shrinks its own text until it fits on one line. Each onDraw measures the text with
 * a copy of the view's paint against the width left after padding, compound-drawable padding and
 * the left and right drawables, lowers the size one pixel at a time, and stores the result with
 * setTextSize.
 */
package com.talrebex.ime.ime.CustomUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class SingleLineZoomTextView extends AppCompatTextView {

    //基准字体大小
    public float baseTextSize;
    public Paint paint;

    public SingleLineZoomTextView(Context context) {
        super(context);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //获取字符串
        final String text = getText().toString();

        //获取控件宽度
        int widthControl = getWidth();
        if (widthControl > 0) {
            //基准字体大小
            baseTextSize = getTextSize();
            //获取控件画笔
            paint = new Paint();
            // Works on a copy, so changing the size while measuring does not touch the view's own
            // paint.
            paint.set(getPaint());

            //计算四个方向图片总宽度
            int widthImg = 0;
            // The array is left, top, right and bottom. Only the left and right widths are
            // subtracted.
            Drawable[] dra = getCompoundDrawables();
            for (int i = 0; i < dra.length; i += 2) {
                if (dra[i] != null) {
                    widthImg += dra[i].getBounds().width();
                }
            }

            //实际宽度
            int actualWidth = widthControl - getPaddingLeft() - getPaddingRight()
                    - getCompoundDrawablePadding() - widthImg;
            //设置基准字体大小
            paint.setTextSize(baseTextSize);
            float textWidth = paint.measureText(text);
            // Example: at 40px a text measuring 300 against 250 available goes down 39, 38 and so
            // on until it fits. Size 1 is the lower limit even if the text still overflows.
            while (textWidth > actualWidth && baseTextSize > 1) {
                paint.setTextSize(--baseTextSize);
                textWidth = paint.measureText(text);
            }
            // The next draw starts from this reduced size, so it stays stable once the text fits.
            // It never grows back when the text gets shorter.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
        }
    }
}
