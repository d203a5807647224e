/*
 * Callback taking a result string, a Boolean flag and an error message.
 */
package unnamed;

public interface TaskCompleteListener {
    public void onTaskComplete(String resultString, Boolean willSudoKey, String errMsg);
}
