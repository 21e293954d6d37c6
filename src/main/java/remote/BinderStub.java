/*
 * Base class for the receiving side of RemoteApi, combining Binder with that interface.
 */
package remote;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements RemoteApi, IInterface
{
    public static final int TRANSACTION_FIRST = 0;
}
