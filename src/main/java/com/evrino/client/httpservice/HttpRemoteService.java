/*
 * Turns binder calls into HTTP GET requests on the server address from resources plus "/" and the
 * method name. A query string is added only when parameters are given. execute and login queue
 * their work on one shared worker thread, so those calls run one at a time in the order they
 * arrive and answer through the caller's callback. query and isAvailable run on the calling binder
 * thread and return directly. A failed request becomes null: execute then hands the callback a
 * null BlockParcel, and login reports failure.
 */
package com.evrino.client.httpservice;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.evrino.client.R;
import com.evrino.client.httpservice.aidl.BlockParcel;
import com.evrino.client.httpservice.aidl.IRemoteCallBack;
import com.evrino.client.httpservice.aidl.IRemoteLoginCallBack;
import com.evrino.client.httpservice.aidl.RemoteRequest;
import com.evrino.client.httpservice.aidl.RemoteService;
import com.obletec.bplusc.httpservice.network.NetworkStateManager;
import com.obletec.bplusc.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 远程HTTP服务：RemoteService的binder，请求book_server_url下的"/方法名"。
 * execute和login在工作线程中请求，结果通过回调返回。
 */
public class HttpRemoteService extends Service {

	/** execute的结果在BlockParcel.bundle中的键 */
	public static final String RESULT = "result";

	/**
	 * A single thread, so an execute job and a later login job never overlap and finish in
	 * submission order.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	private final RemoteService.Stub binder = new RemoteService.Stub() {
		@Override
		public void execute(final RemoteRequest requestArgs, final IRemoteCallBack callback) {
			worker.execute(() -> {
				// The same string is passed back as reqData, so the caller sees exactly which
				// query was sent.
				String params = toParams(requestArgs.bundle);
				String reply = request(requestArgs.method, params);
				BlockParcel result = null;
				// A null reply means the request failed, so result stays null and the callback
				// receives null.
				if (reply != null) {
					result = new BlockParcel(requestArgs.method);
					result.bundle.putString(RESULT, reply);
				}
				try {
					// A RemoteException here means the callback's side is gone; it is only logged
					// and the job ends.
					callback.onComplete(result, params);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			});
		}

		@Override
		public boolean isAvailable() {
			return NetworkStateManager.getInstance().isNetworkAvailable();
		}

		@Override
		public String query(String method, String argv) {
			// Blocks the binder thread for the whole request and returns null on failure.
			return request(method, argv);
		}

		@Override
		public boolean login(final IRemoteLoginCallBack loginCallback) {
			worker.execute(() -> {
				try {
					// The loading state is reported before the request starts.
					loginCallback.onLoginState(true, 1);
					String reply = request("login", null);
					// The "?" prefix lets Uri read the reply as a query string, e.g.
					// "userId=7&sessionId=ab" gives "7" and "ab"; a null reply becomes "?null",
					// which has neither parameter, so both ids are null.
					Uri answer = Uri.parse("?" + reply);
					loginCallback.onLogin(answer.getQueryParameter("userId"), answer.getQueryParameter("sessionId"),
							reply != null, reply != null ? "" : "login failed");
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			});
			// Returns true at once; the outcome arrives only through loginCallback.
			return true;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** 请求参数：bundle中每个值为 键=值，以&连接 */
	private static String toParams(Bundle bundle) {
		StringBuilder params = new StringBuilder();
		// A null bundle yields "", which request treats as no query string.
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				if (params.length() > 0) {
					params.append('&');
				}
				// Key and value are both URL-encoded as UTF-8, and values pass through
				// String.valueOf, so an int 2 becomes "page=2"; the order follows keySet.
				params.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
						.append(URLEncoder.encode(String.valueOf(bundle.get(key)), StandardCharsets.UTF_8));
			}
		}
		return params.toString();
	}

	/** 请求 服务器/方法名?参数，返回应答，请求失败时为null */
	private String request(String method, String params) {
		// E.g. method "books" with "page=2" gives "<server>/books?page=2", and empty params give
		// just "<server>/books".
		String address = getString(R.string.book_server_url) + "/" + method
				+ (StringUtil.isNullOrEmpty(params) ? "" : "?" + params);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			// getInputStream throws IOException for error statuses as well as connection failures,
			// so both end in null.
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
