package unnamed;

import com.norraren.main.R;

/**
 * String resource ids of the error texts that the helper and the processors report through
 * AppSessionManager.getStringRes.
 */
public final class ErrorMessages {
    public static final int errorTitle = R.string.errorTitle;
    public static final int errorMessage = R.string.errorMessage;
    public static final int requestErrorTitle = R.string.requestErrorTitle;
    public static final int requestErrorMessage = R.string.requestErrorMessage;
}
