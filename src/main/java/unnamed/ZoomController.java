package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * Holds the matrix state for zooming and panning content and keeps it
 * within the configured scale and overscroll limits.
 */
public class ZoomController {
    public final Matrix matrix = new Matrix();
    /**
     * content bounds inside the view
     */
    public RectF bounds = new RectF();
    public float viewWidth = 0f;
    public float viewHeight = 0f;
    public float minScaleY = 1f;
    public float maxScaleY = Float.MAX_VALUE;
    public float minScaleX = 1f;
    public float maxScaleX = Float.MAX_VALUE;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float translateX = 0f;
    public float translateY = 0f;
    public float overscrollX = 0f;
    public float overscrollY = 0f;

    /** Cache - Vars used for internal calculations */
    public Matrix tempMatrix = new Matrix();
    public final float[] matrixValues = new float[9];

    /**
     * Clamps the given matrix's scale to the min/max limits and its
     * translation to the content bounds plus/minus overscroll.
     */
    public void clampMatrix(Matrix matrix, RectF bounds) {

        matrix.getValues(matrixValues);

        float curTransX = matrixValues[Matrix.MTRANS_X];
        float curScaleX = matrixValues[Matrix.MSCALE_X];
        float curTransY = matrixValues[Matrix.MTRANS_Y];
        float curScaleY = matrixValues[Matrix.MSCALE_Y];

        // The max is applied last, so if a minimum exceeds the maximum the maximum wins: min 2,
        // max 1.5 gives 1.5.
        scaleX = Math.min(Math.max(minScaleX, curScaleX), maxScaleX);
        scaleY = Math.min(Math.max(minScaleY, curScaleY), maxScaleY);

        // With null bounds both sizes stay 0, so translation may only move within plus or minus
        // the overscroll.
        float width = 0f;
        float height = 0f;
        if (bounds != null) {
            width = bounds.width();
            height = bounds.height();
        }

        // X translation range is [-width*(scaleX-1) - overscrollX, overscrollX]. Example: width
        // 100, scale 2, overscroll 10 gives [-110, 10].
        translateX = Math.min(Math.max(curTransX, -width * (scaleX - 1f) - overscrollX), overscrollX);
        // Y range runs the other way, [-overscrollY, height*(scaleY-1) + overscrollY]. Example:
        // height 100, scale 2, overscroll 10 gives [-10, 110].
        translateY = Math.max(Math.min(curTransY, height * (scaleY - 1f) + overscrollY), -overscrollY);

        // Only the scale and translation entries are overwritten; skew and perspective keep the
        // values read above.
        matrixValues[Matrix.MTRANS_X] = translateX;
        matrixValues[Matrix.MSCALE_X] = scaleX;
        matrixValues[Matrix.MTRANS_Y] = translateY;
        matrixValues[Matrix.MSCALE_Y] = scaleY;

        matrix.setValues(matrixValues);
    }

    /**
     * Returns difference between the bottom of content and viewport
     */
    public float getBottomGap() {
        // Because setBounds stores bottom as viewHeight minus the offset, this gives back the
        // bottom offset passed there.
        return viewHeight - bounds.bottom;
    }

    /**
     * Returns the left bound of the content
     */
    public float getLeft() {
        return bounds.left;
    }

    /**
     * Returns difference between the right of content and viewport
     */
    public float getRightGap() {
        return viewWidth - bounds.right;
    }

    /**
     * Returns the top bound of the content
     */
    public float getTop() {
        return bounds.top;
    }

    /**
     * Clamps the given matrix, stores it as the current matrix and copies
     * the result back into it.
     *
     * @param currentMatrix - matrix to apply
     * @return the clamped matrix
     */
    public Matrix applyMatrix(Matrix currentMatrix, View view, boolean withRefresh) {
        // The clamped result lands in both this.matrix and the caller's matrix, so the two hold
        // the same values afterwards.
        matrix.set(currentMatrix);
        clampMatrix(matrix, bounds);
        if (withRefresh)
            view.invalidate();
        currentMatrix.set(matrix);
        return currentMatrix;
    }

