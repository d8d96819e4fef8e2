/*
 * Requests a payment transaction for the current order from a server. payForData builds a signed
 * URL from the inherited order number and pay type, plus a fixed amount, and posts it through the
 * shared map HTTP handler. The response callback parses the JSON body into a UnionPayEntity and
 * passes it to mHandler, which shows a long toast when the request or the returned status fails.
 */
package com.ellaza.android.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ellaza.android.Configs;
import com.ellaza.android.bean.pay.UnionPayEntity;
import com.ellaza.android.mapbarmap.util.Md5Encrypt;
import com.ellaza.android.network.HttpHandler;
import com.ellaza.android.util.MapHttpHandlerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 类描述：银联付款
 */
public class UnionPayTask extends DataPayTask {

	private String mMode = "00";
	
	/**
	 * Message codes for mHandler: MSG_START_UNION carries the parsed entity in obj, and
	 * MSG_NET_FAILURE carries nothing.
	 */
	private static final int MSG_START_UNION=0;
	private static final int MSG_NET_FAILURE = 1;
	
	/**
	 * Built with the no-argument constructor, so messages are handled on the Looper of the thread
	 * that creates this task; the toasts run there, not on the HTTP callback's thread.
	 */
	private Handler mHandler = new Handler(){
		
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			String message="";
			
			if(msg.what == MSG_START_UNION){
				UnionPayEntity unionPayEntity = (UnionPayEntity) msg.obj;
				// Success needs a non-null entity whose status equals "000", ignoring case; a null
				// entity, which Gson returns for an empty body, gets the failure toast.
				if(unionPayEntity != null && unionPayEntity.getStatus().equalsIgnoreCase("000")){
						String tn = unionPayEntity.getTn();
				}else{
					message = "请求服务器信息提交失败,请重新请求!";
					Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
				}
			}else if(msg.what == MSG_NET_FAILURE){
				message = "联网失败，请确认已开通联网或检查网络状态后再试。";
				Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
			}
		}
		
	};

	UnionPayTask(PayController payController) {
		super(payController);
		
	}

	@Override
	protected void goPayResultView() {
	
	}

	@Override
	protected void payForData() {
		
		goUnionPay();
	}

	// 开始连接银联支付
	private void goUnionPay() {
		
		// Input to the MD5 sign parameter, joining the order number, product code and a fixed key
		// with '&'; only the hash is sent, never the key.
		String unSign="orderNumber="+mOrderNo+"&"+"product_code="+Configs.ANDROID_TRINITY+"&"+"key="+"YOUR_SIGN_KEY";
		 StringBuilder urlbuilder = new StringBuilder();
		 String submit_url = mPayType.getSubmit_url();
		 // Fallback subject, used only if encoding throws; UTF-8 is supported by every Java
		 // runtime.
		 String cname = "导航犬激活码";
		 try {
			cname = URLEncoder.encode(mPayType.getCname(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		 
		 urlbuilder.append(submit_url);
		 urlbuilder.append("?orderNumber=").append(mOrderNo);
		 
		 // In double arithmetic 0.1 times 100 gives 10.0, and the int cast truncates it to 10.
		 int amount = (int) (Double.parseDouble("0.1") * 100);
		 urlbuilder.append("&orderAmount=").append(amount);
		 urlbuilder.append("&subject=").append(cname);
		 urlbuilder.append("&sign=").append(Md5Encrypt.md5(unSign));
		 // Unlike subject, product_code is appended without URL encoding.
		 urlbuilder.append("&product_code="+Configs.ANDROID_TRINITY);
		 
		 HttpHandler httpHandler = MapHttpHandlerUtil.getMapHttpHandlerInstance();
		 // Every parameter travels in the query string of the POST URL; the same URL is passed
		 // again to execute below.
		 httpHandler.setRequest(urlbuilder.toString(), HttpHandler.HttpRequestType.POST);
		 httpHandler.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
			
			@Override
			public void onResponse(int statusCode, String message, byte[] data) {
				Gson gson = null;
				UnionPayEntity unionPayEntity = null;
				int response = 0;
				// Only HTTP 200 with a body is parsed; anything else is reported as a network
				// failure.
				if (statusCode == 200 && data != null) {
					try {
						String stream = new String(data, "UTF-8");
                        gson  = new Gson();
                        unionPayEntity = gson.fromJson(stream, UnionPayEntity.class);
						response = MSG_START_UNION;
					} catch(UnsupportedEncodingException e){
					    e.printStackTrace();
						response = MSG_NET_FAILURE;
					}                  
				}else{
					response = MSG_NET_FAILURE;
				}
                
                // A failure is sent as an empty message; a success carries the parsed entity,
                // possibly null, in obj.
                if(response != MSG_NET_FAILURE) {
    				Message msg = mHandler.obtainMessage();
    				msg.what = response;
    				msg.obj = unionPayEntity;
    				mHandler.sendMessage(msg);
                }else{
                	mHandler.sendEmptyMessage(response);
                }
			}
		});
		 
		httpHandler.execute(urlbuilder.toString());

	}
	
	/**
	 * 处理银联返回数据
	 * @param success 成功或失败
	 */
	private void doResult(boolean success) {
		if (success) {
			getOrderState(mOrderNo);
			appendOrderInfo(mPayController.getPayDateID(), mOrderNo);
		} else {
			 String msg = "银联支付连接失败,请重试!";
			 Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
		}
	}

	public interface UnionResultListener {
		public void onResp(int requestCode,int resultCode,Intent data);
	}
	
	/**
	 * Static, so one listener is shared by every instance, and each setOnRespListener call
	 * replaces the previous one.
	 */
	public static UnionResultListener mListener;

	public static void setOnRespListener(UnionResultListener listener) {
		mListener = listener;
	}

}
