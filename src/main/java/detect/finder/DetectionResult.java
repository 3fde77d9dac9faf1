/*
 * Holds, in final fields, the grid the finder searched, possibly a reversed copy, and the
 * eight-slot point arrays found in that grid.
 */
package detect.finder;

import imaging.Point;
import bitmap.BitGrid;

import java.util.List;

public final class DetectionResult {
    private final BitGrid matrix;
    private final List<Point[]> points;
    
    public DetectionResult(BitGrid matrix, List<Point[]> points) {
        this.matrix = matrix;
        this.points = points;
    }
    
    public BitGrid getMatrix() {
        return this.matrix;
    }
    
    public List<Point[]> getPoints() {
        return this.points;
    }
}
