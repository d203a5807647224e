/*
 * Mutable float point served from a shared ObjectPool created with 256 and a replenish percentage
 * of 0.5. obtain takes an instance from the pool and sets its coordinates, and recycle hands it
 * back. A point should not be used after it is recycled, because the pool can return the same
 * object from a later obtain.
 */
package unnamed;

public final class PooledPointF extends ObjectPool.Poolable {
    public float x = 0;
    public float y = 0;

    public PooledPointF() {
    }

    /**
     * Gives the pool a new zeroed point whenever it needs to create one.
     */
    @Override
    public ObjectPool.Poolable instantiate() {
        return new PooledPointF(0, 0);
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (this == other) {
            return true;
        }

        if (other instanceof PooledPointF) {
            PooledPointF p = (PooledPointF) other;
            return x == p.x && y == p.y;
        }

        return false;
    }

    public int hashCode() {
        // XORs the raw bits of x and y. For example, (1, 1) hashes to 0 because both bit patterns
        // are equal.
        return Float.floatToIntBits(x) ^ Float.floatToIntBits(y);
    }

    public String toString() {
        return x + "x" + y;
    }

    public static ObjectPool<PooledPointF> POOL = ObjectPool.create(256, new PooledPointF(0, 0));

    static {
        POOL.setReplenishPercentage(0.5f);
    }

    /**
     * The pooled instance may still hold coordinates from earlier use, so both fields are always
     * overwritten here.
     */
    public static PooledPointF obtain(float x, float y) {
        PooledPointF pts = POOL.get();
        pts.x = x;
        pts.y = y;
        return pts;
    }

    public static void recycle(PooledPointF points) {
        POOL.recycle(points);
    }

    public PooledPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
