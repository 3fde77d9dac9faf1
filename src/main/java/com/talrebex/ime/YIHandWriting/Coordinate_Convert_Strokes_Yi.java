/*
 * Turns a handwritten stroke, given as a flat list of alternating x and y integers, into a string
 * of direction codes. The entry method splits the list into parallel X and Y lists, classifies the
 * segment from the third to the fourth point and emits a leading 0. Slode_Direction sets the
 * direction flags and hands off to one of four scanning methods. Each of these appends a code,
 * walks forward to the next turning point and calls Slode_Direction again on the segment that
 * starts there. The flags, the cursor feature_points_x_y and x_y_direction are shared fields, so
 * calls on one instance must not overlap.
 */
package com.talrebex.ime.YIHandWriting;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/** 等待试验是否需要按照单个点进行抬笔计算还所计算整个笔画
 * */

public class   Coordinate_Convert_Strokes_Yi {
    private final StringBuilder Strokes = new StringBuilder();
    /**
     * Output buffer, emptied at the start of every conversion.
     */
    private final StringBuffer Stroke_coordinate_combination = new StringBuffer();

    /**
     * The first four hold the endpoints of the first classified segment, the points at index 2 and
     * 3.
     */
    private float downX,downY,moveX,moveY;
    private Context mContext;

    /**
     * Results of the latest classification; the scanning methods read them to pick the code to
     * append, so they must run right after Slode_Direction sets them.
     */
    private boolean isSlideUp,isSlideDown,isSlideLeft,isSlideRight,isSlideLeft_Down,isSlideRight_Down,isSlideLeft_Up,isSlideRight_Up;

    /**
     * Codes in output order: a leading 0, then one per segment: 1 right, -1 left, 2 down, -2 up, 3
     * right-down, -3 left-down, 4 right-up, -4 left-up.
     */
    ArrayList<Integer> feature_points_arraylist = new ArrayList<Integer>();
    ArrayList<Integer> Convert_array_X = new ArrayList<Integer> ();
    ArrayList<Integer> Convert_array_Y = new ArrayList<Integer> ();
    /**
     * feature_points_x_y is the index where the current segment starts and x_y_add is the step to
     * its end point. x_y_direction becomes 1 once a straight or left-down segment has been seen,
     * which changes how a later right-down segment is handled.
     */
    int feature_points_x_y =0,x_y_add = 1,x_y_direction = 0;
    int size_x;


    //strokes代号  正负区分  横记为1正负，竖记为2正负 ，撇记为3正负 ，捺记为4正负。

    private final float SLIDE_ANGLE = 65f,SLIDE_ANGLE_L_R = 85f;/** 主要作用是返回一个十分标准的笔画*/
    private boolean mIsSlideHorizontally;

    /**
     * Elements must be Integer or the cast throws ClassCastException. Fewer than five x values
     * yields an empty string.
     */
    public String Coordinate_Convert_Strokes_Yi(ArrayList test){
        Convert_array_X.clear();
        Convert_array_Y.clear();
        feature_points_arraylist.clear();
        Stroke_coordinate_combination.setLength(0);
        feature_points_x_y = 0;
        int size_x = test.size();
        for (int i = 0; i < size_x; i++) {
            // Even indices are x and odd ones are y; an odd-length list leaves X one element
            // longer than Y.
            if (i%2 ==0){
                Convert_array_X.add((Integer) test.get(i));
            }else {
                Convert_array_Y.add((Integer) test.get(i));
            }
        }

        // Example: [0,100, 10,100, 20,100, 30,100, 40,100] gives segment 2→3 as rightward, appends
        // 1, finds no drop in x, and returns "01".
        if (Convert_array_X.size()>4){
            downX = Convert_array_X.get(2);
            downY = Convert_array_Y.get(2);
            moveX = Convert_array_X.get(3);
            moveY = Convert_array_Y.get(3);
            feature_points_arraylist.add(0x0);   //观察手势上下左右滑动方向
            Slode_Direction(downX,downY,moveX,moveY);
            for (int i = 0; i < feature_points_arraylist.size(); i++) {
                Stroke_coordinate_combination.append(feature_points_arraylist.get(i).toString());
            }
            // Reset so that, in the next call, a right-down segment seen before any other
            // direction goes to Y_Slide_max again.
            x_y_direction = 0;
        }
        return Stroke_coordinate_combination.toString();
    }


