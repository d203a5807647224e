package unnamed;

/**
 * The fields are public and mutable. Changing one while the Pair is a key in a hash-based
 * collection changes its hash, and the key can no longer be found.
 */
public class Pair<F, S> {
    public F first;
    public S second;

    /**
     * Constructor for a Pair.
     *
     * @param first the first object in the Pair
     * @param second the second object in the pair
     */
    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
        /**
         * Checks for equality of the object
         * 
         * @param b the object to compare to
         * @return true if the objects are the same, false otherwise
         */
        public final boolean objectsEqual(Object a, Object b) {
            // Two nulls are equal, and a null never equals a non-null.
            return a == b || (a != null && a.equals(b));
        }

        /**
         * Compares this Pair to another object. If the object is a Pair, then
         * the first and second elements are individually compared for equality. Two
         * Pairs are equal iff their first elements are both equal and their second
         * elements are both equal.
         *
         * @param o the object to compare to
         * @return whether or not the object is equal to this Pair
         * @see Object#equals(Object)
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Pair)) {
                return false;
            }

            Pair p = (Pair) o;
            return objectsEqual(p.first, first) && objectsEqual(p.second, second);
        }

        /**
         * The hash of a pair is equal to the exclusive OR of the hashcodes of its
         * elements. Note that the hashcode of an object may be 0, so a Pair may
         * legitimately hash to 0.
         *
         * @return a hash for the Pair
         * @see Object#hashCode()
         */
        @Override
        public int hashCode() {
            // XOR ignores order, so Pair(a, b) and Pair(b, a) collide. Pair(x, x) always hashes to
            // 0.
            return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
        }

        @Override
        public String toString() {
            return "Pair{" + first + " " + second + "}";
        }
    }
