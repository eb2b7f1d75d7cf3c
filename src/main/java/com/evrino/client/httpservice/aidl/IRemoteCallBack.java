package com.evrino.client.httpservice.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteCallBack extends IInterface {
	/**
	 * Dispatched as transaction code 1. resultData may arrive null.
	 */
	void onComplete(BlockParcel resultData, String reqData) throws RemoteException;

}