    /**
     * angle_y is the segment's angle from the horizontal and angle_x its angle from the vertical.
     * For dx=10 and dy=30, z≈31.6, angle_y≈72 (vertical, above 65) and angle_x≈18. Screen y grows
     * downward, so y2 < y1 means upward.
     */
    private void Slode_Direction(float x1, float y1, float x2, float y2) {
                float x = Math.abs(x2 - x1);
                float y = Math.abs(y2 - y1);
                double z = Math.sqrt(x * x + y * y);
        Log.i("x轴距离",String.valueOf(x));
        Log.i("y轴距离",String.valueOf(y));
                // For a zero-length segment y/z is NaN and Math.round gives 0, so every flag is
                // false, no branch runs and the chain of calls ends.
                int angle_y = Math.round((float) (Math.asin(y / z) / Math.PI * 180));//角度用反三角函数求
                int angle_x = Math.round((float) (Math.asin(x / z) / Math.PI * 180));//角度用反三角函数求
        Log.i("x轴角度",String.valueOf(angle_x));
        Log.i("y轴角度",String.valueOf(angle_y));

            isSlideUp = angle_y > SLIDE_ANGLE && y2 < y1;
            isSlideDown = angle_y > SLIDE_ANGLE && y2 > y1;
            isSlideLeft = angle_x > SLIDE_ANGLE && x2 < x1;
            isSlideRight = angle_x > SLIDE_ANGLE && x2 > x1;

          // A diagonal flag can be true together with a straight one; the if-else order below
          // gives the straight directions priority.
          isSlideLeft_Down = x2 < x1 && y2 > y1 && ! (angle_x > SLIDE_ANGLE_L_R);
          isSlideRight_Down = x2 > x1 && y2 > y1 && !(angle_y > SLIDE_ANGLE_L_R);
          isSlideLeft_Up = x2 < x1 && y2 < y1 && !(angle_y > SLIDE_ANGLE_L_R);
          isSlideRight_Up = x2 > x1 && y2 < y1 && !(angle_y > SLIDE_ANGLE_L_R);

        // Each branch leads to exactly one scanning method, which may call back here, so recursion
        // depth grows with the number of turning points.
        if (isSlideUp){
            mIsSlideHorizontally = false;
            x_y_direction = 1;
            Y_Slide_min();
            Log.i("Taxiing direction", "笔画向上滑动");
        }else if (isSlideDown){
            mIsSlideHorizontally = false;
            x_y_direction = 1;
            Y_Slide_max();
            Log.i("Taxiing direction", "笔画向下滑动");
        }else if (isSlideLeft){
            mIsSlideHorizontally = true;
            x_y_direction = 1;
            X_Slide_min();
            Log.i("Taxiing direction", "笔画向左滑动");
        }else if (isSlideRight){
            mIsSlideHorizontally = true;
            x_y_direction = 1;
            X_Slide_max();
            Log.i("Taxiing direction", "笔画向右滑动");
        }else if (isSlideLeft_Down){
            x_y_direction = 1;
            mIsSlideHorizontally = false;
            X_Slide_min();
            Log.i("Taxiing direction", "笔画向左下滑动");
        }else if (isSlideRight_Down && x_y_direction == 1){
            mIsSlideHorizontally = false;
            X_Slide_max();
            Log.i("Taxiing direction", "笔画向右下滑动");
        }else if (isSlideRight_Down && x_y_direction == 0){
            mIsSlideHorizontally = false;
            Y_Slide_max();
            Log.i("Taxiing direction", "笔画向右下滑动");
        }else if (isSlideLeft_Up){
            mIsSlideHorizontally = false;
            Y_Slide_min();
            Log.i("Taxiing direction", "笔画向左上滑动");
        }else if (isSlideRight_Up){
            mIsSlideHorizontally = false;
            Y_Slide_min();
            Log.i("Taxiing direction", "笔画向右上滑动");
        }
    }

