/*
 * Defines a binder callback that delivers a BlockParcel result and a request string across
 * processes. A receiving side subclasses the nested Stub, which registers itself under the
 * interface descriptor. For callers, asInterface returns either that same local object or a
 * RemoteCallBackProxy around a remote binder. onTransact unpacks incoming transaction 1 into an
 * onComplete call.
 */
package com.evrino.client.httpservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteCallBack extends IInterface {
	void onComplete(BlockParcel resultData, String reqData) throws RemoteException;

	public abstract class Stub extends Binder implements
			IRemoteCallBack
	{
		public Stub()
		{
			this.attachInterface(this,
					"com.evrino.client.httpservice.aidl.IRemoteCallBack");
		}

		public static IRemoteCallBack asInterface(IBinder binder)
		{
			if(null == binder)
			{
				return null;
			}
			// queryLocalInterface finds an object only when the binder lives in this process and
			// was attached with this descriptor; otherwise calls go through the proxy.
			IInterface iInter = binder
					.queryLocalInterface("com.evrino.client.httpservice.aidl.IRemoteCallBack");

			if(null != iInter
					&& iInter instanceof IRemoteCallBack)
			{
				return (IRemoteCallBack) iInter;
			}
			else
			{
				return new RemoteCallBackProxy(binder);
			}
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException
		{
			switch(code)
			{
				case INTERFACE_TRANSACTION:
					reply.writeString("com.evrino.client.httpservice.aidl.IRemoteCallBack");
					return true;

				case 1: {
					data.enforceInterface("com.evrino.client.httpservice.aidl.IRemoteCallBack");
					BlockParcel resultData;
					// A leading int says whether a BlockParcel follows; zero means the result is
					// null and nothing is read for it, so the request string is the next value.
					if (0 != data.readInt()) {
						resultData = (BlockParcel) BlockParcel.CREATOR.createFromParcel(data);
					} else {
						resultData = null;
					}
					String reqData = data.readString();
					onComplete(resultData, reqData);
					reply.writeNoException();
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}
