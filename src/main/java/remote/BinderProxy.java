/*
 * Client-side wrapper around an IBinder that sends a prepared parcel with a transaction code and
 * hands back the reply parcel. Any exception the remote side wrote into the reply is rethrown to
 * the caller.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderProxy implements RemoteApi, IInterface
{
    public final IBinder binder;

    public BinderProxy( IBinder binder ) { this.binder = binder; }

    @Override
    public final IBinder asBinder() { return this.binder; }

    // The outgoing parcel is always recycled; the reply is recycled only when the call fails
    public final Parcel transactForReply( Parcel outgoing, int code ) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            this.binder.transact( code, outgoing, reply, 0 );
            // readException throws if the remote side wrote an exception, which sends that case
            // into the catch block below.
            reply.readException();
        }
        catch ( RuntimeException | RemoteException runException )
        {
            reply.recycle();
            throw runException;
        }
        finally { outgoing.recycle(); }
        return reply;
    }
}
