package com.obletec.bplusc.presenter.nativerequest;

/** NativeService的请求 */
public class NativeRequest {
}
