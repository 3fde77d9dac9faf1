/*
 * Records finger strokes on a transparent surface drawn on top, and encodes them as shorts in a
 * static buffer for handwriting recognition. ACTION_DOWN writes a -1,0 stroke marker to send and
 * ACTION_MOVE appends x,y pairs. ACTION_UP appends end markers through getStroke, builds a
 * candidate string and posts it to the main thread. The thread started in surfaceCreated redraws
 * the shared path while drawPathFlag is set. Path is locked on each access because touch handling
 * and rendering run on different threads, and clearCanvas resets buffer, path and point list
 * together.
 */
package com.talrebex.ime.ime.HandWriting_CN;

import com.talrebex.ime.LSTYYW_IME;

import logging.DebugLog;

import tasks.HandwritingResultTask;

public class SecondSurfaceView extends android.view.SurfaceView implements android.view.SurfaceHolder.Callback, Runnable {
    public android.graphics.Canvas canvas;
    public android.view.SurfaceHolder holder;
    /**
     * Index in send of the -1 that opened the latest marker pair. It is static like send and
     * count, so all instances share it.
     */
    public static int lastStrokeStart = 0;
    public android.graphics.Paint paint;
    public android.graphics.Path path;
    /**
     * Encoded strokes: x,y shorts, with -1,0 between strokes and -1,-1 at the end; count is the
     * number of entries in use.
     */
    public static short[] send = null;
    public static int count = 0;
    /**
     * Cleared to stop the loop in run; volatile so the render thread sees the change.
     */
    public volatile boolean running = false;
    public static final java.lang.StringBuilder COB = new java.lang.StringBuilder();
    /**
     * Raw int x,y of every move event, with no cap unlike send; emptied by clearCanvas.
     */
    public static final java.util.ArrayList<java.lang.Integer> movePoints = new java.util.ArrayList<>();

    /**
     * Returns a new array one shorter without the entry at index, e.g. {5,6,7} with index 1 gives
     * {5,7}. A null array or an out-of-range index returns the input as is.
     */
    public static short[] removeShortAt(short[] array, int index) {
        if (array == null || index < 0 || index >= array.length) {
            return array;
        }
        short[] result = new short[array.length - 1];
        int out = 0;
        for (int i3 = 0; i3 < array.length; i3++) {
            if (i3 != index) {
                result[out] = array[i3];
                out++;
            }
        }
        return result;
    }

    public static short[] getStroke() {
        // Grows to fit the four markers written below, e.g. count 2046 in a 2048 array becomes
        // length 2050.
        if (count + 4 > send.length) {
            send = java.util.Arrays.copyOf(send, count + 4);
        }
        short[] buf = send;
        buf[count] = -1;
        lastStrokeStart = count;
        int pos = count + 1;
        buf[pos] = 0;
        count = pos + 1;
        // 追加 -1,-1 作为整组笔迹的结束标记
        if (count >= 2 && (buf[count - 1] != -1 || buf[count - 2] != -1)) {
            // After the -1,0 above the last entry is 0, so this branch always runs: from count 10
            // it leaves -1,0,-1,-1 at 10..13 and count 14.
            int i_temp = count;
            buf[i_temp] = -1;
            i_temp++;
            buf[i_temp] = -1;
            count = i_temp + 1;
        }
        // Returns an exact-length copy; send itself keeps the markers and any spare room.
        short[] copy = new short[count];
        System.arraycopy(buf, 0, copy, 0, count);
        return copy;
    }

