/*
 * Button that darkens its background while pressed. A touch-down sets a translucent black SRC_ATOP
 * filter on the background drawable, up or cancel removes it, and the event then goes to the
 * normal button handling so clicks still work.
 */
package com.talrebex.ime.ime.CustomUtils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton{
    /**
     * Field initialisers run after the super constructor returns, so this holds the background set
     * during construction. A background set later is not tinted.
     */
    public Drawable background = getBackground();
    public CustomButton(Context context) {
        super(context);
    }
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (background != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 0x11000000 is ARGB black with low alpha, so pressing only lightly darkens
                    // the background.
                    background.setColorFilter(new PorterDuffColorFilter(0x11000000, PorterDuff.Mode.SRC_ATOP));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    background.setColorFilter(null);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
