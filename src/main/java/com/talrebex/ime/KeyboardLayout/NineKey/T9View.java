/*
 * Keypad key view: a LinearLayout that, when built from XML attributes, inflates the t9_item
 * layout into itself and shows an icon read from the t9 styleable.
 */
package com.talrebex.ime.KeyboardLayout.NineKey;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrebex.ime.R;

public class T9View extends LinearLayout {
    private ImageView iconView;
    public T9View(Context context) {
        super(context);
    }

    public T9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the first attribute of the t9 styleable as the icon and recycles the array right
        // after; a missing icon leaves the inflated image view unchanged, and the other
        // constructors inflate nothing.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.t9);
        Drawable icon = ta.getDrawable(0);
        ta.recycle();
        showIcon(context, icon);
    }

    public T9View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void showIcon(Context context, Drawable icon) {
        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.t9_item, this);
        ImageView imageView = (ImageView)layout.findViewById(R.id.t9_item_imgv);
        if(imageView != null) {
            if(icon != null) {
                imageView.setImageDrawable(icon);
            }
        }
    }
}