    public final void initView() {
        android.view.SurfaceHolder holder = getHolder();
        this.holder = holder;
        holder.addCallback(this);
        this.paint = new android.graphics.Paint();
        this.path = new android.graphics.Path();
        // Though written through this, send and count are static, so each new view resets the
        // buffer for every instance.
        this.send = new short[2048];
        this.count = 0;
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent keyEvent) {
        // Back ends the render loop and leaves the buffer as it is.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            this.running = false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final boolean onTouchEvent(android.view.MotionEvent motionEvent) {
        System.currentTimeMillis();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        switch (motionEvent.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                this.drawPathFlag = true;
                short[] buf = this.send;
                int start = this.count;
                // Grows by just the two entries the marker needs.
                if (start + 2 > buf.length) {
                    buf = java.util.Arrays.copyOf(buf, start + 2);
                    this.send = buf;
                }
                buf[start] = -1;
                // Kept so ACTION_UP can remove getStroke's markers from this position.
                this.lastStrokeStart = start;
                int pos = start + 1;
                buf[pos] = 0;
                this.count = pos + 1;
                synchronized (this.path) { this.path.moveTo(x, y); }
                break;
            case android.view.MotionEvent.ACTION_UP:
                DebugLog.log("中文手写", "用户抬起了手指，开始向数据库查找记录。并获取主方法里的getokshibie。");
                // Recognition runs only when handWriteReady is set; otherwise the stroke stays in
                // send with no end markers.
                if (LSTYYW_IME.handWriteReady) {
                    getStroke();
                    DebugLog.log("中文手写", "调用主方法里的获取主方法里的getHandWriteResult(data)方法，返回结果值。");
                    String result = null;
                    // When handWriteData is non-null, result is the text of a new 256-char
                    // handWriteResult array, so its length is 256.
                    if (LSTYYW_IME.handWriteData != null) {
                        LSTYYW_IME.handWriteResult = new char[256];
                        int WWHandWriteInit = com.wwengine.hw.WWHandWrite.a;
                        result = String.valueOf(LSTYYW_IME.handWriteResult);
                    }
                    if (result != null) {
                        int length = result.toCharArray().length;
                        java.lang.StringBuilder sb = new java.lang.StringBuilder();
                        String candidates = "";
                        // Candidates come only from results of at least 12 chars: up to the first
                        // 8, each followed by '|', so 8 chars give a 16-char string.
                        if (length >= 12) {
                            for (int i3 = 0; i3 < result.length() && i3 < 8; i3++) {
                                sb.append(result.charAt(i3));
                                sb.append("|");
                            }
                            candidates = sb.toString();
                        }
                        if (!"".equals(candidates)) {
                            DebugLog.log("中文手写", "shibie方法被调用，传递的过来的值为：  " + candidates);
                            // HandwritingResultTask runs later on the main thread, not on the
                            // thread handling this touch.
                            new android.os.Handler(android.os.Looper.getMainLooper()).post(new HandwritingResultTask(candidates));

                            // 移除最后一笔的起始标记
                            short[] trimmed = this.send;
                            // The four removals undo the -1,0,-1,-1 that getStroke appended. Each
                            // one shrinks send by one, and its length is restored after them.
                            // When nothing is posted, these markers stay and count is not rewound.
                            trimmed = removeShortAt(trimmed, this.lastStrokeStart);
                            this.send = trimmed;
                            trimmed = removeShortAt(trimmed, this.lastStrokeStart);
                            this.send = trimmed;
                            trimmed = removeShortAt(trimmed, this.lastStrokeStart);
                            this.send = trimmed;
                            trimmed = removeShortAt(trimmed, this.lastStrokeStart);
                            this.send = trimmed;
                            this.send = java.util.Arrays.copyOf(trimmed, trimmed.length + 4);
                            // count goes back to where the markers began, so earlier strokes stay
                            // and the next ACTION_DOWN writes its -1,0 there.
                            this.count = this.lastStrokeStart;
                            // Stops the render loop from redrawing until the next ACTION_DOWN.
                            this.drawPathFlag = false;
                        }
                        android.util.Log.d("识别结束", "识别后得到的结果为:  " + candidates);
                    } else {
                        android.util.Log.d("识别错误", "识别错误，返回结果为空。");
                    }
                }
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                synchronized (this.path) { this.path.lineTo(x, y); }
                // send stores shorts, while path and movePoints keep ints from the same event.
                short sx = (short) ((int) motionEvent.getX());
                short sy = (short) ((int) motionEvent.getY());
                int end = this.count;
                // pointCount is entries in use halved, markers included, not just real points.
                int pointCount = end / 2;
                // At 1022 pairs the next move writes a -1,0 marker and pointCount becomes 1023, so
                // later moves only extend path and movePoints. With count 2044 the marker lands at
                // 2044..2045 and count ends at 2046, inside the 2048 buffer.
                int GM_MAX_STROKE_POINT_LEN = 1022;

                // 点数未满时记录坐标，刚满时写入笔画结束标记
                if (pointCount < GM_MAX_STROKE_POINT_LEN) {
                    short[] moveBuf = this.send;
                    moveBuf[end] = sx;
                    int next = end + 1;
                    moveBuf[next] = sy;
                    this.count = next + 1;
                } else if (pointCount == GM_MAX_STROKE_POINT_LEN) {
                    short[] moveBuf = this.send;
                    moveBuf[end] = -1;
                    int next = end + 1;
                    moveBuf[next] = 0;
                    this.count = next + 1;
                }
                movePoints.add(Integer.valueOf(x));
                movePoints.add(Integer.valueOf(y));
                break;
            default:
                break;
        }
        // Returns true for every action so the view keeps getting the rest of the gesture.
        return true;
    }

