/*
 * Builds the offset matrix that places chart values in the content area, mirrored horizontally
 * when inverted.
 */
package unnamed;

public class MirroredMatrixHandler extends MatrixTouchHelper {
    public MirroredMatrixHandler(ZoomController zoomController) {
        super(zoomController);
    }

    @Override
    public void prepareMatrixOffset(boolean inverted) {
        offsetMatrix.reset();

        if(!inverted) offsetMatrix.postTranslate(viewPortHandler.getOffsetLeft(),
                viewPortHandler.getChartHeight() - viewPortHandler.getOffsetBottom());
        else {
            // inverted: mirror along the x axis
            offsetMatrix.setTranslate(-(viewPortHandler.getChartWidth() - viewPortHandler.getOffsetRight()),
                    viewPortHandler.getChartHeight() - viewPortHandler.getOffsetBottom());

            // After the origin moves to minus the right content edge, scaling x by -1 makes x
            // start at that edge and grow leftward.
            offsetMatrix.postScale(-1.f, 1.f);
        }
    }
}
