/*
 * Callback through which an upload reports its outcome as an UploadResultType.
 */
package com.fenmerex.navi.util.uploadhelper.uploadresult;

/**
 * 上传回调
 */
public interface UploadResult {
	public void onResult(UploadResultType result);
}
