/*
 * Base for property references. Equality and hashing depend on the owner, name and signature
 * inherited from ReflectiveCallable, and equality also depends on the bound receiver. A reference
 * compares equal to another KProperty when that property equals the reflected form. toString
 * defers to the reflected callable and falls back to a fixed description when getReflected returns
 * this object itself.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class PropertyReferenceImpl extends ReflectiveCallable implements KProperty {

    public PropertyReferenceImpl() {}

    public PropertyReferenceImpl(Object receiver, Class owner, String name, String signature, int flags) {
        // Only bit 0 of flags reaches the superclass as a boolean: flags 3 gives true and flags 2
        // gives false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof PropertyReferenceImpl) {
            ReflectiveCallable that = (PropertyReferenceImpl)other;
            // Two references match only if owner, name, signature and bound receiver all match,
            // with receivers compared null-tolerantly.
            return this.getOwner().equals(that.getOwner()) && this.getName().equals(that.getName()) && this.getSignature().equals(that.getSignature()) && Intrinsics.areEqual(this.getBoundReceiver(), that.getBoundReceiver());
        } else if (other instanceof KProperty) {
            // Defers to the other property's equals, applied to this reference's reflected form.
            return other.equals(this.getReflected());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Leaves out the bound receiver. Objects that are equal still share a hash, because equals
        // also requires the same owner, name and signature.
        return (this.getOwner().hashCode() * 31 + this.getName().hashCode()) * 31 + this.getSignature().hashCode();
    }

    @Override
    public KProperty getReflectedOrThrow() {
        return (KProperty)super.getReflectedOrThrow();
    }

    @Override
    public String toString() {
        KCallable reflected = this.getReflected();
        // When getReflected returns this object, no separate reflected form exists and the fixed
        // text is used.
        if (reflected != this) {
            return reflected.toString();
        } else {
            return "property " + this.getName() + " (Kotlin reflection is not available)";
        }
    }
}
