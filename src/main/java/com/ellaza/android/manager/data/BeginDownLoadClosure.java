/*
 * Around-advice closure: run takes the helper and join point saved in its state array and runs the
 * download body, returning null.
 */
package com.ellaza.android.manager.data;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BeginDownLoadClosure extends AroundClosure {
	public BeginDownLoadClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		SilentDownLoadHelper.beginDownLoadBody((SilentDownLoadHelper) state[0], (JoinPoint) state[1]);
		return null;
	}
}