    private void Slide_Right() {
        for (int i = 1; i < Convert_array_X.size(); i++) {
            if (Convert_array_X.get(i-1) > Convert_array_X.get(i)){
                Log.i("调用的方法","调用向右滑行的坐标计算方法");
                feature_points_arraylist.add(Convert_array_X.get(i-1));
                feature_points_arraylist.add(i-1);
                feature_points_x_y = i;
                break;
            }
        }
        if (feature_points_x_y < Convert_array_X.size()){
            Slode_Direction(Convert_array_X.get(feature_points_x_y),Convert_array_Y.get(feature_points_x_y),Convert_array_X.get(feature_points_x_y+2),Convert_array_Y.get(feature_points_x_y+2));
        }
    }

    private void Slide_Up() {
        for (int i = 1; i < Convert_array_Y.size(); i++) {
            if (Convert_array_Y.get(i-1) > Convert_array_Y.get(i)){
                Log.i("调用的方法","调用向上滑行的坐标计算方法");
                feature_points_arraylist.add(Convert_array_Y.get(i-1));
                feature_points_arraylist.add(i-1);
                feature_points_x_y = i;
                break;
            }
        }
        if (feature_points_x_y < Convert_array_Y.size()){
            Slode_Direction(Convert_array_X.get(feature_points_x_y),Convert_array_Y.get(feature_points_x_y),Convert_array_X.get(feature_points_x_y+2),Convert_array_Y.get(feature_points_x_y+2));
        }
    }

    /**
     * Scans from the cursor while x does not rise and stops at the first index whose x exceeds the
     * previous one; that index starts the next segment. With X=[50,40,30,35,...] and cursor 0, it
     * stops at 3, and points 3→4 are classified next.
     */
    private void X_Slide_min() {

        if (isSlideLeft_Down && !isSlideLeft){
            feature_points_arraylist.add(-3);
        }
        if (isSlideLeft){
            feature_points_arraylist.add(-1);
        }

        // index following the last point examined
        int i = 0;
        for (int i1 = feature_points_x_y + 1; i1 < Convert_array_X.size(); i1++) {
            i = i1 + 1;
            if (Convert_array_X.get(i1 - 1) < Convert_array_X.get(i1)) {
                feature_points_x_y = i1;
                Log.i("调用的方法", "x轴找最小值");
                break;
            }
        }
        // If the scan reaches the last point without a turn, i equals the list size and the chain
        // ends; after a break i is the cursor plus one, so the end point exists.
        if (i < Convert_array_X.size() && feature_points_x_y < Convert_array_X.size()) {
            Slode_Direction(Convert_array_X.get(feature_points_x_y), Convert_array_Y.get(feature_points_x_y), Convert_array_X.get(feature_points_x_y + x_y_add), Convert_array_Y.get(feature_points_x_y + x_y_add));
        }
        }


    /**
     * Mirror of X_Slide_min: stops at the first index whose x drops below the previous one.
     */
    private void X_Slide_max() {

        if (isSlideRight_Down && !isSlideRight){
            feature_points_arraylist.add(3);
        }
        if (isSlideRight){
            feature_points_arraylist.add(1);
        }

        // index following the last point examined
        int i = 0;
        for (int i1 = feature_points_x_y + 1; i1 < Convert_array_X.size(); i1++) {
            i = i1 + 1;
            if (Convert_array_X.get(i1 - 1) > Convert_array_X.get(i1)) {
                feature_points_x_y = i1;
                Log.i("调用的方法", "x轴找最大值");
                break;
            }
        }
        if (i < Convert_array_X.size() && feature_points_x_y < Convert_array_X.size()) {
            Slode_Direction(Convert_array_X.get(feature_points_x_y), Convert_array_Y.get(feature_points_x_y), Convert_array_X.get(feature_points_x_y + x_y_add), Convert_array_Y.get(feature_points_x_y + x_y_add));
        }


    }

