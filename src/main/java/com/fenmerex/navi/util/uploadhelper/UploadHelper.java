/*
 * Sends accident-report events either to on-device storage through EventReader or to the server
 * through UploadRequest, and pages the user's server-side list into UploadList results. Which way
 * a call goes depends on the user flag, the user ID and whether NetStatusManager reports a
 * connection. One shared instance holds the in-memory list, the page cursor, the server total and
 * a refresh flag, and the async request callbacks change these fields. When offline in user mode,
 * changes go to the per-user cache, and syncData later replays cached adds and deletes to the
 * server.
 */
package com.fenmerex.navi.util.uploadhelper;

import android.text.TextUtils;

import com.fenmerex.navi.model.ReportAccidentModel;
import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;
import com.fenmerex.navi.util.uploadhelper.bean.ModifyType;
import com.fenmerex.navi.util.uploadhelper.localevent.EventReader;
import com.fenmerex.navi.util.uploadhelper.uploadrequest.UploadRequest;
import com.fenmerex.navi.util.uploadhelper.uploadrequest.UploadUtils;
import com.fenmerex.navi.util.uploadhelper.uploadresult.UploadResult;
import com.fenmerex.navi.util.uploadhelper.uploadresult.UploadResultType;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.util.Loading;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 上报入口类
 */
public class UploadHelper {
    private static UploadHelper g_instance;
    /**
     * When false, every operation uses local storage only; when true, operations go to the server,
     * or to the cache keyed by mUserID when offline.
     */
    private boolean mbUser = false;
    private String mUserID = "";
    private EventReader mEventReader = EventReader.getInstance();
    private List<BaseBean> mList = new ArrayList<>();
    /**
     * Set at construction, by setUserID and after each successful server add or delete; only a
     * successful count reply clears it, so showList keeps refetching page 0 until one arrives.
     */
    private boolean bNeedRefresh = false;
    /**
     * Zero-based index of the last page requested; showList resets it and nextPage pre-increments
     * it.
     */
    private int mCurPage = 0;
    /**
     * Server total from getAccidentCount; -1 means no successful count reply yet.
     */
    private int mTotalNum = -1;

    public interface ListRefresher {
        void onListRefresh(UploadList list);
    }

    /**
     * Fires on every network event but acts only on disconnect in user mode with a non-empty ID,
     * writing the current server list into the user cache so offline showList calls can still
     * return it.
     */
    private Listener.GenericListener<NetStatusManager.NetEventInfo> netstateChangedListener = new Listener.GenericListener<NetStatusManager.NetEventInfo>() {
        @Override
        public void onEvent(NetStatusManager.NetEventInfo info) {
            if (!NetStatusManager.getInstance().isConnected()) {
                if (!mbUser) {
                    return;
                }
                if (TextUtils.isEmpty(mUserID)) {
                    return;
                }
                // 断网时把当前列表缓存到本地
                mEventReader.uploadUserList(mUserID, mList);
            }
        }
    };

    /**
     * Registers the network listener for the lifetime of the instance and forces the first
     * showList to fetch from the server.
     */
    public UploadHelper() {
        NetStatusManager.getInstance().addListener(netstateChangedListener);
        bNeedRefresh = true;
    }

    public static UploadHelper getInstance() {
        if (g_instance == null) {
            g_instance = new UploadHelper();
        }
        return g_instance;
    }

    public void setIsUser(boolean user) {
        mbUser = user;
    }

    public void setUserID(String id) {
        mUserID = id;
        //刷新缓存数据
        bNeedRefresh = true;
    }

    /**
     * A null result is ignored. Success paths pass 0 and -1; failures pass 1 with reason 0 when
     * the EventReader call returns false, 1 for an empty user ID, 2 for a null response (and for
     * any failed delete reply), and -1 for other failed add replies.
     */
    private void setResult(UploadResult result, int type, int reason) {
        if (result != null) {
            UploadResultType tmp = new UploadResultType();
            tmp.result = type;
            tmp.realResult = reason;
            result.onResult(tmp);
        }
    }

