/*
 * Computes the angle, in degrees, at a start point of the triangle formed with two other points.
 * getLength gives the three side lengths, getCos applies the law of cosines to them, and getAngle
 * takes the arc cosine and converts it from radians.
 */
package com.talrebex.ime.YIHandWriting;

public class CoordinateAndTriangle {


    /**
     * Multiplier from radians to degrees; for example acos(0) = π/2 becomes 90.
     */
    private static double pi180 = 180 / Math.PI;

    public static double getAngle(float xs, float ys, float x1, float y1,
                                  float xe, float ye) {


        // Result lies in 0 to 180; start (0,0) with (1,0) and (0,1) gives cosine 0 and so 90
        // degrees. If the start point coincides with either other point, the zero-length side
        // turns the cosine into NaN.
        return Math.acos(getCos(xs, ys, x1, y1, xe, ye)) * pi180;
    }

    private static double getCos(float xs, float ys, float x1, float y1,
                                 float xe, float ye) {


        float geometrical_form_xs_x1 = (float) getLength(xs, ys, x1, y1),

        geometrical_form_xs_xe = (float) getLength(xs, ys, xe, ye),

        geometrical_form_x1_xe = (float) getLength(x1, y1, xe, ye);


        // law of cosines, angle at the start point
        return (float) ((Math.pow(geometrical_form_xs_x1, 2)

                + Math.pow(geometrical_form_xs_xe, 2)

                - Math.pow(geometrical_form_x1_xe, 2)) / (2

                * geometrical_form_xs_x1 * geometrical_form_xs_xe));

    }

    public static double getLength(float xs, float ys, float x1, float y1) {

        float x = Math.abs(x1 - xs);
        float y = Math.abs(y1 - ys);
        // Euclidean distance, for example (0,0) to (3,4) gives 5; the sum of squares is narrowed
        // to float before the square root.
        return Math.sqrt((float) (Math.pow(x, 2) + Math.pow(y, 2)));
    }

}
