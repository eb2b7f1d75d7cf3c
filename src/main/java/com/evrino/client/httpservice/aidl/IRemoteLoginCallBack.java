package com.evrino.client.httpservice.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public  interface IRemoteLoginCallBack extends IInterface {

	/**
	 * In the stub and proxy, onLoginState is transaction 1 and onLogin is transaction 2.
	 */
	void onLoginState(boolean isLogin,int loadAnim) throws RemoteException;
	
	void onLogin(String userId ,String sessionId,boolean isLogin,String msg) throws RemoteException ;
}
