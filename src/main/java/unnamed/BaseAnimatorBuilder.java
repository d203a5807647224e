/*
 * Self-typed builder base; alpha returns the concrete subclass for chaining.
 */
package unnamed;

public abstract class BaseAnimatorBuilder<T extends BaseAnimatorBuilder<T>> {

    public abstract T alpha(float value);

}
