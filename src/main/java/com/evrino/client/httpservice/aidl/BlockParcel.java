/*
 * Carries the result of execute, the method name and a Bundle, written method first, then bundle,
 * which is the order the creator must read back.
 */
package com.evrino.client.httpservice.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求结果：方法名和结果数据，按BlockParcelCreator读取的顺序写出
 */
public class BlockParcel implements Parcelable {
	public static final Parcelable.Creator CREATOR = new BlockParcelCreator();

	public final String method;
	/**
	 * Never null after construction; execute stores the reply under HttpRemoteService.RESULT.
	 */
	public Bundle bundle = new Bundle();

	public BlockParcel(String method) {
		this.method = method;
	}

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
