/*
 * Shows a platform contract document inside a TbsReaderView, downloading it first when it is not
 * already in the public Downloads folder. After the enter animation the manager is asked for
 * contract info, and the result arrives as a ZHServicePlatformEvent. On success getContractFile
 * derives a file name from the contract URL and either opens the local copy or enqueues a
 * DownloadManager request. A ContentObserver on the downloads provider calls queryDownloadStatus
 * on each change, updating the progress label and opening the file once the download succeeds.
 * onDestroy stops the reader and drops the observer.
 */
package com.welvivik.transportation.modules.platform;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHServicePlatformEvent;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.modules.platform.model.PlatformContractModel;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.TitleBar;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener, TbsReaderView.ReaderCallback{

    private TitleBar titleBar;

    private String TAG = ContractFragment.class.getSimpleName();


    private RelativeLayout rl_tbsView;
    private TbsReaderView mTbsReaderView;

    private TextView tv_download;
    private DownloadManager mDownloadManager;
    /**
     * Set from the contract model before parseName and toUtf8String read it.
     */
    private String mFileUrl = "";
    /**
     * Decoded last URL segment; it is also the file name in Downloads, so getLocalFile, the
     * download destination and parseFormat all depend on it.
     */
    private String mFileName;
    /**
     * Id returned by enqueue; queryDownloadStatus filters on it, so it stays 0 until a download
     * has been queued.
     */
    private long mRequestId;
    private DownloadObserver mDownloadObserver;

    /**======================  通过 newInstance 获取实例对象 =================== */

    public static ContractFragment newInstance(){
        Bundle bundle = new Bundle();
        ContractFragment contractFragment = new ContractFragment();
        contractFragment.setArguments(bundle);
        return contractFragment;
    }


    /**======================  生命周期 =================== */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
        setStatusBarColorStyle(StatusBarColorStyle_Black);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contract, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The contract arrives later through ZHMessageEventReceive rather than as a return value,
        // so nothing is shown until that event fires.
        super.onEnterAnimationEnd(savedInstanceState);
        /**请求合同*/
        ZHServicePlatformManager.getInstance().requestContractInfo();
    }


    @Override
    public void onCallBackAction(Integer aType, Object aMessage, Object aExtra) {

    }

    private void initView(View rootView){

        titleBar = rootView.findViewById(R.id.titleBar);
        titleBar.setBackHidden(false);
        titleBar.setTitleBarStyle(3);
        titleBar.setListener(this);

        tv_download = rootView.findViewById(R.id.tv_download);
        rl_tbsView = rootView.findViewById(R.id.rl_tbsView);
        // The reader is created with this fragment as its ReaderCallback and fills rl_tbsView;
        // displayFile later opens documents into it.
        mTbsReaderView = new TbsReaderView(this.getContext(), this);
        rl_tbsView.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Reads the contract cached by the manager, so it must run after a successful contract query.
     * For example, a URL ending in /files/my%20contract.pdf gives mFileName "my contract.pdf",
     * which is both the name checked in Downloads and the download target.
     */
    private void getContractFile(){
        PlatformContractModel contractModel = ZHServicePlatformManager.getInstance().getPlatformContract();
        mFileUrl = contractModel.getContractFileUrl();
        titleBar.setTitle(contractModel.getContractName());
        mFileName = parseName(mFileUrl);
        try{
            mFileName = URLDecoder.decode(mFileName, "UTF-8" );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Presence is judged by file name alone: an existing file of that name is opened directly
        // and no download or observer is set up.
        if(isLocalExist()){
            tv_download.setVisibility(View.GONE);
            displayFile();
        }else{
            startDownload();
        }
    }

    /**
     * preOpen receives the extension from parseFormat and must accept it before openFile runs; the
     * reader gets the local path plus the external storage root as its temp path.
     */
    private void displayFile(){
        Bundle bundle = new Bundle();
        bundle.putString("filePath", getLocalFile().getPath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        boolean bool = mTbsReaderView.preOpen(parseFormat(mFileName), false);
        if(bool){
            mTbsReaderView.openFile(bundle);
        }else{
            ZHToastUtils.show("无法打开合同文件");
        }
    }

    @SuppressLint("NewApi")
    private void startDownload() {
        // Registered with descendants enabled, so updates to individual download rows under this
        // URI also reach onChange; the Handler posts callbacks to the thread creating it, which is
        // the main thread via the event handler.
        mDownloadObserver = new DownloadObserver(new Handler());
        getContext().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownloadObserver);
        mDownloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Characters above 255 in the URL are percent-encoded before Uri.parse, because the
        // request is built from this string.
        String urlUtf8 = toUtf8String(mFileUrl);
        try{

            // Any failure while building or enqueuing the request is only printed, so mRequestId
            // keeps its previous value and the label is not updated.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlUtf8));
            /*设置文件保存的路径和文件名*/
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFileName);
            /*设置可被 MediaScanner 扫描到 */
            request.allowScanningByMediaScanner();
            /*设置通知栏是否可见*/
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

            /*获取下载任务的Id，作为凭证 */
            mRequestId = mDownloadManager.enqueue(request);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通过Query查询下载状态，包括已下载数据大小，总大小，下载状态
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void queryDownloadStatus() {
        // Only the row for mRequestId is read. The progress text is rewritten on every observer
        // callback, so 512000 of 2097152 bytes shows "(500.00KB/2.00MB)".
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mRequestId);
        Cursor cursor = null;
        try{
            cursor = mDownloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                //已经下载的字节数
                long currentBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //总需下载的字节数
                long totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //状态所在的列索引
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                tv_download.setText("下载中...(" + formatKMGByBytes(currentBytes) + "/" + formatKMGByBytes(totalBytes) + ")");

                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                    // The visible label works as a once-only guard: the observer may fire again
                    // after success, and because the label is hidden first, later callbacks skip
                    // displayFile.
                    if(tv_download.getVisibility() == View.VISIBLE){
                        tv_download.setVisibility(View.GONE);
                        // The file is checked at the path getLocalFile builds, which is the same
                        // Downloads name given to the request.
                        if(isLocalExist()){
                            displayFile();
                        }else{
                            ZHToastUtils.show("无法打开合同文件");
                        }
                    }
                }
            }
        }finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 中文处理成Utf-8编码
     */
    private String toUtf8String(String string) {
        // Chars 0–255 pass through unchanged, and every other char becomes its UTF-8 bytes written
        // as %XX. For example, '中' (U+4E2D) encodes to bytes E4 B8 AD, giving "%E4%B8%AD", while a
        // Latin-1 character such as 'é' is kept as is.
        StringBuffer utf8 = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            if (ch >= 0 && ch <=255) {
                utf8.append(ch);
            } else {
                byte[] b;
                try {
                    b = Character.toString(ch).getBytes("utf-8");
                } catch (Exception ex) {
                    System.out.println(ex);
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    // Java bytes are signed, so adding 256 maps -28 to 228 (E4); bytes of a
                    // multi-byte UTF-8 sequence are at least 0x80 and so print as two hex digits.
                    int k = b[j];
                    if (k < 0) {
                        k += 256;
                    }
                    utf8.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return utf8.toString();
    }

    /**
     * Takes the text after the last '/', or the whole string when there is no '/'. An empty
     * result, as for a URL ending in '/', is replaced by the current time in milliseconds.
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    /**
     * 判断本地文件是否存在
     */
    private boolean isLocalExist(){
        File file = getLocalFile();
        return file.exists();
    }

    private File getLocalFile(){
        // Points into the public Downloads directory, the same folder that startDownload targets.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);
        return file;
    }

    /**
     * Returns the text after the last dot, for example "pdf" for "my contract.pdf"; a name without
     * a dot is returned whole.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }


    /**
     * 根据字节长度计算KB MB GB
     */
    private String formatKMGByBytes(long currentBytes){
        // Picks the largest 1024-based unit the value reaches and formats it with two decimals:
        // 1536 gives "1.50KB" and 1024 gives "1.00KB". Values below 1024 print as whole bytes
        // ("500B"), and zero or negative values print "0B".
        StringBuffer stringBuffer = new StringBuffer();
        long K = 1024;
        long M = K * K;
        long G = M * K;

        DecimalFormat decimalFormat = new DecimalFormat("###.00");
        if(currentBytes >= G){
            stringBuffer.append(decimalFormat.format(currentBytes/Double.valueOf(G)));
            stringBuffer.append("GB");
        }else if(currentBytes >= M){
            stringBuffer.append(decimalFormat.format(currentBytes/Double.valueOf(M)));
            stringBuffer.append("MB");
        }else if(currentBytes >= K){
            stringBuffer.append(decimalFormat.format(currentBytes/Double.valueOf(K)));
            stringBuffer.append("KB");
        }else if(currentBytes < K){
            if(currentBytes <=0){
                stringBuffer.append("0B");
            }else{
                stringBuffer.append((int)currentBytes);
                stringBuffer.append("B");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public void onTitleBarClicked(View v, int btnPosition) {
        // 1: back button
        if (btnPosition == 1) {
            pop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the reader releases the opened document. The observer exists only if
        // startDownload ran, which is why it is null-checked before unregistering.
        mTbsReaderView.onStop();
        if(mDownloadObserver != null){
            getContext().getContentResolver().unregisterContentObserver(mDownloadObserver);
        }
    }

    /**======================  EventBus Event =================== */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ZHMessageEventReceive(ZHServicePlatformEvent aEvent) {

        // 7000: contract info query result
        if (aEvent.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_CONSTRACT) {
            // Runs on the main thread, so getContractFile can update views and start the download
            // directly; on failure the event message is only shown as a toast.
            if (aEvent.isSuccess()) {
                getContractFile();
            }else {
                ZHToastUtils.show(aEvent.getMessage());
            }
        }

    }

    /**
     * Any change under the downloads URI triggers a new status query, whichever download changed;
     * the mRequestId filter limits the result to this request.
     */
    private class DownloadObserver extends ContentObserver {
        private DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            queryDownloadStatus();
        }
    }
}
