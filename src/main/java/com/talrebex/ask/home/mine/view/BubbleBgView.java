/*
 * Draws an animated background of randomly placed, colored circles that pulse between a smaller
 * and a larger radius. Once the view is measured, seeding fills three parallel lists: small rect,
 * large rect and color index. A tick loop then reposts itself every delayTime, recomputes the
 * shared ratio from elapsed time, reseeds when a cycle ends and invalidates, so onDraw
 * interpolates each radius. The loop runs only while canDraw is true: onResume must be called to
 * draw and tick, and onStop makes the next tick end the loop.
 */
package com.talrebex.ask.home.mine.view;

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

    private long startTime;
    private int colorSize;
    private Paint paint;
    private int width;
    private int height;
    private int count;
    private int maxWidth;
    private int minWidth;
    /**
     * circlesMin, circlesMax and circleColors are parallel lists: index i in each describes the
     * same circle, and after seeding each holds count entries.
     */
    private List<Rect> circlesMin = new ArrayList<>();
    private List<Rect> circlesMax = new ArrayList<>();
    private ExecutorService executorService;
    private List<Integer> circleColors = new ArrayList<>();
    /**
     * Written from both the executor thread and the UI thread, hence volatile. It is true while a
     * tick chain is pending, which stops start and onResume from launching a second one.
     */
    private volatile boolean looping = false;
    /**
     * Palette indexed by the values stored in circleColors.
     */
    private int[] colors = {Color.parseColor("#ffffff"),
            Color.parseColor("#aaffff"), Color.parseColor("#ff22ff")
            , Color.parseColor("#ff66ff"), Color.parseColor("#ffff77"),
            Color.parseColor("#f88fff"), Color.parseColor("#fff77f"),
            Color.parseColor("#88ffff"), Color.parseColor("#ff11ff")
            , Color.parseColor("#f22fff"), Color.parseColor("#fff33f"),
            Color.parseColor("#44f33f"), Color.parseColor("#fff33f")
            , Color.parseColor("#f5533f"), Color.parseColor("#fff33f"),
            Color.parseColor("#ff663f"), Color.parseColor("#5ff33f")
            , Color.parseColor("#f5533f"), Color.parseColor("#88f33f"),
            Color.parseColor("#ff933f"), Color.parseColor("#f9f33f")
            , Color.parseColor("#f3f33f"), Color.parseColor("#fff33f"),
            Color.parseColor("#1ff33f"), Color.parseColor("#ff533f")
            , Color.parseColor("#f2f33f"), Color.parseColor("#f5f33f"),
            Color.parseColor("#ff033f")};
    /**
     * Tick period for postDelayed, in milliseconds; the constructor overrides this default with
     * 150.
     */
    private int delayTime = 1000;
    private int duration = 3000;
    private float ratio = 0;
    private boolean canDraw = false;

    /**
     * Private setters return this so the constructor and Builder can chain them.
     */
    private BubbleBgView setDelayTime(int delayTime){
        this.delayTime = delayTime;
        return this;
    }
    private BubbleBgView setDuration(int duration){
        this.duration = duration;
        return this;
    }
    private BubbleBgView setCircleCount(int count){
        this.count = count;
        return this;
    }
    private BubbleBgView setCircleMaxWidth(int maxWidth){
        this.maxWidth = maxWidth;
        return this;
    }
    private BubbleBgView setMinWidth(int minWidth){
        this.minWidth = minWidth;
        return this;
    }


    public BubbleBgView(Context context) {
        this(context,null);
    }

    public BubbleBgView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BubbleBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDuration(3000)
                .setMinWidth(30)
                .setCircleMaxWidth(100)
                .setDelayTime(150)
                .setCircleCount(30);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredW = MeasureSpec.getSize(widthMeasureSpec);
        int measuredH = MeasureSpec.getSize(heightMeasureSpec);
        // Skips reseeding when init already ran for this exact size. A view built by Builder was
        // seeded at size 0, so its first measure still reseeds.
        if (paint != null && measuredW == width && measuredH == height) {
            return;
        }
        width = measuredW;
        height = measuredH;
        // Circle positions depend on the measured size, so seeding happens here, after width and
        // height are known, whenever the measured size changes.
        init().start();
    }

    /**
     * Replaces the paint on every call but creates the single-thread executor only once.
     */
    private BubbleBgView init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        colorSize = colors.length;
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(1);
        }
        // init circles
        refreshDatas();
        return this;
    }

    private void refreshDatas() {
        circlesMax.clear();
        circlesMin.clear();
        circleColors.clear();
        int colorSize = colors.length;
        for (int i = 0; i < count; i++) {
            // Math.random() lies in [0,1), so colorIdx is always a valid index, x lies in
            // [0,width) and the radii lie in [0,minWidth) and [0,maxWidth). For example, with
            // width 1080 and a draw of 0.5, x is 540.
            int colorIdx = (int) (Math.random() * colorSize);
            int color = colors[colorIdx];
            int x = (int) (Math.random() * this.width);
            int y = (int) (Math.random() * this.height);
            int minRadius = (int) (Math.random() * this.minWidth);
            int maxRadius = (int) (Math.random() * this.maxWidth);
            // Both rects share the center (x, y); onDraw uses only the min rect's center and the
            // two widths.
            Rect minRect = new Rect(x - minRadius,y - minRadius
                    ,x +  minRadius, y + minRadius);
            Rect maxRect = new Rect(x - maxRadius,y - maxRadius,x + maxRadius,y + maxRadius);
            circlesMax.add(maxRect);
            circlesMin.add(minRect);
            circleColors.add(colorIdx);
        }
    }

    private BubbleBgView start(){
        // The cycle clock resets even when a loop is already running, so a reseed after a resize
        // also restarts the pulse.
        this.startTime = System.currentTimeMillis();
        if (looping) {
            return this;
        }
        looping = true;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                runLogic();
            }
        });
        return this;
    }

    private void runLogic(){
        // Ends the chain when drawing is off and clears looping, so onResume or start can begin a
        // new one.
        if(!canDraw){
            looping = false;
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                long deltaTime = currentTime - startTime;
                // ratio is |0.5 - elapsed/duration|. With duration 3000 it is 0.5 at 0 ms, 0 at
                // 1500 ms and 0.5 at 3000 ms, and it reaches 1 at 4500 ms, where the cycle resets
                // and the circles are reseeded.
                ratio = Math.abs(1.0f/2.0f +  -1 * (deltaTime / (duration * 1.0f)));
                if(ratio >= 1){
                    ratio = 0;
                    startTime = System.currentTimeMillis();
                    refreshDatas();
                }
                invalidate();
                // Schedules the next tick; the chain continues until runLogic sees canDraw false.
                runLogic();
            }
        },delayTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!canDraw){
            return;
        }

        // Each circle uses the color index picked for it during seeding.
        for (int i = 0; i < count; i++) {
            int target = circleColors.get(i);
            if (target > colorSize - 1) {
                target = (int) (colorSize * Math.random());
            }

            paint.setColor(colors[target]);

            // differ equals maxRadius minus minRadius. It is negative when the random max radius
            // came out smaller, so that circle shrinks as ratio grows. At ratio 0 every circle is
            // drawn at its min radius.
            int differ = (circlesMax.get(i).width() - circlesMin.get(i).width()) / 2;
            canvas.drawCircle(circlesMin.get(i).centerX(),
                    circlesMin.get(i).centerY(),
                    circlesMin.get(i).width() / 2.0f + (differ * ratio), paint);
        }
    }

    public void onResume(){
        canDraw = true;
        // Starts a chain only if the previous one ended. If a tick is still pending from before
        // onStop, setting canDraw again lets that chain continue.
        if (!looping) {
            looping = true;
            runLogic();
        }
        Log.e("bubble","onresum");
    }
    public void onStop(){
        canDraw = false;
        Log.e("bubble","onstop");
    }

    /**
     * Fields left unset stay 0 and override the constructor defaults; a count of 0 draws nothing.
     */
    public static class Builder {

        private int delayTime;
        private int duration;
        private int count;
        private int maxWidth;
        private int minWidth;
        public Builder setDelayTime(int delayTime){
            this.delayTime = delayTime;
            return this;
        }
        public Builder setDuration(int duration){
            this.duration = duration;
            return this;
        }
        public Builder setCircleCount(int count){
            this.count = count;
            return this;
        }
        public Builder setCircleMaxWidth(int maxWidth){
            this.maxWidth = maxWidth;
            return this;
        }
        public Builder setMinWidth(int minWidth){
            this.minWidth = minWidth;
            return this;
        }
        /**
         * Seeds and starts before the view is measured. Drawing still waits for onResume, because
         * canDraw starts false.
         */
        public BubbleBgView build(Context context){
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
