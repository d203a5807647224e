package unnamed;

import android.util.Log;

import java.text.Normalizer;

/**
 * Logger for the lite SDK.
 *
 */
public final class LiteLogger {

    private static final String TAG_PREFIX = "LITE_SDK-";

    /**
     * @param isEnableLolLimit unused
     */
    public LiteLogger(boolean isEnableLolLimit) {
    }

    /**
     * Log a message with a throwable.
     *
     * @param logLevel the log level
     * @param tag      the tag
     * @param msg      the message
     * @param tr       the throwable to log
     */
    public void logWithThrowable(int logLevel, String tag, String msg, Throwable tr) {
        // The record header uses the prefixed tag, while Log.println receives the bare tag.
        LogEntry logRecord = buildRecord(logLevel, tag, msg, tr);
        Log.println(logLevel, tag, sanitize(logRecord.getHeader() + logRecord.getContent()));
    }

    public final LogEntry buildRecord(int logLevel, String tag, String msg, Throwable tr) {
        LogEntry logRecord = new LogEntry(logLevel, TAG_PREFIX + tag, true);
        logRecord.appendMessage(msg);
        logRecord.appendThrowable(tr);
        return logRecord;
    }

    /**
     * Null input gives an empty string. NFKC maps compatibility characters to their standard
     * forms, for example full-width letters to ASCII.
     */
    public final String sanitize(String msg) {
        String sanitizedMsg = "";
        if (msg != null) {
            // Converts the CharSequence to its Normalized form
            sanitizedMsg = Normalizer.normalize(msg, Normalizer.Form.NFKC);
            // Remove the literal "\n" and "\r" character sequences
            sanitizedMsg = sanitizedMsg.replace("\\n", "");
            sanitizedMsg = sanitizedMsg.replace("\\r", "");
        }
        return sanitizedMsg;
    }

    /**
     * Log a message without throwable.
     *
     * @param logLevel the log level
     * @param tag      the tag
     * @param msg      the message
     */
    public void log(int logLevel, String tag, String msg) {
        // Same as logWithThrowable, with no throwable attached.
        LogEntry logRecord = buildRecord(logLevel, tag,msg, null);
        Log.println(logLevel, tag, sanitize(logRecord.getHeader() + logRecord.getContent()));
    }

}
