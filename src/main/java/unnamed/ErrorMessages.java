package unnamed;

import com.norraren.main.R;

/**
 * String resource ids of the error texts and the relative-time words that processors and
 * formatters read through AppSessionManager.getStringRes.
 */
public final class ErrorMessages {
    public static final int errorTitle = R.string.errorTitle;
    public static final int errorMessage = R.string.errorMessage;
    public static final int requestErrorTitle = R.string.requestErrorTitle;
    public static final int requestErrorMessage = R.string.requestErrorMessage;
    public static final int a_d_ago = R.string.a_d_ago;
    public static final int a_min_ago = R.string.a_min_ago;
    public static final int an_hr_ago = R.string.an_hr_ago;
    public static final int hrs_ago = R.string.hrs_ago;
    public static final int mins_ago = R.string.mins_ago;
    public static final int million = R.string.million;
}
