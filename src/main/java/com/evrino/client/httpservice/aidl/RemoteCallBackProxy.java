/*
 * Sends IRemoteCallBack calls to a binder in another process. onComplete flattens its arguments
 * into a Parcel, runs transaction 1 synchronously and rethrows any exception the other side wrote
 * into the reply.
 */
package com.evrino.client.httpservice.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteCallBackProxy implements IRemoteCallBack {

	private IBinder remote;

	RemoteCallBackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void onComplete(BlockParcel resultData, String reqData) throws RemoteException {
		// Both parcels come from the pool and are recycled in finally, even when transact throws.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.evrino.client.httpservice.aidl.IRemoteCallBack");
			// Same order as the stub's case 1 reads: presence flag, parcel, then string.
			if (resultData != null) {
				data.writeInt(1);
				resultData.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			data.writeString(reqData);
			// Flags 0 makes this a blocking call that waits for the reply.
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
