package com.talrebex.ime.ime.CustomUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.talrebex.ime.LSTYYW_IME;
import com.talrebex.ime.R;

public class CustomButton_Keyboard extends AppCompatButton{
    public String text;
    public CustomButton_Keyboard(Context context) {
        super(context);
    }
    public CustomButton_Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 1 of R.styleable.button_custom. text stays null when the attribute is absent or
        // the one-argument constructor is used.
        TypedArray mTypedArray=context.obtainStyledAttributes(attrs, R.styleable.button_custom);
        text = mTypedArray.getString(1);
        mTypedArray.recycle();
    }
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint mp = new Paint();
        mp.setTextSize(35);
        mp.setColor(Color.GRAY);
        // Loaded from assets on every draw.
        Typeface face = Typeface.createFromAsset(getContext().getAssets(),"fonts/ls.png");
        mp.setTypeface(face);
        String text_temp;
        text_temp = text;
        float textwidth=mp.measureText(text_temp);
        // keyTextAlign == 1 right-aligns with a 10px margin, otherwise the text is centred. With
        // width 200 and text 60 wide, x is 130 or 70.
        if (LSTYYW_IME.keyTextAlign ==1){
            canvas.drawText(text_temp, (int)(getWidth()-textwidth)-10, getHeight()/2-30, mp);
        }else {
            canvas.drawText(text_temp, (int)(getWidth()-textwidth)/2, getHeight()/2-30, mp);
        }

    }
}
