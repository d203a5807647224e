package unnamed;

/**
 * Buttons of the login dialog that HuaweiAnalyticsHelper shows in place of the Google login path.
 */
public interface LoginDialogListener {
    void onPositiveButtonClicked(boolean isPasswordOnly);

    void onNegativeButtonClicked(boolean cabCustomErrorLayout);
}
