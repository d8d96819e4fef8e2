/*
 * Reads and writes the truck limit config, a text file of "key:value" lines holding a version,
 * axle-to-weight-limit pairs and maximum height, length and width. policyGetter asks
 * PolicyPresenter for the server policy; when its version is newer than the one TruckPolicy holds,
 * policyWrite replaces the user data file and TruckPolicy re-reads it through policyRead.
 * policyRead prefers that user file and falls back to the bundled asset copy, which is the only
 * source policyLocalRead uses. Parse and I/O errors are printed and swallowed, so callers get a
 * partly filled SPolicy instead of an exception.
 */
package com.fenmerex.navi.util.truckpolicy;

import android.text.TextUtils;
import android.util.Log;

import com.fenmerex.navi.model.PolicyBean;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.user.PolicyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class PolicyWriter {
	public static SPolicy policyRead(){
		SPolicy sPolicy = new SPolicy();
		InputStream in = null;
		try {
			// Must match the path policyWrite builds (storage path + "userdata" +
			// "/weightParm.cfg"), or written updates are never read back.
			String rEAD_FILE_PATH=MapbarStorageUtil.getCurrentValidMapbarPath()+ "userdata/weightParm.cfg";
			File file = new File(rEAD_FILE_PATH);
			if(file.exists()){
				in = new FileInputStream(file);   
			}else{//如果本地没有文件则读取assert下面的文件
				in = GlobalUtil.getContext().getAssets().open("navicore/userdata/weightParm.cfg");
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(in));  
			String line = null;
			while ((line = br.readLine()) != null) {
				// Lines without exactly one colon are skipped: "height:4.2" sets height to 4.2,
				// while "a:b:c" or "height:" is ignored, as are unknown keys.
				String[] split = line.split(":");
				if(split!=null&&split.length==2){
					if(split[0].equals("ver")){
						sPolicy.ver=split[1];
					}else if(split[0].equals("axle,weightlimit")){
						// The value is semicolon-separated axle,limit pairs: "2,18;3,25" gives
						// weightLimt {{2,18},{3,25}}. A pair without a comma throws, which stops
						// the whole read.
						String[] split2 = split[1].split(";");
						sPolicy.weightLimt=new int[split2.length][2];
						for(int i =0;i<split2.length;i++){
							String[] split3 = split2[i].split(",");
							sPolicy.weightLimt[i][0]=Integer.valueOf(split3[0]);
							sPolicy.weightLimt[i][1]=Integer.valueOf(split3[1]);
						}
					}else if(split[0].equals("height")){
						sPolicy.height=Double.parseDouble(split[1]);
					}else if(split[0].equals("length")){
						sPolicy.length=Double.parseDouble(split[1]);
					}else if(split[0].equals("width")){
						sPolicy.width=Double.parseDouble(split[1]);
					}
				}
			}
		} catch (Exception e) {
			// Parsing stops at the first failure; fields set so far stay, the rest keep their
			// defaults (null or 0).
			e.printStackTrace();
		} finally {
			try {
				if(in!=null){
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sPolicy;
	}
	
	/**
	 * Same parsing as policyRead but from the bundled asset only, giving the shipped values that
	 * TruckPolicy.getLimitChange compares against.
	 */
	public static SPolicy policyLocalRead(){
		SPolicy sPolicy = new SPolicy();
		InputStream in = null;
		try {
			//读取assert下面的文件
			in = GlobalUtil.getContext().getAssets().open("navicore/userdata/weightParm.cfg");
			BufferedReader br = new BufferedReader(new InputStreamReader(in));  
			String line = null;
			while ((line = br.readLine()) != null) {
				String[] split = line.split(":");
				if(split!=null&&split.length==2){
					if(split[0].equals("ver")){
						sPolicy.ver=split[1];
					}else if(split[0].equals("axle,weightlimit")){
						String[] split2 = split[1].split(";");
						sPolicy.weightLimt=new int[split2.length][2];
						for(int i =0;i<split2.length;i++){
							String[] split3 = split2[i].split(",");
							sPolicy.weightLimt[i][0]=Integer.valueOf(split3[0]);
							sPolicy.weightLimt[i][1]=Integer.valueOf(split3[1]);
						}
					}else if(split[0].equals("height")){
						sPolicy.height=Double.parseDouble(split[1]);
					}else if(split[0].equals("length")){
						sPolicy.length=Double.parseDouble(split[1]);
					}else if(split[0].equals("width")){
						sPolicy.width=Double.parseDouble(split[1]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(in!=null){
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sPolicy;
	}
	/**
	 * Writes the bean in the exact format policyRead parses, creating the userdata folder if
	 * needed; e.g. params (2,18),(3,25) become "axle,weightlimit:2,18;3,25". The stream overwrites
	 * any existing file rather than appending.
	 */
	private static void policyWrite(PolicyBean policy){
		OutputStream out = null;
		try {
			String WRITE_FILE_PATH=MapbarStorageUtil.getCurrentValidMapbarPath()+ "userdata";
			File wfile = new File(WRITE_FILE_PATH);
			if(!wfile.exists()){
				wfile.mkdir();
			}
			String filepath = WRITE_FILE_PATH+ "/weightParm.cfg";
			File file = new File(filepath);
			if(!file.exists()){
				file.createNewFile();
			} 
			out = new FileOutputStream(file);
			String info = "";
			info+="ver:"+policy.version+"\n";
			info+="axle,weightlimit:";
			for(int i =0;i<policy.detailed.params.size();i++){
				info += policy.detailed.params.get(i).AlexNumber+","+policy.detailed.params.get(i).HoldWeight;
				if(i!=policy.detailed.params.size()-1){
					info+=";";
				}
			}
			info+="\n";
			info+="height:"+policy.detailed.TruckMaxLWH.High+"\n";
			info+="length:"+policy.detailed.TruckMaxLWH.Long+"\n";
			// No newline after the last line; readLine still returns it.
			info+="width:"+policy.detailed.TruckMaxLWH.Width;
			out.write(info.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if(out!=null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void policyGetter(){
		PolicyPresenter presenter = new PolicyPresenter();
		presenter.getPolicy(new CommonPresenterListener<PolicyBean>() {
			
			@Override
			public void onComplete(PolicyBean data) {
				String sysVer = TruckPolicy.getInstance().getVersion();
				// The file is written and reloaded only when the server version is newer, while
				// the safe-route flag is applied on every successful response.
				if(verComp(sysVer, data.version)){
					policyWrite(data);
					TruckPolicy.getInstance().refresh();
				}
				boolean b = data.detailed.bSafeRouting;
				HmiCommondata.getG_instance().setSupportSafeRoute(b);
			}

			@Override
			public void onFail(PolicyBean data) {
			}
		});
	}
	/**
	 * True only when ver2 is greater than ver1, both "major.minor" with integer parts; e.g. ver1
	 * "1.2", ver2 "1.10" compares 1=1, then 10>2, and returns true. Empty input, other part
	 * counts, equal versions or non-numeric parts give false, so a missing local version blocks
	 * any update.
	 */
	private static boolean verComp(String ver1,String ver2){
		try {
			if(TextUtils.isEmpty(ver1)||TextUtils.isEmpty(ver2)){
				return false;
			}
			String[] split1 = ver2.split("\\.");
			String[] split2 = ver1.split("\\.");
			if(split1!=null&&split2!=null&&split1.length==2&&split2.length==2){
				for(int i=0;i<split1.length;i++){
					int v1 = Integer.valueOf(split1[i]);
					int v2 = Integer.valueOf(split2[i]);
					if(v1<v2){
						return false;
					}else if(v1>v2){
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.e("PolicyWriter", "verComp "+e.toString());
			return false;
		}
		return false;
	}
}
