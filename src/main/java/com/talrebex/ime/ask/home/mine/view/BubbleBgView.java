/*
 * Draws an animated backdrop of randomly placed circles that pulse between a small and a large
 * radius. The first measure pass, or Builder.build, creates the paint, a one-thread executor and
 * the circle data, then starts a loop. The loop reposts itself to the view every delayTime,
 * recomputes the shared ratio from elapsed time and invalidates. onDraw then interpolates each
 * radius from that ratio. onResume and onStop toggle canDraw, which gates drawing and also ends
 * the loop, so nothing appears until onResume is called.
 */
package com.talrebex.ime.ask.home.mine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BubbleBgView extends View {
    //矩形集合，准确来说是矩形内切圆
    private List<Rect> circlesMin = new ArrayList<>(),
            circlesMax = new ArrayList<>();
    //画笔
    private Paint paint;
    //颜色组
    private int[] colors = new int[]{
            Color.parseColor("#ffffff"),
            Color.parseColor("#aaffff"),
            Color.parseColor("#ff22ff"),
            Color.parseColor("#ff66ff"),
            Color.parseColor("#ffff77"),
            Color.parseColor("#f88fff"),
            Color.parseColor("#fff77f"),
            Color.parseColor("#88ffff"),
            Color.parseColor("#ff11ff"),
            Color.parseColor("#f22fff"),
            Color.parseColor("#fff33f"),
            Color.parseColor("#44f33f"),
            Color.parseColor("#fff33f"),
            Color.parseColor("#f5533f"),
            Color.parseColor("#fff33f"),
            Color.parseColor("#ff663f"),
            Color.parseColor("#5ff33f"),
            Color.parseColor("#f5533f"),
            Color.parseColor("#88f33f"),
            Color.parseColor("#ff933f"),
            Color.parseColor("#f9f33f"),
            Color.parseColor("#f3f33f"),
            Color.parseColor("#fff33f"),
            Color.parseColor("#1ff33f"),
            Color.parseColor("#ff533f"),
            Color.parseColor("#f2f33f"),
            Color.parseColor("#f5f33f"),
            Color.parseColor("#ff033f"),
    };
    //view的高宽
    private int width, height;
    //颜色数量
    private int colorSize;
    //数量
    private int count;
    //两次绘制间隔时间
    private int delayTime = 1000;
    //持续时间
    private int duration = 3000;
    //比例：0是最小圆，1是最大圆
    private float ratio = 0;

    /**
     * Start of the current pulse cycle; it is reset by start and each time ratio reaches 1.
     */
    private long startTime;
    /**
     * Starts false, so the first loop stops at once and nothing is drawn until onResume sets it.
     */
    private boolean canDraw = false;
    /**
     * Written from the executor thread and from the main thread, hence volatile; onResume reads it
     * so it does not start a second loop.
     */
    private volatile boolean looping = false;

    //最小半径
    private int minWidth;
    //最大半径
    private int maxWidth;
    /**
     * Each start hands only the first runLogic call to this executor; later calls run inside
     * runnables posted to the view.
     */
    private ExecutorService executorService;

    public BubbleBgView(Context context) {
        this(context, null);
    }

    public BubbleBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are 30 circles, radius bounds 30 and 100, 150 ms between frames and a 3000 ms
        // cycle base; Builder.build overwrites all of them.
        this.setDuration(3000).setMinWidth(30).setCircleMaxWidth(100).setDelayTime(150).setCircleCount(30);
    }

    private BubbleBgView init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        colorSize = colors.length;
        executorService = Executors.newFixedThreadPool(1);
        // Width and height may still be 0 here, as in Builder.build, which puts every circle at
        // the origin until onMeasure sees a new size and regenerates.
        refreshDatas();
        return this;
    }

    //刷新数据
    private void refreshDatas() {
        circlesMax.clear();
        circlesMin.clear();

        int size = colors.length;
        for (int i = 0; i < count; i++) {
            int colorIndex = (int) (Math.random() * size);
            int color = colors[colorIndex];
            int x = (int) (Math.random() * width);
            int y = (int) (Math.random() * height);
            // Each circle gets its own random radii below the two bounds, and both rects share the
            // centre (x, y); the small radius can exceed the large one.
            int minWidth = (int) (Math.random() * this.minWidth);
            int maxWidth = (int) (Math.random() * this.maxWidth);

            Rect minRect = new
                    Rect(x - minWidth, y - minWidth, x + minWidth, y + minWidth);
            Rect maxRect = new
                    Rect(x - maxWidth, y - maxWidth, x + maxWidth, y + maxWidth);
            circlesMax.add(maxRect);
            circlesMin.add(minRect);
        }


    }

    private void runLogic() {
        if (!canDraw) {
            looping = false;
            return;
        }

        // postDelayed runs the tick on the view's main thread even when this call came from the
        // executor, so invalidate and the recursive runLogic happen there.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                //根据时间考虑比例
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - startTime;
                // With duration 3000, elapsed 0 gives 0.5, 1500 gives 0, 3000 gives 0.5 and 4500
                // gives 1. Circles shrink to their small radius, grow to the large one, then reset
                // with new random circles about every 4.5 s.
                ratio = Math.abs(0.5f - (float) duration / BubbleBgView.this.duration);
                if (ratio >= 1) {
                    ratio = 0;
                    startTime = System.currentTimeMillis();
                    refreshDatas();
                }

                invalidate();

                runLogic();
            }
        }, delayTime);
    }

    private BubbleBgView setCircleCount(int count) {
        this.count = count;
        return this;
    }

    private BubbleBgView setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    private BubbleBgView setCircleMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    private BubbleBgView setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    private BubbleBgView setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    private BubbleBgView start() {
        startTime = System.currentTimeMillis();
        looping = true;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                runLogic();
            }
        });
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!canDraw)
            return;
        //画圆，确定大小
        for (int i = 0; i < count; i++) {
            //颜色
            int colorIndex = i % colorSize;
            paint.setColor(colors[colorIndex]);

            //变化范围：最小圆半径，最大圆半径
            int rangeSize = (circlesMax.get(i).width()
                    - circlesMin.get(i).width()) / 2;
            float centerX = circlesMin.get(i).centerX();
            float centerY = circlesMin.get(i).centerY();
            float minRadius = circlesMin.get(i).width() / 2f;
            float radius = minRadius + ratio * rangeSize;
            canvas.drawCircle(centerX,
                    centerY,
                    radius,
                    paint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The previous size is kept so that later passes regenerate circles only when the size
        // actually changes.
        int oldWidth = width, oldHeight = height;
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        // The first measure pass sets up the paint and executor and starts the loop. Later passes
        // rebuild the circles when the size has changed.
        if (executorService == null) {
            init();
            start();
        } else if (width != oldWidth || height != oldHeight) {
            refreshDatas();
        }

    }

    public void onResume() {
        boolean wasDrawing = canDraw;
        canDraw = true;
        // Restarting only when drawing was off and no loop is running keeps a single posted loop;
        // before the executor exists, the first onMeasure starts it instead.
        if (!wasDrawing && !looping && executorService != null)
            start();
        Log.e("bubble", "onresum");
    }

    public void onStop() {
        // The running loop sees this on its next tick, clears looping and stops reposting.
        canDraw = false;
        Log.e("bubble", "onstop");
    }

    public static class Builder {
        private int count;
        private int minWidth;
        private int maxWidth;
        private int delayTime;
        private int duration;


        public Builder setCircleCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setMinWidth(int width) {
            this.minWidth = width;
            return this;
        }

        public Builder setCircleMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setDelayTime(int delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public BubbleBgView build(Context context) {
            // Unset builder fields are 0 and replace the constructor defaults, so an unset count
            // draws no circles; init and start run here, before any measure.
            return new BubbleBgView(context)
                    .setCircleCount(count)
                    .setCircleMaxWidth(maxWidth)
                    .setMinWidth(minWidth)
                    .setDelayTime(delayTime)
                    .setDuration(duration)
                    .init()
                    .start();
        }
    }
}
