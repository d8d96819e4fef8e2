/*
 * Sends the user's journey-history requests: add, update, list, delete by ids, remove by type,
 * anchor lookup and lookup by ids. Each method takes a time t from HttpUtils, signs the endpoint
 * path with it, and calls the matching FDNaviInterface method with the user id and auth mode. The
 * call is stored in the inherited mCall. Results pass through a FenmeRexCallBack subclass, which
 * runs the shared handling first, then reports to the listener and dismisses the Loading entry
 * named by loadId.
 */
package com.fenmerex.navi.presenter.journey;

import com.fenmerex.navi.api.FDNaviInterface;
import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.FDStringModel;
import com.fenmerex.navi.model.JourneyHistoryDeleteModel;
import com.fenmerex.navi.model.JourneyHistoryListModel;
import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;
import com.google.gson.Gson;
import com.ellaza.android.util.Loading;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class JourneyPresenter extends BasePresenterImpl {

    /**
     * 历史类型(100:目的地设置)
     */
    public static final int HISTORY_TYPE_SETTING = 100;
    /**
     * 历史类型(200：收藏)
     */
    public static final int HISTORY_TYPE_FAVORITE = 200;
    /**
     * 历史类型(300：搜索建议)
     */
    public static final int HISTORY_TYPE_SUGGESTION= 300;
    /**
     * 历史类型(400:电子眼)
     */
    public static final int HISTORY_TYPE_ELECTRON_EYE= 400;

    /**
     * 车主相关
     */
    public static final int HISTORY_TYPE_CAR = 500;


    public static final int CAR_HASH =1;




    /**
     * 添加历史点
     *  POST user/history/addhistory
     *   user_id	用户id
     *   t	时间
     *   signature	签名
     */
    public void addHistory(final JourneyHistoryModel.DataBeanX dataBeanX, final int loadId, final CommonPresenterListener commonPresenterListener){
        //设置签名
        long currTime = System.currentTimeMillis()/1000;
        // t is sent as a request field and is also signed together with the path string, so both
        // belong to this one request.
        String t = ""+ HttpUtils.getSystemTime();
        String path = "/user/history/addhistory";
        String signature = HttpUtils.getSignUserId(path,t);
        FDNaviInterface fdNaviInterface = FDNaviService.getFDNaviService();

        Gson gson = new Gson();
        String nodeJson=gson.toJson(dataBeanX);;


        // Overwrites the inherited mCall, so it only ever holds this presenter's latest request.
        // The user id is turned into a string by concatenating it with an empty string.
        mCall = fdNaviInterface.addHistory(""+ UserCommondata.getG_instance().getFdUserId(),t,signature,dataBeanX,UserCommondata.getG_instance().getAuthMode());
        // A new anonymous subclass is made per call, so data starts null for each request and
        // never carries over from an earlier one.
        mCall.enqueue(new FenmeRexCallBack<JourneyHistoryModel>(){
            @Override
            public void onResponse(Call<JourneyHistoryModel> call, Response<JourneyHistoryModel> response) {
                // super runs first so that data is filled before it is tested. With no body, data
                // stays null and onFail receives null.
                super.onResponse(call, response);
                if(data != null && data.getCode() == 0){
                    // Only this add path stores the returned hash as the user's navigation-setting
                    // hash, and it does so before the listener hears of success.
                    UserCommondata.getG_instance().setUserNaviSettingHash(data.getHash());
                    commonPresenterListener.onComplete(data);
                }else{
                    commonPresenterListener.onFail(data);
                }
                // Dismissed on every response, whatever the outcome.
                Loading.dismiss(loadId);

            }

            @Override
            public void onFailure(Call<JourneyHistoryModel> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                // data is never set on a transport failure, so on a fresh callback onFail receives
                // null and listeners have to allow it.
                commonPresenterListener.onFail(data);
                Loading.dismiss(loadId);
            }
        });

    }

    /**
     * 更新历史点
     * POST user/history/updatehistory
     *
     *   user_id	用户id
     *   t	时间
     *   signature	签名
     */

    public void updateHistory(final JourneyHistoryModel.DataBeanX dataBeanX,final int loadId, final CommonPresenterListener commonPresenterListener){
        //设置签名
        String t = ""+ HttpUtils.getSystemTime();
        String path = "/user/history/updatehistory";
        String signature = HttpUtils.getSignUserId(path,t);

        // Same signing and callback flow as addHistory, but a successful update does not store the
        // hash.
        mCall = FDNaviService.getFDNaviService().updateHistory(""+ UserCommondata.getG_instance().getFdUserId(),t,signature,dataBeanX,UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<JourneyHistoryModel>(){
            @Override
            public void onResponse(Call<JourneyHistoryModel> call, Response<JourneyHistoryModel> response) {
                super.onResponse(call, response);
                if(data != null && data.getCode() == 0){
                    commonPresenterListener.onComplete(data);
                }else{
                    commonPresenterListener.onFail(data);
                }
                Loading.dismiss(loadId);

            }

            @Override
            public void onFailure(Call<JourneyHistoryModel> call, Throwable t) {
                super.onFailure(call, t);

                t.printStackTrace();
                commonPresenterListener.onFail(data);
                Loading.dismiss(loadId);
            }
        });
    }




    /**
     * 查询历史点
     *   GET user/history/gethistorylist
     *   user_id	用户id
     *   t	时间
     *   signature	签名
     *   offset	偏移值
     *   limit	每页条数
     */
    public void getHistory(final int type, final int offset, final int limit, final int loadId, final CommonPresenterListener commonPresenterListener){
        //设置签名
        String t = ""+ HttpUtils.getSystemTime();
        String path = "/user/history/gethistorylist";
        String signature = HttpUtils.getSignUserId(path,t);
        // type, offset and limit go straight to the list query for paging. Unlike add and update,
        // the user id comes from the user info model rather than from getFdUserId.
        mCall = FDNaviService.getFDNaviService().getHistory(""+ UserCommondata.getG_instance().getUserInfoModel().getUserId(),t,signature,type,offset,limit,UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<JourneyHistoryListModel>(){
            @Override
            public void onResponse(Call<JourneyHistoryListModel> call, Response<JourneyHistoryListModel> response) {
                super.onResponse(call, response);
                // Only a code 0 result reaches the listener; other codes and network failures only
                // dismiss Loading.
                if(data != null && data.getCode() == 0){
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<JourneyHistoryListModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                Loading.dismiss(loadId);
            }
        });
    }

    /**
     * 按类型删除历史点
     *
     * bcType	历史类型
     *
     * @param id	历史id，为null或"0"的跳过，其余以逗号隔开
     */
    public void deleteHistory(int bcType,List<String> id, final int loadId, final CommonPresenterListener commonPresenterListener){
        // Builds a comma list of the usable ids. For ["5", null, "0", "9"] it skips null and "0"
        // and gives "5,9". If every entry is skipped, an empty ids string is sent, and a null list
        // throws before any request is made.
        String ids="";
        for(int i=0;i<id.size();i++){
            String id1= id.get(i);
            if(id1==null||id1.equals("0")){
                continue;
            }
            // The first kept id starts the list bare and each later one is prefixed with a comma,
            // so no leading or trailing comma appears.
            if(ids.equals("")){
                ids=ids+id1;
            }else{
                ids=ids+","+id1;
            }
        }
        //设置签名
        String t = ""+ HttpUtils.getSystemTime();
        String path = "/user/history/deletehistory";
        String signature = HttpUtils.getSignUserId(path,t);
        mCall = FDNaviService.getFDNaviService().deleteHistory(""+ UserCommondata.getG_instance().getUserInfoModel().getUserId(),t,signature,bcType,ids,UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<JourneyHistoryDeleteModel>(){
            @Override
            public void onResponse(Call<JourneyHistoryDeleteModel> call, Response<JourneyHistoryDeleteModel> response) {
                super.onResponse(call, response);
                if(data != null && data.getCode() == 0){
                    commonPresenterListener.onComplete(data);
                }else{
                    commonPresenterListener.onFail(data);

                }
                Loading.dismiss(loadId);

            }

            @Override
            public void onFailure(Call<JourneyHistoryDeleteModel> call, Throwable t) {
                // super.onFailure is not called here, so a failed delete shows no network toast;
                // the listener still gets onFail with data, normally null.
                t.printStackTrace();
                commonPresenterListener.onFail(data);
                Loading.dismiss(loadId);
            }
        });
    }


    /**
     * 按类型删除历史点
     *
     * bcType	历史类型
     * user/history/removehistory
     */
    public void removeHistory(int bcType, final int loadId, final CommonPresenterListener commonPresenterListener){

        //设置签名
        String t = ""+ HttpUtils.getSystemTime();
        String path = "/user/history/removehistory";
        String signature = HttpUtils.getSignUserId(path,t);
        // Removal is by type alone, so no ids are sent.
        mCall = FDNaviService.getFDNaviService().removeHistory(""+ UserCommondata.getG_instance().getFdUserId(),t,signature,bcType,UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<ResponseBody>(){
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                super.onResponse(call, response);
                // Any non-null body counts as success with no code check, since the body is a raw
                // ResponseBody.
                if(data != null ){
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures only toast and dismiss Loading; the listener is not called.
                super.onFailure(call, t);
                t.printStackTrace();
                Loading.dismiss(loadId);
            }
        });
    }


    /**
     * 查询历史锚点
     *
     * bcType	历史类型
     *
     * user/history/historyanchor
     */
    public void historyAnchor(int bcType, final int loadId, final CommonPresenterListener commonPresenterListener){

        //设置签名
        String t = ""+ HttpUtils.getSystemTime();
        String path = "/user/history/historyanchor";
        String signature = HttpUtils.getSignUserId(path,t);
        // Like removeHistory, this sends getFdUserId and bcType only.
        mCall = FDNaviService.getFDNaviService().historyAnchor(""+ UserCommondata.getG_instance().getFdUserId(),t,signature,bcType,UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<FDStringModel>(){
            @Override
            public void onResponse(Call<FDStringModel> call, Response<FDStringModel> response) {
                super.onResponse(call, response);
                // The anchor result is handed over whenever a body exists, and checking its code
                // is left to the listener.
                if(data != null ){
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);

            }

            @Override
            public void onFailure(Call<FDStringModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                Loading.dismiss(loadId);
            }
        });
    }


    /**
     * 按id查询历史点
     *   GET user/history/gethistorybyids
     */
    public void getHistoryByIds(int bcType, String ids,final int loadId, final CommonPresenterListener commonPresenterListener){
        //设置签名
        String t = ""+ HttpUtils.getSystemTime();
        String path = "/user/history/gethistorybyids";
        String signature = HttpUtils.getSignUserId(path,t);
        // ids is passed through as given, without the null and "0" filtering that deleteHistory
        // applies.
        mCall = FDNaviService.getFDNaviService().getHistoryByIds(""+ UserCommondata.getG_instance().getUserInfoModel().getUserId(),t,signature,bcType,ids,UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new FenmeRexCallBack<JourneyHistoryListModel>(){
            @Override
            public void onResponse(Call<JourneyHistoryListModel> call, Response<JourneyHistoryListModel> response) {
                super.onResponse(call, response);
                // As in getHistory, non-zero codes and failures reach no listener, only the
                // Loading dismissal.
                if(data != null && data.getCode() == 0){
                    commonPresenterListener.onComplete(data);
                }
                Loading.dismiss(loadId);
            }

            @Override
            public void onFailure(Call<JourneyHistoryListModel> call, Throwable t) {
                super.onFailure(call, t);
                t.printStackTrace();
                Loading.dismiss(loadId);
            }
        });

    }



}
