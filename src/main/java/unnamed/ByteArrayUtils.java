package unnamed;

/**
 * 可用于克隆字节数组.
 */
public final class ByteArrayUtils {

    /**
     * 克隆字节数组.
     *
     * @param srcBytes 源字节数组.
     * @return 克隆后的字节数组.
     */
    public static byte[] cloneBytes(byte[] srcBytes) {
        if (srcBytes == null) {
            // return zero-length array instead of {@code null}.
            return new byte[0];
        } else {
            // clone yields a new array of the same length, so writes to the result do not reach
            // srcBytes.
            return srcBytes.clone();
        }
    }

}
