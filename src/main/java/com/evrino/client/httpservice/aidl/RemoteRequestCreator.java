/*
 * Rebuilds RemoteRequest objects from a Parcel, and sizes arrays of them.
 */
package com.evrino.client.httpservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final  class RemoteRequestCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public RemoteRequest[] createArray(int size) {
		return new RemoteRequest[size];
	}

	/**
	 * Fills the fields directly after the no-argument constructor, reading method then bundle, so
	 * the writer must use that order.
	 */
	public RemoteRequest readFromParcel(Parcel source){
		RemoteRequest rr = new RemoteRequest();
		rr.method=source.readString();
		rr.bundle=source.readBundle();
		return rr;
	}
}
