/*
 * Kotlin KCallable reference that stores a bound receiver, owner class, name and signature. Every
 * call goes to a reflected KCallable that the subclass's computeReflected builds lazily. call goes
 * through getReflectedOrThrow, which throws KotlinReflectionNotSupportedError when
 * computeReflected returns this same object. Without a receiver argument, the shared NO_RECEIVER
 * marker is stored.
 */
package unnamed;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;

import java.io.Serializable;

public abstract class ReflectiveCallable implements KCallable, Serializable {
    public static final Object NO_RECEIVER = NoReceiver.getInstance();
    /**
     * Transient, so it is null after deserialization and getReflected computes it again on first
     * use.
     */
    public transient KCallable reflected;
    public final Object receiver;
    public final String name;
    public final boolean isTopLevel;
    public final Class owner;
    public final String signature;

    public ReflectiveCallable() {
        this(NO_RECEIVER);
    }

    public ReflectiveCallable(Object receiver) {
        // Leaves owner, name and signature null, so getOwner returns null for callables built this
        // way.
        this(receiver, null, null, null, false);
    }

    public ReflectiveCallable(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    @Override
    public Object call(Object... args) {
        return getReflectedOrThrow().call(args);
    }

    public abstract KCallable computeReflected();

    // Computes the reflected callable once and caches it.
    public KCallable getReflected() {
        KCallable reflected = this.reflected;
        if (reflected == null) {
            reflected = computeReflected();
            this.reflected = reflected;
        }
        return reflected;
    }

    public Object getBoundReceiver() {
        return this.receiver;
    }

    public String getName() {
        return this.name;
    }

    public KDeclarationContainer getOwner() {
        Class cls = this.owner;
        if (cls == null) {
            return null;
        }
        // isTopLevel chooses between a Kotlin package and a Kotlin class view of the same owner
        // class.
        return this.isTopLevel ? Reflection.getOrCreateKotlinPackage(cls) : Reflection.getOrCreateKotlinClass(cls);
    }

    public KCallable getReflectedOrThrow() {
        KCallable reflected = getReflected();
        // A result identical to this object is refused, because calling it would send call
        // straight back here in endless recursion.
        if (reflected != this) {
            return reflected;
        }
        throw new KotlinReflectionNotSupportedError();
    }

    public String getSignature() {
        return this.signature;
    }

    /**
     * Singleton marker meaning the callable has no bound receiver, which keeps that case distinct
     * from a receiver that is null.
     */
    public static class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();

        public static NoReceiver getInstance() {
            return INSTANCE;
        }
    }
}
