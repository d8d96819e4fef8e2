/*
 * Sends report requests to the navigation service through Retrofit and hands the outcome to a
 * caller-supplied callback. Each request takes a timestamp, signs the endpoint path with it
 * through HttpUtils, and starts the call asynchronously. The call is kept in the inherited mCall,
 * which therefore holds only the latest call. Callbacks receive the response on success or on a
 * server error, and null when the call fails or when a report bean cannot be converted. Reports go
 * as multipart form data: an optional image file plus the bean converted by UploadUtils and
 * serialized to JSON.
 */
package com.fenmerex.navi.util.uploadhelper.uploadrequest;

import android.text.TextUtils;

import com.fenmerex.navi.api.FDNaviInterface;
import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.ReportAccidentModel;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadRequest extends BasePresenterImpl {
	static UploadRequest g_instance;

	public static UploadRequest getInstance() {
		if (g_instance == null) {
			g_instance = new UploadRequest();
		}
		return g_instance;
	}


	/**
	 * The four callback interfaces share one signature; they differ only in which request uses
	 * them.
	 */
	public interface UploadCallBack {
		void onEvent(Response<ReportAccidentModel> response);
	}

	public interface GetAccidentListCallBack {
		void onEvent(Response<ReportAccidentModel> response);
	}

	public interface GetListNumCallBack {
		void onEvent(Response<ReportAccidentModel> response);
	}

	public interface CancelUploadCallBack {
		void onEvent(Response<ReportAccidentModel> response);
	}

	public void reportAccident(BaseBean bean, UploadCallBack result) {
		// Seconds since the epoch; the same string is both sent and used in the signature.
		long timeStamp = System.currentTimeMillis() / 1000;
		String strTimeStamp = "" + timeStamp;
		String encodeUser = HttpUtils.getSignUserId("/user/myreport/reportaccident", strTimeStamp);

		FDNaviInterface fdApi = FDNaviService.getFDNaviService();
		ReportAccidentModel.AccidentBean reportBean = UploadUtils.changeBean2Http(bean);
		// changeBean2Http returns null only for a null bean; the callback then gets null and
		// nothing is sent.
		if (reportBean == null) {
			if (result != null) {
				result.onEvent(null);
			}
			return;
		}
		final Gson gson = new Gson();
		String json = gson.toJson(reportBean);
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		// getPic yields "" for error reports and unknown types, so these are sent without a file
		// part.
		String filePath = UploadUtils.getPic(bean);
		if (!TextUtils.isEmpty(filePath)) {
			// 上传的文件
			File file = new File(filePath);
			RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
			// The image goes under form field "filename" with the file's own name.
			builder.addFormDataPart("filename", file.getName(), fileBody);
		}
		builder.addFormDataPart("accident", json);
		MultipartBody requestBody = builder.build();
		List<MultipartBody.Part> parts = requestBody.parts();
		// This endpoint and getAccidentList send getFdUserId, while revoke and count send the user
		// info model's ID.
		mCall = fdApi.reportAccident(
				"" + UserCommondata.getG_instance().getFdUserId(),
				strTimeStamp, encodeUser, parts, UserCommondata.getG_instance().getAuthMode());

		// The response is passed on as a ReportAccidentModel response; the failure path calls back with null.
		mCall.enqueue(new Callback<ResponseBody>() {

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				// A successful status is rebuilt as a typed response; an unreadable or unparsable
				// body still counts as success but carries a null model. A failed status with an
				// error body becomes an error response, and without one the callback gets null.
				if (result != null) {
					Response<ReportAccidentModel> converted = null;
					if (response.isSuccessful()) {
						ReportAccidentModel model = null;
						ResponseBody body = response.body();
						if (body != null) {
							try {
								model = gson.fromJson(body.string(), ReportAccidentModel.class);
							} catch (IOException | JsonParseException e) {
								e.printStackTrace();
							}
						}
						converted = Response.success(model, response.raw());
					} else if (response.errorBody() != null) {
						converted = Response.error(response.errorBody(), response.raw());
					}
					result.onEvent(converted);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				t.printStackTrace();
				if (result != null) {
					result.onEvent(null);
				}
			}
		});
	}

	public void getAccidentList(int pageNum, int pageSize, GetAccidentListCallBack getAccidentListCallBack) {

		// Unlike reportAccident, the timestamp comes from HttpUtils.getSystemTime.
		long systemTime = HttpUtils.getSystemTime();
		String strTimeStamp = "" + systemTime;
		String encodeUser = HttpUtils.getSignUserId("/user/myreport/getaccidentlist", strTimeStamp);
		mCall = FDNaviService.getFDNaviService().getAccidentList("" + UserCommondata.getG_instance().getFdUserId(),
				strTimeStamp,
				encodeUser, pageNum, pageSize, UserCommondata.getG_instance().getAuthMode());
		mCall.enqueue(new Callback<ReportAccidentModel>() {

			@Override
			public void onResponse(Call<ReportAccidentModel> call, Response<ReportAccidentModel> response) {
				if (getAccidentListCallBack != null) {
					getAccidentListCallBack.onEvent(response);
				}

			}

			@Override
			public void onFailure(Call<ReportAccidentModel> call, Throwable t) {
				t.printStackTrace();
				if (getAccidentListCallBack != null) {
					getAccidentListCallBack.onEvent(null);
				}
			}
		});
	}

	/**
	 * Calls revokeaccident with the given report id; no callback is also allowed.
	 */
	public void revokeAccident(int id, CancelUploadCallBack result) {

		long systemTime = HttpUtils.getSystemTime();
		String strTimeStamp = "" + systemTime;
		String encodeUser = HttpUtils.getSignUserId("/user/myreport/revokeaccident", strTimeStamp);
		mCall = FDNaviService.getFDNaviService().revokeAccident("" + UserCommondata.getG_instance().getUserInfoModel().getUserId(),
				strTimeStamp, encodeUser, id);

		mCall.enqueue(new Callback<ReportAccidentModel>() {

			@Override
			public void onResponse(Call<ReportAccidentModel> call, Response<ReportAccidentModel> response) {
				if (result != null) {
					result.onEvent(response);
				}
			}

			@Override
			public void onFailure(Call<ReportAccidentModel> call, Throwable t) {
				t.printStackTrace();
				if (result != null) {
					result.onEvent(null);
				}
			}
		});
	}

	/**
	 * Calls getaccidentcount with only the user ID and signature, with no paging.
	 */
	public void getAccidentCount(GetListNumCallBack result) {
		long systemTime = HttpUtils.getSystemTime();
		String strTimeStamp = "" + systemTime;
		String encodeUser = HttpUtils.getSignUserId("/user/myreport/getaccidentcount", strTimeStamp);
		mCall = FDNaviService.getFDNaviService().getAccidentCount("" + UserCommondata.getG_instance().getUserInfoModel().getUserId(),
				strTimeStamp,
				encodeUser);
		mCall.enqueue(new Callback<ReportAccidentModel>() {

			@Override
			public void onResponse(Call<ReportAccidentModel> call, Response<ReportAccidentModel> response) {
				if (result != null) {
					result.onEvent(response);
				}
			}

			@Override
			public void onFailure(Call<ReportAccidentModel> call, Throwable t) {
				t.printStackTrace();
				if (result != null) {
					result.onEvent(null);
				}
			}
		});
	}

}
