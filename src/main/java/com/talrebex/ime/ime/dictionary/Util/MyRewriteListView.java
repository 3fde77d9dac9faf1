/*
 * Keeps nested scrolling working for a list inside a scrolling parent by deciding, on each touch
 * event, whether the parent may intercept. Down and up always block the parent. A move event hands
 * control to the parent only at the top edge while dragging down, or at the bottom edge while
 * dragging up. lastTouchY carries the previous event's Y between calls.
 */
package com.talrebex.ime.ime.dictionary.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 重写ListView：滑到顶部或底部时把滑动交给父View处理，其余时候不让父View拦截触摸事件。
 */
public class MyRewriteListView extends ListView {
    /**
     * Holds the Y of the previously dispatched event. It is written after every action, so a move
     * event compares against the event just before it.
     */
    public float lastTouchY ;

    public MyRewriteListView(Context context) {
        this(context, null);

    }

    public MyRewriteListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MyRewriteListView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 对于整个事件过程dispatchTouchEvent是事件的入口，根据滑动方向和列表位置决定是否允许父View拦截事件。
     */

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {//为了根据情况让父组件拦截事件
        switch(ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Called only on down, and its return value is ignored.
                super.onInterceptTouchEvent(ev);
                /*手指按下后，父View不准拦截触摸事件，
                事件交由此ListView处理。*/

                getParent().requestDisallowInterceptTouchEvent(true);//父组件不能拦截
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);//父组件不能拦截
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: lastTouchY 100 and current Y 120 give +20, a downward drag; with
                // position 0 visible, the parent may intercept.
                if (getFirstVisiblePosition() == 0 && (ev.getY() - lastTouchY > 0)) {
                    //判断首部向下滑动 可以 向上交由父组件滑动! 触顶向上是指 firstVisibleItemPosition为0,需要触顶先
                    getParent().requestDisallowInterceptTouchEvent(false);
                    /*requestDisallowInterceptTouchEvent(false)：允许父View拦截，
                    也就是交给父View处理*/
                } else if (getLastVisiblePosition() == getCount() - 1 &&
                        (ev.getY() - lastTouchY < 0)) {
                    //判断末部向上滑动 可以 向下交由父组件滑动
                    // 触底向下是指lastVisibleItemPosition为count -1,需要先触底
                    getParent().requestDisallowInterceptTouchEvent(false);

                } else {
                    // Mid-list, or dragging away from an edge, keeps the parent blocked.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    /*requestDisallowInterceptTouchEvent(true)：所有父View
                    都不准拦截*/

                }//MOVE时判断看看是否有要用父组件滑动的必要
                break;
        }
        // Runs after the switch so the move checks see the old value. Cancel and other actions
        // also update it.
        lastTouchY = ev.getY();//更新上次touch的y
        return super.dispatchTouchEvent(ev);//执行事件分发过程
    }

    /**
     * Declared final and only delegates, so subclasses cannot change interception.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