    /**
     * Sets current bounds of content from offsets to each side of the view.
     *
     * @param left   - left offset of the content
     * @param top    - top offset of the content
     * @param right  - right offset of the content
     * @param bottom - bottom offset of the content
     */
    public void setBounds(float left, float top, float right, float bottom) {
        // Right and bottom are offsets from the far edges. Example: viewWidth 400 and right 20
        // store bounds.right 380.
        bounds.set(left, top, viewWidth - right, viewHeight - bottom);
    }

    /**
     * Set dimensions of viewport size, keeping the current offsets
     *
     * @param width  - new view's width
     * @param height - new view's height
     */
    public void setViewSize(float width, float height) {
        // Offsets must be read before the size changes so they stay fixed to the new edges.
        // Example: width 400, right 380 is gap 20; at width 500 right becomes 480.
        float curLeft = getLeft();
        float curTop = getTop();
        float curRight = getRightGap();
        float curBottom = getBottomGap();

        viewHeight = height;
        viewWidth = width;
        setBounds(curLeft, curTop, curRight, curBottom);
    }

    /**
     * Sets maximum of horizontal overscroll
     *
     * @param scroll - value converted by tb1.e
     */
    public void setHorizontalOverscroll(float scroll) {
        overscrollX = tb1.e(scroll);
    }

    /**
     * Set maximum of vertical overscroll
     *
     * @param scroll - value converted by tb1.e
     */
    public void setVerticalOverscroll(float scroll) {
        overscrollY = tb1.e(scroll);
    }

    /**
     * Sets the maximum horizontal zoom possible
     *
     * @param maxZoom - the new maximum zoom possible, 0 for no limit.
     */
    public void setMaxScaleX(float maxZoom) {
        // Zero means no limit; negative values are stored as given.
        if (maxZoom == 0)
            maxZoom = Float.MAX_VALUE;
        this.maxScaleX = maxZoom;
        // Re-clamps the stored matrix so the new limit takes effect at once; no view is
        // invalidated here.
        clampMatrix(matrix, bounds);
    }

    /**
     * Set the maximum vertical zoom possible
     *
     * @param maxZoom - the new maximum zoom possible, 0 for no limit.
     */
    public void setMaxScaleY(float maxZoom) {
        if (maxZoom == 0)
            maxZoom = Float.MAX_VALUE;
        this.maxScaleY = maxZoom;
        clampMatrix(matrix, bounds);
    }

    /**
     * Sets the minimum horizontal scale possible
     *
     * @param scale - new minimum value for horizontal scale transformations.
     */
    public void setMinScaleX(float scale) {
        // Minimum scale is floored at 1, so content can never be shrunk below its bounds.
        if (scale < 1f)
            scale = 1f;
        this.minScaleX = scale;
        clampMatrix(matrix, bounds);
    }

    /**
     * Set the minimum vertical scale possible
     *
     * @param scale - new minimum value for vertical scale transformations.
     */
    public void setMinScaleY(float scale) {
        if (scale < 1f)
            scale = 1f;
        this.minScaleY = scale;
        clampMatrix(matrix, bounds);
    }

    /**
     * Resets given matrix, provides it with this controller's current matrix
     * values and applies scaling to it.
     *
     * @param scaleX - the amount to scale horizontally
     * @param scaleY - the amount to scale vertically
     * @param x      - the amount to scale-pivot point horizontally
     * @param y      - the amount to scale-pivot point vertically
     * @param matrix - the dst matrix to apply transformations to
     */
    public void getScaledMatrix(float scaleX, float scaleY, float x, float y, Matrix matrix) {
        matrix.reset();
        matrix.set(this.matrix);
        matrix.postScale(scaleX, scaleY, x, y);
    }

    /**
     * Checks if the current horizontal scale of this is below the set maximum
     *
     * @return true if there's room horizontally to zoom in, false
     * otherwise.
     */
    public boolean canZoomInX() {
        // Compares the scale cached by the last clamp, not the live matrix.
        return scaleX < maxScaleX;
    }

