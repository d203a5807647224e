package unnamed;

public class DotSeparatedReader {

    public String input;
    /**
     * Start of the next token, or -1 once the last token has been returned.
     */
    public int position;

    /**
     * Creates a DotSeparatedReader instance.
     *
     * @param input The text to split at dots.
     */
    public DotSeparatedReader(String input) {
        this.input = input;
        this.position = 0;
    }

    /**
     * Has next?
     */
    public boolean hasNext() {
        return (position != -1);
    }

    /**
     * Return next token
     */
    public String next() {
        if (position == -1) {
            return null;
        }
        // Empty tokens are kept: "a..b" gives "a", "", "b" and "a." gives "a", "". An empty input
        // yields one empty token.
        int dot = input.indexOf('.', position);
        if (dot == -1) {
            String remainder = input.substring(position);
            position = -1;
            return remainder;
        }
        String token = input.substring(position, dot);
        position = dot + 1;
        return token;
    }
}
