/*
 * Gathers written characters into lineBuffer and empties the buffer at each newline, flush or
 * close. The newline itself is never stored, and the buffered text is not passed on anywhere.
 */
package unnamed;

import java.io.Writer;

/**
 * 按换行符将字符流切分为行，
 * 遇到换行、flush 或 close 时结束并清空当前行。
 */
public final class LineBufferedWriter extends Writer {

    public final String tag;
    public StringBuilder lineBuffer = new StringBuilder(128);

    public LineBufferedWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            // Only '\n' ends a line; a '\r' before it stays in the buffer until the line is
            // dropped.
            if (c == '\n') {
                flushLine();
            } else {
                lineBuffer.append(c);
            }
        }
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void close() {
        flushLine();
    }

    public final void flushLine() {
        if (lineBuffer.length() > 0) {
            lineBuffer.delete(0, lineBuffer.length());
        }
    }
}
