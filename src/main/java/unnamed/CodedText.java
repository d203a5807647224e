package unnamed;

/**
 * Pairs an integer code with text; the fields are public, so the getters are not the only access.
 */
public class CodedText {

    public int code;
    public String text;

    /**
     * Creates a coded text instance.
     *
     * @param code The code.
     * @param text The text.
     */
    public CodedText(int code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * Gets the text.
     *
     * @return The text.
     */
    public String getText() {
        return text;
    }

    /**
     * Gets the code.
     *
     * @return The code.
     */
    public int getCode() {
        return code;
    }

}
