/*
 * RecyclerView item decoration that gives every child the same four offsets, fixed at construction
 * as left, top, right and down, where down is the bottom edge. The values are offsets in pixels
 * that RecyclerView adds around each item.
 */
package com.talrebex.ask.home.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleDecorator extends RecyclerView.ItemDecoration {

    private final int left, top, right, down;

    public SimpleDecorator(int left, int top, int right, int down) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.down = down;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call resets outRect to zero; the set that follows then writes all four sides.
        super.getItemOffsets(outRect, view, parent, state);
        // For example, new SimpleDecorator(8, 4, 8, 4) gives every item 8 px on the left and right
        // and 4 px on the top and bottom.
        outRect.set(this.left, this.top, this.right, this.down);
    }

}