    /**
     * Outcome comes back only through result, which may be called synchronously (local or cached
     * paths) or later from the request callback.
     */
    public void addEvent(BaseBean bean, UploadResult result) {
        if (!mbUser) {
            //上报本地
            boolean tf = mEventReader.uploadLocal(bean);
            if (tf) {
                setResult(result, 0, -1);
            } else {
                setResult(result, 1, 0);
            }
        } else {
            //上报服务器
            if (TextUtils.isEmpty(mUserID)) {
                setResult(result, 1, 1);
                return;
            }
            boolean bresult = checkNetConnect();
            if (bresult) {
                // The loading id is captured as final so the callback dismisses the same dialog;
                // cancelling the dialog aborts the request through cancelCall.
                final int loadId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
                    @Override
                    public void onCancel() {
                        UploadRequest.getInstance().cancelCall();
                    }
                }, R.string.fdnavi_fd_common_upload);
                UploadRequest.getInstance().reportAccident(bean, new UploadRequest.UploadCallBack() {
                    @Override
                    public void onEvent(Response<ReportAccidentModel> response) {
                        Loading.dismiss(loadId);
                        if (response == null) {
                            setResult(result, 1, 2);
                        } else if (response.body() != null) {//网络成功
                            // Success needs both code 0 and a returned accident; it also sets
                            // bNeedRefresh so the next showList reloads from page 0.
                            if (response.body().getCode() == 0 && response.body().getAccident() != null) {
                                setResult(result, 0, -1);
                                bNeedRefresh = true;
                            } else {
                                setResult(result, 1, -1);
                            }
                        } else {//集群有问题,都做失败处理
                            if (response.errorBody() != null) {
                                setResult(result, 1, -1);
                            } else {
                                setResult(result, 1, -1);
                            }
                        }
                    }
                });
            } else {
                // Offline in user mode the event is kept in the user cache so syncData can send it
                // once the network is back.
                boolean tf = mEventReader.uploadUser(mUserID, bean);
                if (tf) {
                    setResult(result, 0, -1);
                } else {
                    setResult(result, 1, 0);
                }
            }
        }
    }

    public void deleteEvent(BaseBean bean, UploadResult result) {
        if (!mbUser) {
            mEventReader.deleteLocal(bean);
            setResult(result, 0, -1);
        } else {
            if (TextUtils.isEmpty(mUserID)) {
                setResult(result, 1, 1);
                return;
            }
            if (checkNetConnect()) {
                // A server delete needs the id the server assigned; -1 means the bean was never
                // uploaded, and this path throws for it.
                if (bean.getId() == -1) {
                    throw new RuntimeException("UploadHelper:it won't happen in deleteEvent");
                }
                //delete accident
                UploadRequest.getInstance().revokeAccident(bean.getId(), new UploadRequest.CancelUploadCallBack() {
                    @Override
                    public void onEvent(Response<ReportAccidentModel> response) {
                        if (response == null) {
                            setResult(result, 1, 2);
                        } else if (response.body() != null) {
                            if (response.body().getCode() == 0) {
                                setResult(result, 0, -1);
                                bNeedRefresh = true;
                            } else {
                                setResult(result, 1, 2);
                            }

                        } else {
                            if (response.errorBody() != null) {
                                setResult(result, 1, 2);
                            } else {
                                setResult(result, 1, 2);
                            }
                        }
                    }
                });
            } else {
                //process server temp
                //bean id为-1是没被服务器处理过，否则是曾经上传过，有实际的id
                //所以能直接删除掉
                boolean tf = mEventReader.deleteUser(mUserID, bean);
                if (tf) {
                    setResult(result, 0, -1);
                } else {
                    throw new RuntimeException("UploadHelper:it won't happen in deleteEvent1");
                }
            }
        }
    }

    public void editEvent(BaseBean bean, UploadResult result) {
        if (!mbUser) {
            boolean tf = mEventReader.editLocal(bean);
            if (tf) {
                setResult(result, 0, -1);
            } else {
                setResult(result, 1, 0);
            }
        } else {
            if (TextUtils.isEmpty(mUserID)) {
                setResult(result, 1, 1);
                return;
            }
            boolean bresult = checkNetConnect();
            if (!bresult) {
                boolean tf = mEventReader.modifyUser(mUserID, bean);
                if (tf) {
                    setResult(result, 0, -1);
                } else {
                    throw new RuntimeException("UploadHelper:it won't happen in editEvent");
                }
            }
        }
    }

    /**
     * Returns at once; when a server fetch starts, the returned object only carries LIST_ASKING
     * and the real list arrives later through listRefresher. Returns null in user mode when the
     * user ID is empty.
     */
    public UploadList showList(final ListRefresher listRefresher) {
        UploadList tmp = new UploadList();
        if (!mbUser) {
            tmp.list_status = UploadList.LIST_FINISH;
            tmp.mList = mEventReader.getLocalAll();
        } else {
            if (TextUtils.isEmpty(mUserID)) {
                return null;
            }
            boolean bresult = checkNetConnect();
            if (bresult) {
                //process server
                if (bNeedRefresh) {
                    // The count request resets mTotalNum to -1 and runs alongside the page
                    // request, so the page callback sees the total only if the count reply came
                    // first; otherwise it reports LIST_ASKING_FAIL with whatever page it got.
                    requetListTotalNum();
                    tmp.list_status = UploadList.LIST_ASKING;
                    mCurPage = 0;
                    // Page size is 10; page 0 replaces mList entirely, which is why the callback
                    // clears it even when the response is null.
                    UploadRequest.getInstance().getAccidentList(mCurPage, 10, new UploadRequest.GetAccidentListCallBack() {
                        @Override
                        public void onEvent(Response<ReportAccidentModel> response) {
                            //refresh  data
                            mList.clear();
                            if (response != null) {
                                if (response.body() != null) {
                                    if (response.body().getAccidentList() != null) {
                                        for (ReportAccidentModel.AccidentBean accidentBean : response.body().getAccidentList()) {
                                            mList.add(UploadUtils.changeHttp2Bean(accidentBean));
                                        }
                                    }
                                }
                            }
                            UploadList tmp2 = new UploadList();
                            if (mTotalNum != -1) {
                                // Example: total 25 and a first page of 10 gives LIST_UNFINISH; a
                                // total of 7 with 7 items gives LIST_FINISH.
                                if (mList.size() == mTotalNum) {
                                    tmp2.list_status = UploadList.LIST_FINISH;
                                } else {
                                    tmp2.list_status = UploadList.LIST_UNFINISH;
                                }
                                tmp2.mList = mList;
                            } else {
                                tmp2.list_status = UploadList.LIST_ASKING_FAIL;
                                tmp2.mList = mList;
                            }
                            listRefresher.onListRefresh(tmp2);
                        }
                    });
                } else {
                    // No fetch needed: the cached mList is returned, with a total of 0 or -1
                    // treated as finished.
                    if (mTotalNum > 0) {
                        if (mList.size() < mTotalNum) {
                            tmp.list_status = UploadList.LIST_UNFINISH;
                        } else {
                            tmp.list_status = UploadList.LIST_FINISH;
                        }
                    } else {
                        tmp.list_status = UploadList.LIST_FINISH;
                    }
                    tmp.mList = mList;
                }

            } else {
                //process server temp
                tmp.list_status = UploadList.LIST_FINISH;
                // Offline, the list comes from the per-user cache and is always reported finished,
                // since no further pages can be fetched.
                tmp.mList = mEventReader.getUser(mUserID);
            }
        }
        return tmp;
    }

    /**
     * Throws outside user mode. When the total is still -1 it starts no request and returns a
     * default object whose list_status is 0 (LIST_FINISH) and whose list is null.
     */
    public UploadList nextPage(final ListRefresher listRefresher) {
        UploadList tmp = new UploadList();
        if (!mbUser) {
            throw new RuntimeException("UploadHelper:it won't happen nextPage");
        } else {
            if (TextUtils.isEmpty(mUserID)) {
                return null;
            }
            boolean bresult = checkNetConnect();
            if (bresult) {
                //process server
                if (mTotalNum != -1) {
                    // Example: with total 25, pages 0 to 2 bring mList to 10, 20, then 25, and the
                    // next call stops here with LIST_FINISH without a request.
                    if (mList.size() >= mTotalNum) {
                        tmp.list_status = UploadList.LIST_FINISH;
                        tmp.mList = mList;
                    } else {
                        // The cursor is advanced before the request, and the callback appends to
                        // mList instead of replacing it.
                        UploadRequest.getInstance().getAccidentList(++mCurPage, 10, new UploadRequest.GetAccidentListCallBack() {
                            @Override
                            public void onEvent(Response<ReportAccidentModel> response) {
                                //refresh  data
                                if (response != null) {
                                    if (response.body() != null) {
                                        if (response.body().getAccidentList() != null) {
                                            for (ReportAccidentModel.AccidentBean accidentBean : response.body().getAccidentList()) {
                                                mList.add(UploadUtils.changeHttp2Bean(accidentBean));
                                            }
                                        }
                                    }
                                }
                                UploadList tmp2 = new UploadList();
                                if (mList.size() == mTotalNum) {
                                    tmp2.list_status = UploadList.LIST_FINISH;
                                } else {
                                    tmp2.list_status = UploadList.LIST_UNFINISH;
                                }
                                tmp2.mList = mList;
                                listRefresher.onListRefresh(tmp2);
                            }
                        });
                    }
                }

            } else {
                //process server temp
                tmp.list_status = UploadList.LIST_ASKING_FAIL;
                // Offline, the already loaded list is returned unchanged with LIST_ASKING_FAIL so
                // the caller can retry.
                tmp.mList = mList;
            }
        }
        return tmp;
    }

    /**
     * Does nothing unless in user mode with an ID and a connection. Replays each cached TYPE_ADD
     * as a report and each TYPE_DEL as a revoke, then rewrites the cache once every reply is in.
     */
    public void syncData() {
        if (!mbUser) {
            return;
        }
        if (TextUtils.isEmpty(mUserID)) {
            return;
        }
        boolean bresult = checkNetConnect();
        if (!bresult) {
            return;
        } else {
            //process  server
            final String userID = mUserID;
            final List<BaseBean> cached = mEventReader.getUser(userID);
            // A one-element array lets the anonymous callbacks share and decrement one counter,
            // since captured locals must be effectively final.
            final int[] pending = {0};
            final List<BaseBean> failed = new ArrayList<BaseBean>();
            // All pending entries are counted before any request is sent, so a callback that runs
            // early cannot bring the counter to zero while requests are still being issued.
            for (BaseBean baseBean : cached) {
                if (baseBean.getModifyType() == ModifyType.TYPE_ADD || baseBean.getModifyType() == ModifyType.TYPE_DEL) {
                    pending[0]++;
                }
            }
            // With no adds or deletes to replay, the whole user cache is cleared at once.
            if (pending[0] == 0) {
                //delete local data of user
                mEventReader.deleteUserAll(userID);
                return;
            }
            for (BaseBean baseBean : cached) {
                if (baseBean.getModifyType() == ModifyType.TYPE_ADD) {
                    //上报服务器
                    UploadRequest.getInstance().reportAccident(baseBean, new UploadRequest.UploadCallBack() {
                        @Override
                        public void onEvent(Response<ReportAccidentModel> response) {
                            boolean ok = false;
                            if (response != null) {
                                if (response.body() != null) {
                                    if (response.body().getCode() == 0 && response.body().getAccident() != null) {
                                        bNeedRefresh = true;
                                        ok = true;
                                    }
                                }
                            }
                            onSyncResult(ok, baseBean, pending, failed, userID);
                        }
                    });
                } else if (baseBean.getModifyType() == ModifyType.TYPE_DEL) {
                    UploadRequest.getInstance().revokeAccident(baseBean.getId(), new UploadRequest.CancelUploadCallBack() {
                        @Override
                        public void onEvent(Response<ReportAccidentModel> response) {
                            boolean ok = false;
                            if (response != null) {
                                if (response.body() != null) {
                                    if (response.body().getCode() == 0) {
                                        bNeedRefresh = true;
                                        ok = true;
                                    }
                                }
                            }
                            onSyncResult(ok, baseBean, pending, failed, userID);
                        }
                    });

                }

            }
        }
    }

    /**
     * Each reply lowers the counter; the reply that brings it to zero writes the failed list.
     * Example: 2 adds and 1 delete give pending 3; if one add fails, the third reply stores that
     * one bean.
     */
    private void onSyncResult(boolean ok, BaseBean bean, int[] pending, List<BaseBean> failed, String userID) {
        if (!ok) {
            failed.add(bean);
        }
        pending[0]--;
        if (pending[0] == 0) {
            //keep only the entries the server did not take
            mEventReader.uploadUserList(userID, failed);
        }
    }

    private boolean checkNetConnect() {
        if (NetStatusManager.getInstance().isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Sets mTotalNum to -1 while the request is in flight; only a code-0 reply stores the total
     * and clears bNeedRefresh, so a failed count leaves the next showList refetching.
     */
    private void requetListTotalNum() {
        mTotalNum = -1;
        UploadRequest.getInstance().getAccidentCount(new UploadRequest.GetListNumCallBack() {
            @Override
            public void onEvent(Response<ReportAccidentModel> response) {
                if (response != null) {
                    if (response.body() != null) {
                        if (response.body().getCode() == 0) {
                            mTotalNum = response.body().getTotal();
                            bNeedRefresh = false;
                        }
                    }
                }
            }
        });
    }


}
