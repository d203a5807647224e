package unnamed;

/**
 * Request carrying a width, height and bounds on top of the named request.
 */
public class DimensionedRequest extends NamedRequest {

    public int width;
    public int height;
    public Rectangle bounds;

    /**
     * Creates a dimensioned request instance.
     *
     * @param width         The width.
     * @param height        The height.
     * @param bounds        The bounds.
     * @param correlationId The correlation ID.
     */
    public DimensionedRequest(int width, int height, Rectangle bounds,
                              String correlationId) {
        super(false, correlationId);

        this.width = width;
        this.height = height;
        // Copies bounds so later changes to the caller's rectangle do not reach this request.
        // getBounds still returns the stored copy itself.
        this.bounds = new Rectangle(bounds);
    }

    /**
     * Gets bounds.
     *
     * @return The bounds.
     */
    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Gets width.
     *
     * @return The width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets height.
     *
     * @return The height.
     */
    public int getHeight() {
        return height;
    }
}