    /**
     * Check if the current vertical scale of this is below the set maximum
     *
     * @return true if there's room vertically to zoom in, false otherwise.
     */
    public boolean canZoomInY() {
        return scaleY < maxScaleY;
    }

    /**
     * Check if the current horizontal scale of this is above the set minimum
     *
     * @return true if there's room horizontally to zoom out, false otherwise.
     */
    public boolean canZoomOutX() {
        return scaleX > minScaleX;
    }

    /**
     * Check if the current vertical scale of this is above the set minimum
     *
     * @return true if there's room vertically to zoom out, false otherwise.
     */
    public boolean canZoomOutY() {
        return scaleY > minScaleY;
    }

    /**
     * Copies the current matrix, translates it so the given point moves to
     * the content origin and applies it.
     *
     * @param point - point to pan to
     * @param view  - view to invalidate
     */
    public void panTo(float[] point, View view) {
        // Reuses the shared tempMatrix, so its contents are overwritten on every call.
        Matrix tempMatrix = this.tempMatrix;
        tempMatrix.reset();
        tempMatrix.set(matrix);
        // Moves the point onto the content's left and top edge. Example: x 150, left 20 gives dX
        // -130.
        float dX = -(point[0] - getLeft());
        float dY = -(point[1] - getTop());

        tempMatrix.postTranslate(dX, dY);

        applyMatrix(tempMatrix, view, true);
    }

    public float getBottomBound() {
        return bounds.bottom;
    }

    public float getBoundHeight() {
        return bounds.height();
    }

    public float getLeftBound() {
        return bounds.left;
    }

    public float getRightBound() {
        return bounds.right;
    }

    public float getTopBound() {
        return bounds.top;
    }

    public float getBoundWidth() {
        return bounds.width();
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public pb1 getCenter() {
        return pb1.c(bounds.centerX(), bounds.centerY());
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * Returns the live matrix; changes made through it bypass clamping until the next clamp.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getMinDimension() {
        return Math.min(bounds.width(), bounds.height());
    }

    public boolean hasNoOverscroll() {
        // Negative overscroll counts as none.
        return overscrollX <= 0f && overscrollY <= 0f;
    }

    /**
     * @return true if both axes are at their minimum scale
     */
    public boolean isAtMinScale() {
        return isMinScaleX() && isMinScaleY();
    }

    public boolean isAtBorder(float rightEdge, float bottomEdge) {
        return isHorizontalBorder(rightEdge) && isVerticalBorder(bottomEdge);
    }

    public boolean isBottomEdge(float height) {
        // Height is truncated to two decimals: 123.456 compares as 123.45.
        return bounds.bottom >= ((int) (height * 100)) / 100f;
    }

    public boolean isHorizontalBorder(float rightEdge) {
        // The same value is used as both the left and the right reference.
        return isLeftEdge(rightEdge) && isRightEdge(rightEdge);
    }

    public boolean isLeftEdge(float leftEdge) {
        // Allows one unit of tolerance.
        return bounds.left <= leftEdge + 1;
    }

    public boolean isMinScaleX() {
        // True only when scale is at or below the minimum and that minimum is not above 1, so any
        // minimum over 1 always gives false.
        return !(scaleX > minScaleX) && !(minScaleX > 1);
    }

    public boolean isMinScaleY() {
        return !(scaleY > minScaleY) && !(minScaleY > 1);
    }

    public boolean isRightEdge(float width) {
        // Width is truncated to two decimals, then one unit of tolerance is subtracted: 400.257
        // compares as 399.25.
        return bounds.right >= ((int) (width * 100)) / 100f - 1;
    }

    public boolean isTopEdge(float topEdge) {
        return bounds.top <= topEdge;
    }

    public boolean isVerticalBorder(float bottomEdge) {
        // The same value is used as both the top and the bottom reference.
        return isTopEdge(bottomEdge) && isBottomEdge(bottomEdge);
    }
}
