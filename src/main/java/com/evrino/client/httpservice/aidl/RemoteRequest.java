/*
 * Carries the request for execute: a method name, then a Bundle of parameters. Both fields are
 * public and set by the caller, and a null bundle means no parameters.
 */
package com.evrino.client.httpservice.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 远程请求：方法名和参数，按RemoteRequestCreator读取的顺序写出
 */
public class RemoteRequest implements Parcelable {
	public static final Parcelable.Creator CREATOR = new RemoteRequestCreator();

	public String method;
	public Bundle bundle;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(method);
		dest.writeBundle(bundle);
	}
}
