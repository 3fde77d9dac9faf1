/*
 * Scans a bit grid for two bar patterns with fixed relative run widths and returns the corner
 * points of each hit. detect runs findPatternRows on the grid and, if that finds nothing, on a
 * reversed copy. findPatternSet runs findEdgePoints once per pattern and scatters both four-point
 * results into one eight-slot array. findEdgePoints finds a matching row with scanRuns and tracks
 * it downward, and scanRuns accepts runs that scoreRuns rates below ERROR_LIMIT_LOW.
 */
package detect.finder;

import com.google.zxing.NotFoundException;

import imaging.HintKey;
import imaging.ImageSource;
import imaging.Point;
import bitmap.BitGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FinderLocator {

    /**
     * Slot map for the first pattern: its top start and end go to slots 0 and 4, its bottom start
     * and end to slots 1 and 5.
     */
    private static final int[] LEFT_SLOTS  = {0, 4, 1, 5};
    /**
     * The second pattern's top start and end go to slots 6 and 2 and its bottom ones to 7 and 3,
     * so slots 0 to 3 hold the outer corners of the pair.
     */
    private static final int[] RIGHT_SLOTS = {6, 2, 7, 3};
    private static final int   MIN_STATES  = 8;
    private static final int   UNIT_SCALE  = 1 << 8;
    private static final int   ERROR_LIMIT_LOW = 107;
    private static final int   ERROR_LIMIT_HIGH = 204;
    private static final int EDGE_RUN_COUNT = 3;
    private static final int ROW_STEP = 5;
    /**
     * The 27th missed row in a row ends the downward tracking in findEdgePoints.
     */
    private static final int MAX_MISSES = 25;
    private static final int NEAR_DISTANCE = 5;
    private static final int MIN_SPAN = 10;

    /**
     * Relative run widths, alternating set and unset and starting with set, summing to 17 units;
     * SECOND_PATTERN uses the same colour order and sums to 18.
     */
    private static final int[] FIRST_PATTERN =
            {MIN_STATES, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] SECOND_PATTERN =
            {7, 1, 1, 3, 1, 1, 1, 2, 1};

    private FinderLocator() {
    }

    private static void scatterPoints(Point[] target, Point[] source, int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            target[indices[i]] = source[i];
        }
    }

    /**
     * reverseOrientation is applied to a clone, not to the grid taken from image, and the result
     * carries whichever grid the points refer to.
     */
    public static DetectionResult detect(ImageSource image, Map<HintKey, ?> hints, boolean multi) throws NotFoundException {
        BitGrid initialMatrix = image.getMatrix();
        List<Point[]> points = findPatternRows(multi, initialMatrix);
        BitGrid usedMatrix = initialMatrix;

        if (points.isEmpty()) {
            usedMatrix = usedMatrix.clone();
            usedMatrix.reverseOrientation();
            points = findPatternRows(multi, usedMatrix);
        }
        return new DetectionResult(usedMatrix, points);
    }

    /**
     * Single mode stops at the first hit. In multi mode each hit moves the start to the top end of
     * the second pattern, or of the first, so the next call looks further right on that row; one
     * of the two is set because findEdgePoints fills or clears all four points together.
     */
    private static List<Point[]> findPatternRows(boolean multi, BitGrid initialMatrix) {
        boolean foundInRow = false;
        int startX = 0;
        List<Point[]> points = new ArrayList<>();
        int row = 0;
        while (row < initialMatrix.getHeight()) {
            Point[] result = findPatternSet(initialMatrix, row, startX);

            if (result[0] != null || result[3] != null) {
                points.add(result);
                if (multi) {
                    if (result[2] != null) {
                        startX = (int) result[2].getX();
                        row = (int) result[2].getY();
                    } else {
                        startX = (int) result[4].getX();
                        row = (int) result[4].getY();
                    }
                    foundInRow = true;
                } else {
                    break;
                }
            } else if (foundInRow) {
                // Skip below everything found so far and rescan from the left edge
                int maxY = row;
                for (Point[] r : points) {
                    if (r[1] != null) {
                        maxY = Math.max(maxY, (int) r[1].getY());
                    }
                    if (r[3] != null) {
                        maxY = Math.max(maxY, (int) r[3].getY());
                    }
                }
                // Resume ROW_STEP rows below the lowest bottom corner found so far, e.g. hits
                // ending at y 120 resume at y 125, scanning again from x 0.
                row = maxY + ROW_STEP;
                startX = 0;
                foundInRow = false;
            } else {
                break;
            }
        }
        return points;
    }

    /**
     * runLengths must be as long as targetRunLengths. Returns the start x of the matched runs and
     * the x that ends them, or null.
     */
    private static int[] scanRuns(BitGrid grid, int startX, int y, int width, boolean isWhite, int[] targetRunLengths, int[] runLengths) {
        Arrays.fill(runLengths, 0, runLengths.length, 0);

        int runCount = targetRunLengths.length;
        int skippedPixels = 0;

        // Back up over a few set pixels left of the start
        while (grid.get(startX, y) && startX > 0 && skippedPixels++ < EDGE_RUN_COUNT) {
            startX--;
        }

        int runIndex = 0;
        int runStart = startX;
        int x = startX;
        for (; x < width; x++) {
            if (grid.get(x, y) ^ isWhite) {
                runLengths[runIndex]++;
                continue;
            }
            // The window is scored only at a colour change after the last run; the returned end is
            // the first pixel past that run.
            if (runIndex == runCount - 1) {
                if (scoreRuns(runLengths, targetRunLengths, ERROR_LIMIT_HIGH) < ERROR_LIMIT_LOW) {
                    return new int[]{runStart, x};
                }
                // Drop the first two runs and keep matching
                runStart += runLengths[0] + runLengths[1];
                // Dropping two runs keeps the colour order, and the run just ended now sits third
                // from last.
                System.arraycopy(runLengths, 2, runLengths, 0, runCount - 2);
                runLengths[runCount - 2] = 0;
                runLengths[runCount - 1] = 0;
                runIndex--;
            } else {
                runIndex++;
            }
            runLengths[runIndex] = 1;
            isWhite = !isWhite;
        }
        if (runIndex == runCount - 1 && scoreRuns(runLengths, targetRunLengths, ERROR_LIMIT_HIGH) < ERROR_LIMIT_LOW) {
            return new int[]{runStart, x - 1};
        }

        return null;
    }

    /**
     * Returns top start, top end, bottom start and bottom end, or four nulls when nothing matched
     * or the match spans fewer than MIN_SPAN rows.
     */
    private static Point[] findEdgePoints(BitGrid grid, int height, int width, int vertStartY, int horizStartX, int[] targetRunLengths) {
        boolean success = false;
        Point[] result = new Point[4];
        int[] readRunLengths = new int[targetRunLengths.length];
        int y = vertStartY;
        while (y < height) {
            int[] start = scanRuns(grid, horizStartX, y, width, false, targetRunLengths, readRunLengths);
            if (start == null) {
                y += ROW_STEP;
                continue;
            }
            // Move up to the first row that still matches
            while (y > 0) {
                int[] okay = scanRuns(grid, horizStartX, --y, width, false, targetRunLengths, readRunLengths);
                if (okay == null) {
                    y++;
                    break;
                }
                start = okay;
            }
            result[0] = new Point(start[0], y);
            result[1] = new Point(start[1], y);
            success = true;
            break;
        }
        int stopY = y + 1;
        int misses = 0;
        if (success) {
            int[] centerLine = new int[]{(int) result[0].getX(), (int) result[1].getX()};
            for (; stopY < height; stopY++) {
                int[] start = scanRuns(grid, centerLine[0], stopY, width, false, targetRunLengths, readRunLengths);
                if (start != null &&
                        Math.abs(centerLine[0] - start[0]) < NEAR_DISTANCE &&
                        Math.abs(centerLine[1] - start[1]) < NEAR_DISTANCE) {
                    centerLine = start;
                    misses = 0;
                } else if (misses <= MAX_MISSES) {
                    misses++;
                } else {
                    break;
                }
            }
            // Back up to the last accepted row: a last match at y 100, then 26 tolerated misses
            // and a breaking 27th, leaves stopY 127, and 127 - 27 = 100.
            stopY -= misses + 1;
            result[2] = new Point((float) centerLine[0], (float) stopY);
            result[3] = new Point((float) centerLine[1], (float) stopY);
        }
        // Too short to be a real pattern
        if (stopY - y < MIN_SPAN) {
            for (int i = 0; i < 4; i++) {
                result[i] = null;
            }
        }
        return result;
    }

    /**
     * The second search starts at the top end of the first pattern when that was found, otherwise
     * at the same row and column; slots of a pattern not found stay null.
     */
    private static Point[] findPatternSet(BitGrid image, int row, int column) {
        int height = image.getHeight();
        int width = image.getWidth();
        Point[] result = new Point[MIN_STATES];

        Point[] newResult = findEdgePoints(image, height, width, row, column, FIRST_PATTERN);
        scatterPoints(result, newResult, LEFT_SLOTS);

        if (result[4] != null) {
            column = (int) result[4].getX();
            row = (int) result[4].getY();
        }

        newResult = findEdgePoints(image, height, width, row, column, SECOND_PATTERN);
        scatterPoints(result, newResult, RIGHT_SLOTS);

        return result;
    }

    /**
     * Fixed point with 8 fractional bits: unitBarWidth is pixels per pattern unit times 256. For
     * runs exactly twice FIRST_PATTERN, the total is 34, unitBarWidth = 34*256/17 = 512 and maxVar
     * = 204*512>>8 = 408, and every error is 0, so the score is 0.
     */
    private static int scoreRuns(int[] counters, int[] scaledPattern, int maxIndividualVariance) {
        int numCounters = counters.length;
        int firstTotal = 0;
        int secondTotal = 0;
        for (int x = 0; x < numCounters; x++) {
            firstTotal += counters[x];
            secondTotal += scaledPattern[x];
        }
        if (firstTotal < secondTotal) {
            return Integer.MAX_VALUE;
        }

        int unitBarWidth = (firstTotal << 8) / secondTotal;
        int maxVar = (maxIndividualVariance * unitBarWidth) >> 8;

        int totalVariance = 0;
        for (int x = 0; x < numCounters; x++) {
            int scaled = counters[x] << 8;
            int err = (scaled > scaledPattern[x] * unitBarWidth)
                    ? scaled - (scaledPattern[x] * unitBarWidth)
                    : (scaledPattern[x] * unitBarWidth) - scaled;
            // One bad run rejects at once: if one unit run in that example is 4 pixels, the total
            // is 36, unitBarWidth 542, maxVar 431, and its error 1024 - 542 = 482 is too large.
            if (err > maxVar) {
                return Integer.MAX_VALUE;
            }
            totalVariance += err;
        }
        return totalVariance / firstTotal;
    }

}
