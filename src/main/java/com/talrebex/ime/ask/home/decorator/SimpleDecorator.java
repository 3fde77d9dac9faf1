/*
 * Gives every RecyclerView item the same fixed left, top, right and bottom offsets, passed once to
 * the constructor; the values are applied as given, in pixels, with no per-position logic.
 */
package com.talrebex.ime.ask.home.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 简单的RecyclerView的Item间距
 */
public class SimpleDecorator extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int down;

    public SimpleDecorator(int left, int top, int right, int down) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.down = down;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set overwrites whatever the super call wrote, so only these four values count.
        outRect.set(left,top,right,down);
    }
}
