package unnamed;

/**
 * Carries a message and a numeric error code, both passed unchanged to ErrorCodeException.
 */
public class ErrorCodeException2 extends ErrorCodeException {
    public ErrorCodeException2(String errMsg, int errCode) {
        super(errMsg, errCode);
    }
}
