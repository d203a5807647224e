/*
 * A JsonWriter that hands out itself as every sub-writer, so nested values go to the same output
 * stream. writeValue encodes each value through this writer.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class VisitingJsonWriter extends JsonWriter {

    public VisitingJsonWriter(OutputStream out) {
        super(out);
    }

    @Override
    public VisitingJsonWriter getVisitingSubWriter() {
        return this;
    }

    @Override
    public JsonWriter getSubWriter() {
        return this;
    }

    @Override
    public void writeValue(JsonValue value, boolean cloaked) throws IOException {
        value.toEncodable().encode(this, cloaked);
    }
}
