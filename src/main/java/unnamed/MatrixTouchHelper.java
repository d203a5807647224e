package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;

/**
 * Maps chart values to pixels through the value, viewport and offset matrices, in that order.
 * pixelToValue applies the inverses in reverse order.
 */
public class MatrixTouchHelper {

    /** maps chart values into the content area */
    public Matrix valueMatrix = new Matrix();

    /** moves the content area to its place in the view */
    public Matrix offsetMatrix = new Matrix();

    /** temporary buffer used for generating points */
    public float[] pointsBuffer = new float[1];

    /** temporary buffer used for matrix calculations */
    public Matrix inverseMatrix = new Matrix();

    /** temporary buffer for a single point */
    public float[] pointBuffer = new float[2];

    /** viewport whose matrix is applied between the value and the offset matrix */
    public ZoomController viewPortHandler;

    public MatrixTouchHelper(ZoomController viewPortHandler) {
        new Matrix();
        this.viewPortHandler = viewPortHandler;
    }

    /**
     * Transforms the entries from min on into a float array containing the x and y values
     * transformed with all matrices. The y values are scaled by phaseY.
     *
     * @param data the data set holding the entries
     * @return the transformed points
     */
    public float[] generateTransformedValues(IDataSet data, float phaseX, float phaseY, int min, int max) {

        final int minx = min;
        // Point count is (int)((max - min) * phaseX) + 1, two floats each. min 10, max 14, phaseX
        // 1 gives 5 points (indexes 10 to 14, 10 floats); phaseX 0.5 gives 3 points (10 to 12).
        final int range = ((int) ((max - minx) * phaseX) + 1) * 2;

        // The buffer is reallocated only when its size changes. The returned array is overwritten
        // by the next call, so callers must not keep it.
        if (pointsBuffer.length != range) {
            pointsBuffer = new float[range];
        }

        float[] pts = pointsBuffer;

        for (int i = 0; i < range; i += 2) {
            Entry e = data.getEntryForIndex(i / 2 + minx);
            if (e != null) {
                pts[i] = e.f();
                pts[i + 1] = e.c() * phaseY;
            } else {
                // A missing entry is not skipped: (0, 0) still goes through the matrices and lands
                // on the pixel of the value origin.
                pts[i] = 0;
                pts[i + 1] = 0;
            }
        }

        getCombinedMatrix().mapPoints(pts);

        return pts;
    }

    /**
     * Transforms the give chart-values (x-value and y-value) into pixels.
     *
     * @param x x-value
     * @param y y-value
     */
    public PointD getPixelForValues(float x, float y) {
        // pointBuffer is shared with getValuesForPixel, so these conversions must not run
        // concurrently on one instance.
        pointBuffer[0] = x;
        pointBuffer[1] = y;

        valueToPixel(pointBuffer);

        // Taken from the PointD pool; BarHighlighter hands such points back with recycleInstance.
        return PointD.getInstance(pointBuffer[0], pointBuffer[1]);
    }

    /** buffer for the combined matrix */
    public Matrix matrixBuffer = new Matrix();

    /**
     * Returns the x and y values in the chart at the given touch point (encapsulated in a PointD). This method transforms
     * pixel coordinates to coordinates / values in the chart. This is the opposite
     * method to getPixelForValues(...).
     *
     * @param x
     * @param y
     * @return
     */
    public PointD getValuesForPixel(float x, float y) {
        PointD bufferPointD = PointD.getInstance(0, 0);
        getValuesForPixel(x, y, bufferPointD);
        return bufferPointD;
    }

    /**
     * Returns the x and y values in the chart at the given touch point
     * (encapsulated in a PointD). This method transforms pixel coordinates to
     * coordinates / values in the chart. This is the opposite method to
     * getPixelForValues(...).
     *
     * @param x
     * @param y
     * @param outputPoint the PointD instance that you want to reuse
     */
    public void getValuesForPixel(float x, float y, PointD outputPoint) {
        float[] pts = pointBuffer;
        pts[0] = x;
        pts[1] = y;

        pixelToValue(pts);

        outputPoint.x = pts[0];
        outputPoint.y = pts[1];
    }

    /** combines the value, viewport and offset matrices into one */
    public Matrix getCombinedMatrix() {

        // postConcat applies each matrix after the ones already set, giving value, then viewport,
        // then offset, the same order as valueToPixel. Matrix products do not commute, so this
        // order must not change.
        matrixBuffer.set(valueMatrix);
        matrixBuffer.postConcat(viewPortHandler.matrix);
        matrixBuffer.postConcat(offsetMatrix);

        return matrixBuffer;
    }

