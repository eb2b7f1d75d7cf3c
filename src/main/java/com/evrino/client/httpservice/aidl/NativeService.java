/*
 * Declares a connection with a status check and disconnect, plus two request-sending methods with
 * the same parameters that report back through an ICallBack.
 */
package com.evrino.client.httpservice.aidl;

import com.obletec.bplusc.presenter.nativerequest.NativeRequest;

public interface NativeService{
	
	boolean isConnected();
	
	void disconnect();
	
	
	void sendRequest(NativeRequest request,ICallBack callback);
	
	void sendRequestAsync(NativeRequest request,ICallBack callback);
}
