package com.evrino.client.httpservice.aidl;

import android.os.IInterface;

public interface RemoteService extends IInterface {

	/**
	 * The stub maps execute, isAvailable, query and login to codes 1 through 4.
	 */
	void execute(RemoteRequest requestArgs, IRemoteCallBack callback);

	boolean login(IRemoteLoginCallBack loginCallback);

	String query(String method, String argv);

	boolean isAvailable();

}