    @Override
    public final void run() {
        // Loops until running is cleared by back or surface destruction. It draws only while
        // drawPathFlag is set.
        while (this.running) {
            if (this.drawPathFlag) {
                try {
                    android.view.SurfaceHolder surfaceHolder = this.holder;
                    if (surfaceHolder != null) {
                        this.canvas = surfaceHolder.lockCanvas();
                        this.canvas.setDrawFilter(new android.graphics.PaintFlagsDrawFilter(0, 3));
                        // Paint settings are applied again on every frame: black, 15 px stroke
                        // outline.
                        this.paint.setColor(android.graphics.Color.parseColor("#FF000000"));
                        this.paint.setStyle(android.graphics.Paint.Style.STROKE);
                        this.paint.setStrokeWidth(15.0f);
                        synchronized (this.path) { this.canvas.drawPath(this.path, this.paint); }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posting in finally releases the locked canvas even when drawing threw.
                    if (this.canvas != null && this.holder != null) {
                        this.holder.unlockCanvasAndPost(this.canvas);
                    }
                }
            }
        }
    }

    @Override
    public final void surfaceChanged(android.view.SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(android.view.SurfaceHolder surfaceHolder) {
        // Each surface creation starts a new render thread. surfaceDestroyed ends it by clearing
        // running.
        this.running = true;
        new Thread(this).start();
    }

    @Override
    public final void surfaceDestroyed(android.view.SurfaceHolder surfaceHolder) {
        // Clearing both flags ends the loop in run and stops drawing for the surface that is gone.
        this.running = false;
        this.drawPathFlag = false;
    }

    public final void clearCanvas() {
        // Four lock, clear and post passes; CLEAR mode makes pixels transparent whatever the
        // color, and each pass also resets path, send, count and drawPathFlag.
        for (int i = 0; i < 4; i++) {
            try {
                if (this.holder != null) {
                    this.canvas = this.holder.lockCanvas();
                    this.canvas.drawColor(android.graphics.Color.parseColor("#000000"), android.graphics.PorterDuff.Mode.CLEAR);
                    synchronized (this.path) { this.path.reset(); }
                    this.send = new short[2048];
                    this.count = 0;
                    this.drawPathFlag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (this.canvas != null) {
                    this.holder.unlockCanvasAndPost(this.canvas);
                }
            }
        }
        // COB and movePoints are static, so clearing here empties them for all instances.
        COB.setLength(0);
        movePoints.clear();
    }

    public SecondSurfaceView(android.content.Context context, android.util.AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Placed above the window and made translucent so only the drawn strokes cover what lies
        // beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        initView();
    }

    public SecondSurfaceView(android.content.Context context, android.util.AttributeSet attributeSet) {
        super(context, attributeSet);
        setZOrderOnTop(true);
        getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        initView();
    }

    public SecondSurfaceView(android.content.Context context) {
        super(context);
        setZOrderOnTop(true);
        getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        initView();
    }

    /**
     * Set on ACTION_DOWN; cleared after a posted result, in clearCanvas and on surface loss. run
     * draws only while it is true, and volatile lets both threads see changes.
     */
    public volatile boolean drawPathFlag = false;
}