    /**
     * Transforms the given points array from pixels into values.
     *
     * @param pts
     */
    public void pixelToValue(float[] pts) {

        Matrix tmp = inverseMatrix;
        tmp.reset();

        // invert all matrixes to convert back to the original value
        offsetMatrix.invert(tmp);
        tmp.mapPoints(pts);

        viewPortHandler.getMatrix().invert(tmp);
        tmp.mapPoints(pts);

        valueMatrix.invert(tmp);
        tmp.mapPoints(pts);
    }

    /**
     * Transforms the given points array from values into pixels.
     *
     * @param pts
     */
    public void valueToPixel(float[] pts) {

        valueMatrix.mapPoints(pts);
        viewPortHandler.getMatrix().mapPoints(pts);
        offsetMatrix.mapPoints(pts);

    }

    /**
     * Prepares the matrix that moves the content area into place. When inverted,
     * the y-axis is flipped.
     *
     * @param inverted
     */
    public void prepareMatrixOffset(boolean inverted) {

        offsetMatrix.reset();

        if (!inverted) {
            // Moves the origin to the left edge and to the bottom of the content area (view height
            // minus bottom gap); the value matrix has already negated y.
            offsetMatrix.postTranslate(viewPortHandler.getLeft(),
                    viewPortHandler.getViewHeight() - viewPortHandler.getBottomGap());
        } else {
            // Translating by -top and then flipping y puts value y 0 on the top edge: with top 10,
            // y 0 becomes -10, then 10. Combined with the negative scale in the value matrix,
            // larger values move down.
            offsetMatrix.setTranslate(viewPortHandler.getLeft(), -viewPortHandler.getTop());
            offsetMatrix.postScale(1.0f, -1.0f);
        }
    }

    public void prepareMatrixValue(float xChartMin, float deltaX, float deltaY, float yChartMin) {

        // For example, a bound width of 300 over deltaX 10 gives 30 pixels per unit.
        float scaleX = viewPortHandler.getBoundWidth() / deltaX;
        float scaleY = viewPortHandler.getBoundHeight() / deltaY;

        // A positive width over a delta of 0 is infinite; using 0 collapses all points onto the
        // origin instead of producing infinite coordinates.
        if (Float.isInfinite(scaleX)) {
            scaleX = 0f;
        }

        if (Float.isInfinite(scaleY)) {
            scaleY = 0f;
        }

        valueMatrix.reset();
        // Translating before scaling places (xChartMin, yChartMin) at the origin. Y is scaled
        // negatively because pixel y grows downward.
        valueMatrix.postTranslate(-xChartMin, -yChartMin);
        valueMatrix.postScale(scaleX, -scaleY);
    }

    // MATRIX UTILITY METHODS

    /**
     * Scales the top and bottom of the given bounds by phaseY and transforms
     * them with all matrices.
     *
     * @param bounds
     * @param phaseY
     */
    public void transformRectVertical(RectF bounds, float phaseY) {
        // Scaling happens in value space before mapping, so a phaseY of 0 collapses the rect onto
        // value 0.
        bounds.top *= phaseY;
        bounds.bottom *= phaseY;

        valueMatrix.mapRect(bounds);

        viewPortHandler.getMatrix().mapRect(bounds);

        offsetMatrix.mapRect(bounds);
    }

    /**
     * Scales the left and right of the given bounds by phaseX and transforms
     * them with all matrices.
     *
     * @param bounds
     * @param phaseX
     */
    public void transformRectHorizontal(RectF bounds, float phaseX) {
        // Scaling happens in value space before mapping, so a phaseX of 0 collapses the rect onto
        // value 0.
        bounds.left *= phaseX;
        bounds.right *= phaseX;

        valueMatrix.mapRect(bounds);

        viewPortHandler.getMatrix().mapRect(bounds);

        offsetMatrix.mapRect(bounds);
    }

    /**
     * Transforms the given bounds with all matrices.
     *
     * @param bounds
     */
    public void transformRect(RectF bounds) {
        valueMatrix.mapRect(bounds);

        viewPortHandler.getMatrix().mapRect(bounds);

        offsetMatrix.mapRect(bounds);
    }

    /**
     * Transforms the given path with all matrices.
     *
     * @param path
     */
    public void transformPath(Path path) {
        path.transform(valueMatrix);
        path.transform(viewPortHandler.getMatrix());
        path.transform(offsetMatrix);
    }
}
