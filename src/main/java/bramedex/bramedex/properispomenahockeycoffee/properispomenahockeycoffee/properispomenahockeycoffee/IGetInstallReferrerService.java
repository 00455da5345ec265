/*
 * Client-side binder interface for a remote service that takes and returns a Bundle.
 * Stub.asInterface turns an IBinder into a usable object. It hands back the local implementation
 * when the binder lives in this process and otherwise wraps the binder in Proxy. Proxy.request
 * marshals the argument, sends transaction code 1 and unmarshals the reply, so both sides must
 * agree on the descriptor string, the code and the flag-then-Bundle layout.
 */
package bramedex.bramedex.properispomenahockeycoffee.properispomenahockeycoffee.properispomenahockeycoffee;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetInstallReferrerService extends IInterface {
    Bundle request(Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements IGetInstallReferrerService {
        /**
         * Returns null for a null binder; queryLocalInterface matches on the same descriptor that
         * Proxy writes as its interface token.
         */
        public static IGetInstallReferrerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                return iInterface != null && iInterface instanceof IGetInstallReferrerService ? (IGetInstallReferrerService) iInterface : new Proxy(binder);
            }
        }

        public static class Proxy implements IGetInstallReferrerService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public Bundle request(Bundle params) throws RemoteException {
                Bundle result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    // An int flag of 1 or 0 tells the receiver whether a Bundle follows, so a null
                    // params is sent as just 0.
                    if (params != null) {
                        data.writeInt(1);
                        params.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply before the result
                    // flag is read.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = (Bundle) Bundle.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    // Both pooled parcels are returned in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
