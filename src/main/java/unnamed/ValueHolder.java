/*
 * Serializable holder of one value of type T, read through the public field or getValue; the
 * no-argument constructor leaves the value null.
 */
package unnamed;

import java.io.Serializable;

public class ValueHolder<T> extends af implements Serializable {

    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }

    public ValueHolder() {}

}
