/*
 * Defines the service contract: run a request with a result callback, start a login with a login
 * callback, answer a string query, and report availability. The Stub is itself a Binder, so it
 * returns itself from asBinder. It dispatches transaction codes 1 to 4 to execute, isAvailable,
 * query and login. Callback binders that arrive in a parcel become usable callbacks through the
 * matching Stub.asInterface.
 */
package com.evrino.client.httpservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {

	void execute(RemoteRequest requestArgs, IRemoteCallBack callback);

	boolean login(IRemoteLoginCallBack loginCallback);

	String query(String method, String argv);

	boolean isAvailable();

	public abstract class Stub extends Binder implements RemoteService {

		public Stub(){
			this.attachInterface(this,"com.evrino.client.httpservice.aidl.RemoteService");
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString("com.evrino.client.httpservice.aidl.RemoteService");
				return true;
			case 1: {
				data.enforceInterface("com.evrino.client.httpservice.aidl.RemoteService");
				RemoteRequest requestArgs;
				// A zero flag means the request was sent as null and no RemoteRequest body
				// follows; the callback binder comes next either way.
				if (0 != data.readInt()) {
					requestArgs = (RemoteRequest) RemoteRequest.CREATOR.createFromParcel(data);
				} else {
					requestArgs = null;
				}
				IRemoteCallBack callback = IRemoteCallBack.Stub.asInterface(data
						.readStrongBinder());
				this.execute(requestArgs, callback);
				reply.writeNoException();
				return true;
			}

			case 2: {
				data.enforceInterface("com.evrino.client.httpservice.aidl.RemoteService");
				boolean available = this.isAvailable();
				// Here and in cases 3 and 4, writeNoException goes before the result value, so the
				// caller reads the exception header first and then the int or string.
				reply.writeNoException();
				reply.writeInt(available ? 1 : 0);
				return true;
			}

			case 3: {
				data.enforceInterface("com.evrino.client.httpservice.aidl.RemoteService");
				String cmdCode = data.readString();

				String argv = data.readString();
				String result = this.query(cmdCode, argv);
				reply.writeNoException();
				reply.writeString(result);
				return true;

			}

			case 4: {
				data.enforceInterface("com.evrino.client.httpservice.aidl.RemoteService");
				IRemoteLoginCallBack loginCallback = IRemoteLoginCallBack.Stub
						.asInterface(data.readStrongBinder());
				boolean result = this.login(loginCallback);
				reply.writeNoException();
				reply.writeInt(result ? 1 : 0);
				return true;

			}
			}
			return super.onTransact(code, data, reply, flags);
		}

	}
}
