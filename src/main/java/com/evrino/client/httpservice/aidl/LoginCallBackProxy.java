/*
 * Sends login callback calls to a remote IRemoteLoginCallBack binder by packing the arguments into
 * Parcels and transacting codes 1 and 2.
 */
package com.evrino.client.httpservice.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class LoginCallBackProxy implements IRemoteLoginCallBack {

	private IBinder remote;
	
	LoginCallBackProxy(IBinder remote){
		this.remote=remote;
	}
	
	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	@Override
	public void onLoginState(boolean isLogin, int loadAnim)
			throws RemoteException {
		
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		
		try {
			data.writeInterfaceToken("com.evrino.client.httpservice.aidl.IRemoteLoginCallBack");
			data.writeInt(isLogin?1:0);
			data.writeInt(loadAnim);
			// Flags 0 makes this a blocking call, and readException rethrows any exception the
			// receiving Stub reported; the finally block recycles both parcels either way.
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onLogin(String userId, String sessionId, boolean success,
			String msg) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken("com.evrino.client.httpservice.aidl.IRemoteLoginCallBack");
			data.writeString(userId);
			data.writeString(sessionId);
			// The success flag goes as 1 or 0, between sessionId and msg, matching the read order
			// in IRemoteLoginCallBack.Stub case 2.
			data.writeInt(success?1:0);
			data.writeString(msg);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

}
