package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TransportDataSyncController$AjcClosure1 extends AroundClosure {
	public TransportDataSyncController$AjcClosure1(Object[] args) { super(args); }

	@Override
	public Object run(Object[] args) {
		// Indices must match the array built in cancleDownload: controller at 0, join point at 1.
		Object[] state = (Object[])this.state;
		TransportDataSyncController.cancelDownloadBody((TransportDataSyncController)state[0], (JoinPoint)state[1]);
		return null;
	}
}
