package com.talrebex.ime.ask.home.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleGridDecorator extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int down;
    private final int span;

    public SimpleGridDecorator(int left, int top, int right, int down, int span) {
        this.span = span;
        this.left = left;
        this.top = top;
        this.right = right;
        this.down = down;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 判断是否为最后一列
        int count = parent.getChildAdapterPosition(view);
        // The index is the item's position in the adapter. With span 3, indices 2,
        // 5 and 8 get the right inset and the rest get none. The bottom offset is always 0, and a
        // span of 0 throws ArithmeticException here.
        if(count % span != span - 1){
            outRect.set(left,top,0,0);
        }else {
            outRect.set(left,top,right,0);
        }
    }
}
