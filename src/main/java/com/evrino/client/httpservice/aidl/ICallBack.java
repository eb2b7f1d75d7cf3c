/*
 * Declares one result callback that receives a method name, a BlockParcel result and a Bundle.
 */
package com.evrino.client.httpservice.aidl;

import android.os.Bundle;

public interface ICallBack {
	void onResult(String method,BlockParcel resultData,Bundle data);
}
