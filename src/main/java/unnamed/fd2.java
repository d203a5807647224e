/*
 * Property reference whose b() forwards to the reflected property and whose d() passes itself to
 * ld2.c and returns itself. invoke reads the property from the receiver.
 */
package unnamed;

public abstract class fd2 extends PropertyReferenceImpl implements ce2 {

    public fd2(Object receiver, Class owner, String name, String signature, int flags) {

        super(receiver, owner, name, signature, flags);
    }

    @Override
    public ce2.a b() {

        return ((ce2) getReflected()).b();
    }

    @Override
    public zd2 d() {

        ld2.c(this);
        return this;
    }

    @Override
    public Object invoke(Object receiver) {

        return get(receiver);
    }
}
