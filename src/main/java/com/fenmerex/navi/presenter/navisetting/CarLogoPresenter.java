/*
 * Uploads, fetches, replaces and deletes the user's custom car icon through FDNaviService, and
 * reports each outcome asynchronously to a CommonPresenterListener. Each method takes a timestamp
 * from HttpUtils.getSystemTime and signs its own endpoint path with that same timestamp through
 * getSignUserId. It then sends both, along with the auth mode from UserCommondata. Calls are
 * enqueued, so results arrive later on the callback, and each new call replaces the one held in
 * the inherited mCall. Upload and update build the same single-part multipart body, while get and
 * delete send only identifiers.
 */
package com.fenmerex.navi.presenter.navisetting;

import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class CarLogoPresenter extends BasePresenterImpl {
    //上传车标
    public void addCustomCarIcon(File iconFile, final CommonPresenterListener listener) {
        // The timestamp string is built once and reused, so the value signed below and the value
        // sent with the request are identical.
        final String systemTime = HttpUtils.getSystemTime() + "";
        String userId = HttpUtils.getSignUserId("/user/customcaricon/addcustomcaricon", systemTime);

        //创建MultipartBody
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The part is always labelled image/jpg, whatever the file holds. iconFile must be
        // non-null, since its name also becomes the part's filename.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), iconFile);
        //添加请求实体
        builder.addFormDataPart("caricon", iconFile.getName(), requestBody);
        //创建RequestBody
        MultipartBody multipartBody = builder.build();
        //获取Parts
        List<MultipartBody.Part> parts = multipartBody.parts();
        // Only the parts list is handed on, because the service method takes parts rather than a
        // whole body; the list has exactly one entry, named caricon. This upload is keyed by
        // getFdUserId, while get and delete use the user id from getUserInfoModel.
        mCall = FDNaviService.getFDNaviService().addCustomCarIcon(UserCommondata.getG_instance().getFdUserId() + "", systemTime, userId, parts, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<CarLogoModel>() {
            @Override
            public void onResponse(Call<CarLogoModel> call, Response<CarLogoModel> response) {
                super.onResponse(call, response);
                // Success needs a parsed body, code 0 and a non-null custom icon, so a code-0
                // reply without an icon still goes to onFail. data is the callback's inherited
                // field, read only after super.onResponse has run.
                if(data != null && data.getCode() == 0 && data.getCustomCarIcon() != null){
                    listener.onComplete(data);
                }else{
                    // The failed body, which may be null, is passed on so the listener can look at
                    // the server's code.
                    listener.onFail(data);
                }
            }

            @Override
            public void onFailure(Call<CarLogoModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // The listener gets whatever data holds, not the throwable.
                listener.onFail(data);
            }
        });
    }

    //获得车标
    public void getCustomCarIcon( final CommonPresenterListener<CarLogoModel> listener){
        final String systemTime = HttpUtils.getSystemTime() + "";
        String userId = HttpUtils.getSignUserId("/user/customcaricon/getcustomcaricon", systemTime);
        mCall = FDNaviService.getFDNaviService().getCustomCarIcon(UserCommondata.getG_instance().getUserInfoModel().getUserId()+ "", systemTime, userId, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<CarLogoModel>() {
            @Override
            public void onResponse(Call<CarLogoModel> call, Response<CarLogoModel> response) {
                super.onResponse(call, response);
                // Unlike upload, any code-0 reply counts as success, even one without an icon.
                if(data != null && data.getCode() == 0){
                    listener.onComplete(data);
                }else{
                    // Failures here always report null, so the listener never sees a server code.
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<CarLogoModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    //修改车标
    public void updateCustomCarIcon(File iconFile, final CommonPresenterListener listener) {
        final String systemTime = HttpUtils.getSystemTime() + "";
        String userId = HttpUtils.getSignUserId("/user/customcaricon/updatecustomcaricon", systemTime);

        //创建MultipartBody
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), iconFile);
        //添加请求实体
        builder.addFormDataPart("caricon", iconFile.getName(), requestBody);
        //创建RequestBody
        MultipartBody multipartBody = builder.build();
        //获取Parts
        List<MultipartBody.Part> parts = multipartBody.parts();
        // Same id and flow as addCustomCarIcon; only the endpoint path and service method differ.
        mCall = FDNaviService.getFDNaviService().updateCustomCarIcon(UserCommondata.getG_instance().getFdUserId() + "", systemTime, userId, parts, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<CarLogoModel>() {
            @Override
            public void onResponse(Call<CarLogoModel> call, Response<CarLogoModel> response) {
                super.onResponse(call, response);
                if(data != null && data.getCode() == 0 && data.getCustomCarIcon() != null){
                    listener.onComplete(data);
                }else{
                    listener.onFail(data);
                }
            }

            @Override
            public void onFailure(Call<CarLogoModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(data);
            }
        });
    }


    /**
     * Deletes the icon named by customCarIconId. The reply is a plain FDBaseModel, so only its
     * code decides the result, and failure always reports null.
     */
    public void deleteCustomCarIcon(String customCarIconId,final CommonPresenterListener listener) {
        final String systemTime = HttpUtils.getSystemTime() + "";
        String userId = HttpUtils.getSignUserId("/user/customcaricon/deletecustomcaricon", systemTime);
        mCall = FDNaviService.getFDNaviService().deleteCustomCarIcon(UserCommondata.getG_instance().getUserInfoModel().getUserId() + "", systemTime, userId,customCarIconId, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBaseModel>() {

            @Override
            public void onResponse(Call<FDBaseModel> call, Response<FDBaseModel> response) {
                super.onResponse(call, response);
                if(data != null && data.getCode() == 0){
                    listener.onComplete(data);
                }else{
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<FDBaseModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

}
