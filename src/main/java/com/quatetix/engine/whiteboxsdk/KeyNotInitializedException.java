package com.quatetix.engine.whiteboxsdk;

/**
 * update or doFinal was called before init succeeded, so there is no key context to work with.
 */
public class KeyNotInitializedException extends DataOperateException {

	public KeyNotInitializedException(String message) {
		super(message);
	}
}
