/*
 * Defines a binder callback for login progress and login outcome, with a Stub for the receiving
 * side. asInterface returns the local Stub when the binder is in this process and wraps other
 * binders in LoginCallBackProxy. onTransact maps code 1 to onLoginState and code 2 to onLogin,
 * reading fields in the order the proxy writes them.
 */
package com.evrino.client.httpservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public  interface IRemoteLoginCallBack extends IInterface {

	void onLoginState(boolean isLogin,int loadAnim) throws RemoteException;
	
	void onLogin(String userId ,String sessionId,boolean isLogin,String msg) throws RemoteException ;

	public abstract class Stub extends Binder implements IRemoteLoginCallBack{

		public Stub(){
			this.attachInterface(this, "com.evrino.client.httpservice.aidl.IRemoteLoginCallBack");
		}

		public static IRemoteLoginCallBack asInterface(IBinder obj){
			if(null == obj){
				return null;
			}

			IInterface iface = obj.queryLocalInterface("com.evrino.client.httpservice.aidl.IRemoteLoginCallBack");
			if(null != iface && iface instanceof IRemoteLoginCallBack ){
				return (IRemoteLoginCallBack) iface;
			}else{
				return new LoginCallBackProxy(obj);
			}
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString("com.evrino.client.httpservice.aidl.IRemoteLoginCallBack");
				return true;

			case 1: {
				data.enforceInterface("com.evrino.client.httpservice.aidl.IRemoteLoginCallBack");
				boolean isLogin;
				// Booleans travel as ints and any nonzero value becomes true, so a sender writing
				// 1 or 0 round-trips exactly.
				if (0 != data.readInt()) {
					isLogin = true;
				} else {
					isLogin = false;
				}
				int loadAnim = data.readInt();
				onLoginState(isLogin, loadAnim);
				reply.writeNoException();
				return true;
			}

			case 2: {
				data.enforceInterface("com.evrino.client.httpservice.aidl.IRemoteLoginCallBack");
				// Fields must be read as userId, sessionId, success flag, then msg; a different
				// order would mis-assign the two strings or read the flag as text.
				String userId = data.readString();
				String sessionId = data.readString();
				boolean success;
				if (0 != data.readInt()) {
					success = true;
				} else {
					success = false;
				}
				String msg = data.readString();
				onLogin(userId, sessionId, success, msg);
				reply.writeNoException();
				return true;
			}
			}
			// Codes other than the interface query, 1 and 2 fall through to the default Binder
			// handling.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
