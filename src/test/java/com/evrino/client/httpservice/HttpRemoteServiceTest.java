/*
 * Runs HttpRemoteService end to end under Robolectric. Each test starts a local BookServer and
 * builds binder transactions by hand in the stub's format, where codes 1 to 4 are execute,
 * isAvailable, query and login. The callbacks push what they receive into one blocking queue, and
 * next() waits on it, because execute and login answer from the worker thread. The asserts expect
 * the server to echo the request's query string and to answer login with userId and sessionId
 * parameters.
 */
package com.evrino.client.httpservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evrino.client.httpservice.aidl.BlockParcel;
import com.evrino.client.httpservice.aidl.IRemoteCallBack;
import com.evrino.client.httpservice.aidl.IRemoteLoginCallBack;
import com.evrino.client.httpservice.aidl.RemoteRequest;
import com.sun.net.httpserver.HttpServer;

import bookserver.BookServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRemoteServiceTest {
	/**
	 * The stub checks this interface token first, so every transaction must start with it.
	 */
	private static final String TOKEN = "com.evrino.client.httpservice.aidl.RemoteService";

	/**
	 * Shared by both callbacks, so entries appear in the order the service called them.
	 */
	private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
	private final IBinder callback = new IRemoteCallBack.Stub() {
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public void onComplete(BlockParcel resultData, String reqData) {
			// LinkedBlockingQueue rejects null, so a null result becomes a marker string that
			// still names the request.
			results.add(resultData == null ? "null result for " + reqData : resultData);
			results.add(reqData);
		}
	};
	private final IBinder loginCallback = new IRemoteLoginCallBack.Stub() {
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public void onLoginState(boolean isLogin, int loadAnim) {
			results.add("state " + isLogin);
		}

		@Override
		public void onLogin(String userId, String sessionId, boolean isLogin, String msg) {
			results.add(new Object[] {userId, sessionId, isLogin});
		}
	};
	private HttpServer server;
	private IBinder service;

	@Before
	public void bind() throws Exception {
		// A fixed port; a new server is started before each test and stopped after it.
		server = BookServer.start(18090);
		// onBind hands back the stub itself, but transact still unmarshals through its onTransact.
		service = Robolectric.setupService(HttpRemoteService.class).onBind(new Intent());
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** A binder of another process: it has no local interface, so the service answers through a proxy. */
	private static IBinder remote(final IBinder local) {
		return new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				// Passes each transaction on unchanged, so every value really crosses a Parcel on
				// its way to the callback stub.
				return local.transact(code, data, reply, flags);
			}
		};
	}

	/**
	 * Writes arguments the way generated proxies do: a RemoteRequest follows a non-null flag 1,
	 * binders go in as strong binders and everything else as strings. The arguments must follow
	 * the method's parameter order.
	 */
	private Parcel call(int code, Object... args) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken(TOKEN);
		for (Object arg : args) {
			if (arg instanceof RemoteRequest) {
				data.writeInt(1);
				((RemoteRequest) arg).writeToParcel(data, 0);
			} else if (arg instanceof IBinder) {
				data.writeStrongBinder((IBinder) arg);
			} else {
				data.writeString((String) arg);
			}
		}
		// Synchronous; the reply starts with an exception header, so readException has to come
		// before the return value is read.
		service.transact(code, data, reply, 0);
		reply.readException();
		// The reply is not recycled, because the caller still reads from it.
		data.recycle();
		return reply;
	}

	private Object next() throws InterruptedException {
		// Waits up to 5 seconds; null means no callback arrived, and the test fails.
		Object result = results.poll(5, TimeUnit.SECONDS);
		assertNotNull("no callback", result);
		return result;
	}

	private static RemoteRequest request() {
		RemoteRequest request = new RemoteRequest();
		request.method = "books";
		request.bundle = new Bundle();
		// Chinese text checks UTF-8 URL encoding, and the int checks conversion through
		// String.valueOf.
		request.bundle.putString("q", "三体");
		request.bundle.putInt("page", 2);
		return request;
	}

	private void executeAndLogin(IBinder resultsBinder, IBinder loginBinder) throws Exception {
		call(1, request(), resultsBinder);
		BlockParcel result = (BlockParcel) next();
		String reqData = (String) next();
		assertEquals("books", result.method);
		// keySet order is not fixed, so each pair is checked with contains rather than the whole
		// string.
		assertTrue(reqData, reqData.contains("page=2") && reqData.contains("q=%E4%B8%89%E4%BD%93"));
		// The reply equals reqData only because the server echoes the query string.
		assertEquals(reqData, result.bundle.getString(HttpRemoteService.RESULT));

		// login returns true as int 1 straight away; the state report comes first and the login
		// result after it.
		assertEquals(1, call(4, loginBinder).readInt());
		assertEquals("state true", next());
		Object[] login = (Object[]) next();
		assertNotNull(login[0]);
		assertNotNull(login[1]);
		// A non-null reply means the login succeeded.
		assertEquals(true, login[2]);
	}

	@Test
	public void requestsGoThroughTheBinderToTheServer() throws Exception {
		executeAndLogin(callback, loginCallback);
		// query answers synchronously with the echoed query string.
		assertEquals("a=1", call(3, "lookup", "a=1").readString());

		// Robolectric starts with a connected network, so isAvailable gives 1 until the active
		// network is cleared.
		assertEquals(1, call(2).readInt());
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(0, call(2).readInt());
	}

	@Test
	public void callbacksOfAnotherProcessGetTheSameValues() throws Exception {
		executeAndLogin(remote(callback), remote(loginCallback));
	}

	@Test
	public void failedRequestsReportNull() throws Exception {
		// With the server stopped, every request fails with an IOException and yields null.
		server.stop(0);
		call(1, request(), remote(callback));
		assertTrue(((String) next()).startsWith("null result"));
		// Skips the reqData entry that follows the marker.
		next();
		assertNull(call(3, "lookup", "a=1").readString());
		call(4, loginCallback);
		// Skips the "state true" entry that comes before the login result.
		next();
		Object[] login = (Object[]) next();
		// A null reply parses as "?null", which has no userId, and isLogin is false.
		assertNull(login[0]);
		assertEquals(false, login[2]);
	}
}
