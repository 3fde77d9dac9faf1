/*
 * A compound view that inflates a layout holding a title TextView and an EditText into itself, and
 * exposes the typed text.
 */
package com.talrebex.ime.ime.CoreDataModify;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrebex.ime.R;

    //
    //Diy 自定义组合布局
    //
    public class Diy_Show_Bialog_Box extends RelativeLayout {
        public TextView titleView;

        public EditText inputView;

        public Context context;

        public Diy_Show_Bialog_Box(Context context, AttributeSet attrs) {
            super(context, attrs);
            // context must be stored before inflateViews, because that method inflates with it.
            this.context = context;
            inflateViews();

            // When the view is built from XML, the title and hint come from the DiyView
            // attributes; the array is recycled once both are read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiyView);
            // 索引 1 为标题，索引 0 为提示
            String title = typedArray.getString(1);
            String hint = typedArray.getString(0);
            typedArray.recycle();
            titleView.setText(title);
            inputView.setHint(hint);
        }

        public Diy_Show_Bialog_Box(Context context) {
            super(context);
            this.context = context;
            inflateViews();
        }

        public void inflateViews() {
            inflate(context, R.layout.ime_coredata_modify_diy_view_demo1,this);
            titleView = findViewById(R.id.demo1_text_view);
            inputView = findViewById(R.id.demo1_edit);
        }


        public String getText() {
            // Trims leading and trailing whitespace, so "  abc " gives "abc".
            return inputView.getText().toString().trim();
        }

        public void setText(String text){
            inputView.setText(text);
        }
    }
