/*
 * Rebuilds BlockParcel objects from a Parcel, and sizes arrays of them, for the Parcelable
 * machinery.
 */
package com.evrino.client.httpservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final  class BlockParcelCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public BlockParcel[] createArray(int size) {
		return new BlockParcel[size];
	}

	/**
	 * Reads the method string first and the bundle second, so whatever wrote the parcel must have
	 * written them in that same order.
	 */
	public BlockParcel readFromParcel(Parcel source){
		String method = source.readString();
		BlockParcel bp = new BlockParcel(method);
		bp.bundle  = source.readBundle();
		return bp;
	}
}
