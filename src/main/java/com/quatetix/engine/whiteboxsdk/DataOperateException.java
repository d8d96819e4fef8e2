package com.quatetix.engine.whiteboxsdk;

/**
 * A whitebox crypto step failed: a native call returned an error code, the input was too long,
 * or the parameters were rejected. The message names the step.
 */
public class DataOperateException extends Exception {

	public DataOperateException(String message) {
		super(message);
	}
}