    /**
     * Stops at the first index whose y rises, i.e. just past the topmost point.
     */
    private void Y_Slide_min() {

        if (isSlideUp){
            feature_points_arraylist.add(-2);
        }
        //此处有个bug  因为  Y轴最小的旁边不一定是横  有可能是撇  这样一来就不选择前面的下一个点进行后续坐标点的传递了
        if (isSlideRight_Up && !isSlideUp){
            // The !isSlideUp guards keep a single code per segment when a diagonal flag is also
            // set.
            feature_points_arraylist.add(4);
        }
        if (isSlideLeft_Up && !isSlideUp){
            feature_points_arraylist.add(-4);
        }

        // index following the last point examined
        int i = 0;
        for (int i1 = feature_points_x_y + 1; i1 < Convert_array_Y.size(); i1++) {
            i = i1 + 1;
            if (Convert_array_Y.get(i1 - 1) < Convert_array_Y.get(i1)) {
                feature_points_x_y = i1;
                Log.i("调用的方法", "y轴找最小值");
                break;
            }
        }
        if (i < Convert_array_Y.size() && feature_points_x_y < Convert_array_Y.size()) {
            Slode_Direction(Convert_array_X.get(feature_points_x_y), Convert_array_Y.get(feature_points_x_y), Convert_array_X.get(feature_points_x_y + x_y_add), Convert_array_Y.get(feature_points_x_y + x_y_add));
        }

    }

    /**
     * Appends 2 for down, or 3 for a right-down segment reached while x_y_direction is still 0.
     */
    private void Y_Slide_max() {
        if (isSlideDown){
            feature_points_arraylist.add(2);
        }
        if (isSlideRight_Down && x_y_direction == 0){

            feature_points_arraylist.add(3);
        }

        // index following the last point examined
        int i = 0;

        // On a right-down diagonal, a drop in either x or y ends the segment; otherwise only a
        // drop in y does.
        if (isSlideRight_Down && !isSlideDown){
            for (int i1 = feature_points_x_y + 1; i1 < Convert_array_X.size(); i1++) {
                int x_prev = Convert_array_X.get(i1 - 1);
                int x_cur = Convert_array_X.get(i1);
                int y_prev = Convert_array_Y.get(i1 - 1);
                int y_cur = Convert_array_Y.get(i1);
                i = i1 + 1;
                if (x_prev > x_cur) {
                    feature_points_x_y = i1;
                    Log.i("调用的方法", "右下滑动时查找x轴找最大值");
                    break;
                } else if (y_prev > y_cur) {
                    feature_points_x_y = i1;
                    Log.i("调用的方法", "右下滑动时查找y轴找最大值");
                    break;
                }

            }
        }else {
            for (int i1 = feature_points_x_y + 1; i1 < Convert_array_Y.size(); i1++) {
                i = i1 + 1;
                if (Convert_array_Y.get(i1 - 1) > Convert_array_Y.get(i1)) {
                    feature_points_x_y = i1;
                    Log.i("调用的方法", "y轴找最大值");
                    break;
                }
            }
        }

        if (i < Convert_array_Y.size() && feature_points_x_y < Convert_array_Y.size()) {
            Slode_Direction(Convert_array_X.get(feature_points_x_y), Convert_array_Y.get(feature_points_x_y), Convert_array_X.get(feature_points_x_y + x_y_add), Convert_array_Y.get(feature_points_x_y + x_y_add));
        }

    }

}
