/*
 * Reads, resets and updates the user's navigation settings for a given naviId, and fetches the
 * truck brand list, through FDNaviService, with results delivered asynchronously to a
 * CommonPresenterListener. The signed calls pair a getSystemTime timestamp with a getSignUserId
 * signature over their endpoint path. The truck brand request is sent without either. Reset and
 * both updates take a loadId and close that Loading dialog however the call ends. The two
 * updateNaviSetting overloads share one endpoint and differ only in which settings bean is sent.
 */
package com.fenmerex.navi.presenter.navisetting;

import com.fenmerex.navi.api.FDNaviInterface;
import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.model.UserNaviSettingModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;
import com.ellaza.android.util.Loading;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class NaviSettingPresenter extends BasePresenterImpl {
    /**
     * Has no initializer, so it holds 0 until assigned; neither constant is read in this class.
     */
    public static int NAVI_TYPE_PHONE;
    public static int NAVI_TYPE_SCHEDULE = 2;

    //获取用户导航配置
    public void getNaviSetting(int naviId,final CommonPresenterListener listener){
        long time = System.currentTimeMillis() / 1000;
        final String systemTime = HttpUtils.getSystemTime() + "";
        String userId = HttpUtils.getSignUserId("/user/navisetting/getnavisetting", systemTime);
        mCall = FDNaviService.getFDNaviService().getNaviSetting(UserCommondata.getG_instance().getFdUserId() + "", systemTime, userId,naviId, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<UserNaviSettingModel>() {
            @Override
            public void onResponse(Call<UserNaviSettingModel> call, Response<UserNaviSettingModel> response) {
                super.onResponse(call, response);
                // Code 0 means success. Any other reply, or a null body, goes to onFail with
                // whatever data holds.
                if(data != null && data.getCode() == 0){
                    listener.onComplete(data);
                }else{
                    listener.onFail(data);
                }
            }

            @Override
            public void onFailure(Call<UserNaviSettingModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(data);
            }
        });
    }

    //重置用户设置
    public void resetNaviSetting(final int loadId, int naviId,final CommonPresenterListener listener){
        final String systemTime = HttpUtils.getSystemTime() + "";
        String userId = HttpUtils.getSignUserId("/user/navisetting/resetnavisetting", systemTime);
        // The response type is a raw ResponseBody rather than a model, so the envelope is parsed
        // by hand below.
        mCall = FDNaviService.getFDNaviService().resetNaviSetting(UserCommondata.getG_instance().getFdUserId() + "", systemTime, userId,naviId, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                // The body is read as the server's envelope: code 0 tells the listener the reset
                // was done; another code, or no readable body, that it failed. The Loading dialog
                // is closed either way.
                FDBaseModel model = null;
                try {
                    // string() consumes the body, so it can be read only once. A null data throws
                    // here and is caught, which leaves model null, so the listener gets
                    // onFail(null).
                    model = new Gson().fromJson(data.string(), FDBaseModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(model != null && model.getCode() == 0){
                    listener.onComplete(model);
                }else{
                    listener.onFail(model);
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                // Unlike onResponse, this passes the raw data field to onFail, not a parsed model.
                listener.onFail(data);
                Loading.dismiss(loadId);
            }
        });
    }

    //获取货车品牌列表
    public void truckBrandList(final CommonPresenterListener listener){
        // This endpoint is called with no user id, timestamp or signature.
        mCall = FDNaviService.getFDNaviService().getTruckBrandInfos();
        mCall.enqueue(new FenmeRexCallBack<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                // Any failure in this block is logged and reported as onFail(null). That includes
                // Gson parse errors, which are runtime exceptions caught by the final Exception
                // clause; every catch behaves the same.
                try {
                    Gson gson = new Gson();
                    // The body comes from response.body() directly rather than from data. A null
                    // body throws NullPointerException, which is caught below.
                    TruckBrand truckBrandBeans = gson.fromJson(response.body().string(), TruckBrand.class);
                    // An empty brand list is treated as a failure, the same as a missing one.
                    if(truckBrandBeans!= null && truckBrandBeans.getTruckBrandList() != null
                            && truckBrandBeans.getTruckBrandList().size() > 0){
                        listener.onComplete(truckBrandBeans);
                    }else{
                        listener.onFail(null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onFail(null);
                }catch (NullPointerException e){
                    e.printStackTrace();
                    listener.onFail(null);
                }catch (IllegalStateException e){
                    e.printStackTrace();
                    listener.onFail(null);
                }catch (Exception e){
                    e.printStackTrace();
                    listener.onFail(null);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    //修改基本设置
    public void updateNaviSetting(UserNaviSettingModel.NaviSettingBean naviSettingBean, int naviId,final int loadId,final CommonPresenterListener listener){
        // Sends the basic-settings bean as the request body, keyed by the user id from
        // getUserInfoModel rather than getFdUserId.
        final String systemTime = HttpUtils.getSystemTime() + "";
        String userId = HttpUtils.getSignUserId("/user/navisetting/updatenavisetting", systemTime);
        FDNaviInterface fdNaviService = FDNaviService.getFDNaviService();
        new Gson().toJson(naviSettingBean);
        mCall = fdNaviService.updateNaviSetting(UserCommondata.getG_instance().getUserInfoModel().getUserId() + "", systemTime, userId,naviId, naviSettingBean, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBaseModel>() {
            @Override
            public void onResponse(Call<FDBaseModel> call, Response<FDBaseModel> response) {
                super.onResponse(call, response);
                // The listener hears only of success. A non-zero code, a null body or a transport
                // failure never reaches it, and only the dialog is closed.
                if(data != null && data.getCode() == 0){
                    listener.onComplete(data);
                }
                // Runs on every response, so the dialog closes even when the listener is not
                // called.
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<FDBaseModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                Loading.dismiss(loadId);
            }
        });
    }

    //修改轨迹设置
    public void updateNaviSetting(UserNaviSettingModel.TrackSettingBean trackSettingBean, int naviId,final int loadId,final CommonPresenterListener listener) {
        // Same endpoint and flow as the basic-settings overload, but sends the track-settings
        // bean; the compiler picks this overload by the bean's type.
        final String systemTime = HttpUtils.getSystemTime() + "";
        String userId = HttpUtils.getSignUserId("/user/navisetting/updatenavisetting", systemTime);
        FDNaviInterface fdNaviService = FDNaviService.getFDNaviService();
        new Gson().toJson(trackSettingBean);
        mCall = fdNaviService.updateNaviSetting(UserCommondata.getG_instance().getUserInfoModel().getUserId() + "", systemTime, userId,naviId,trackSettingBean, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDBaseModel>() {
            @Override
            public void onResponse(Call<FDBaseModel> call, Response<FDBaseModel> response) {
                super.onResponse(call, response);
                // As in the other overload, only code 0 reaches the listener, and every outcome
                // closes the Loading dialog.
                if(data != null && data.getCode() == 0){
                    listener.onComplete(data);
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<FDBaseModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                Loading.dismiss(loadId);
            }
        });
    }

}
