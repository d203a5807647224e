/*
 * Carries one call, checkEnvironment, across a Binder. Stub is the receiving side that a service
 * extends, and Proxy is the caller side that writes the request and reads the boolean back.
 * asInterface returns the object itself when the binder lives in this process and a Proxy
 * otherwise. Both sides use the same descriptor token and FIRST_CALL_TRANSACTION as the only
 * method code, so they must change together.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Java form of the IIsolatedService AIDL interface: boolean checkEnvironment().
 */
public interface IIsolatedService extends IInterface {
    boolean checkEnvironment() throws RemoteException;

    abstract class Stub extends Binder implements IIsolatedService {
        static final String DESCRIPTOR = "unnamed.IIsolatedService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIsolatedService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A local implementation is used directly with no parceling; a remote binder gets
            // wrapped in a Proxy.
            return local instanceof IIsolatedService ? (IIsolatedService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code goes to Binder's default handling.
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks that the caller wrote this descriptor's token before any work is done.
            data.enforceInterface(DESCRIPTOR);
            boolean result = checkEnvironment();
            reply.writeNoException();
            // The boolean travels as an int, 1 or 0, which the Proxy reads back with != 0.
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        static class Proxy implements IIsolatedService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean checkEnvironment() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows an exception the service side wrote, before the result is read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // The finally block returns both parcels to the pool, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
