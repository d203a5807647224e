package unnamed;

/**
 * Carries a message and a numeric error code, both passed unchanged to mj1.
 */
public class ErrorCodeException2 extends mj1 {
    public ErrorCodeException2(String errMsg, int errCode) {
        super(errMsg, errCode);
    }
}
