/*
 * Removes stale update packages and outdated offline map data before the map starts. First it
 * scans the download folder under the current storage root and deletes every APK that can't be
 * parsed, belongs to another package, or is not newer than the installed app. Then it reads the
 * data-store version from the on-disk datastore.json and from the copy bundled in the assets. If
 * the on-disk version is lower, it deletes the country map data, the cache and the data store
 * recursively. Each phase swallows its own exceptions, so complate() is always reached.
 */
package com.ellaza.android.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.fenmerex.navi.model.DataStoreLocalModel;
import com.fenmerex.navi.model.DataStoreModel;
import com.google.gson.Gson;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.util.AndroidUtil;
import com.ellaza.android.util.file.MapbarStorageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MapDataInitTask extends BaseTask {
    /**
     * Relative to the storage root. In the cleanup phase below this field is shadowed by a local
     * of the same name, but that local is scoped to its try block, so the version check uses this
     * path.
     */
    private String fileName="userdata/datastore/006000000/config/datastore.json";
    /**
     * Asset path inside the APK, read through AssetManager rather than from disk.
     */
    private String fileNameLocal="navicore/userdata/datastore.json";

	public MapDataInitTask() {
	}

	@Override
	public void excute() {
		try {
            PackageManager info = GlobalUtil.getContext().getPackageManager();
            String fileName = MapbarStorageUtil.getCurrentValidMapbarPath() + "/download";
            File dirFile = new File(fileName);
            if (dirFile.isDirectory()) {
                File[] ff = dirFile.listFiles();
                for (int i = 0; i < ff.length; i++) {
                    File sf = ff[i];
                    // Takes everything after the last dot, for example "navi.v2.apk" gives "apk".
                    // A name with no dot yields the whole name because lastIndexOf returns -1.
                    // Only all-lowercase or all-uppercase extensions match.
                    String hzm = sf.getName().substring(sf.getName().lastIndexOf(".") + 1);
                    if (hzm.equals("apk") || hzm.equals("APK")) {
                        PackageInfo packageInfo = info.getPackageArchiveInfo(sf.getPath(), PackageManager.GET_ACTIVITIES);
                        if (packageInfo != null) {
                            String packageName = packageInfo.packageName;
                            int versionCode = packageInfo.versionCode;
                            if (packageName != null && packageName.equals(GlobalUtil.getContext().getPackageName())) {
                                // Keeps only strictly newer builds of this app. With the installed
                                // version at 120, an archive at 120 or below is deleted and one at
                                // 121 is kept.
                                if (versionCode <= AndroidUtil.getAppVersionCode2Int(GlobalUtil.getContext())) {
                                    sf.delete();
                                }
                            } else {
                                sf.delete();
                            }
                        }else{
                            // An archive the package manager can't parse is treated as junk and
                            // removed.
                            sf.delete();
                        }
                    }
                }
            }
        }catch (Exception  e){

        }

        try {
            String filePath= MapbarStorageUtil.getCurrentValidMapbarPath()+fileName;
            File file=new File(filePath);
            if(file.exists()){
                String json=getJson(filePath, GlobalUtil.getContext());

                // Gson returns null for an empty string, which is what getJson yields when the
                // file can't be read. The null check below covers that case.
                DataStoreModel  dataStoreModel = new Gson().fromJson(json,DataStoreModel.class);

                String jsonLocal=getJsonAsset(fileNameLocal, GlobalUtil.getContext());

                DataStoreLocalModel  dataStoreLocalModel = new Gson().fromJson(jsonLocal,DataStoreLocalModel.class);

                if(dataStoreModel!=null&&dataStoreLocalModel!=null){
                    // Example: with version 3 on disk and 5 in the assets, the map data is wiped.
                    // With equal versions or a newer disk copy, nothing happens.
                    if(dataStoreModel.getCurrentVersion()<dataStoreLocalModel.getCurrentVersion()){
                        deleteMapData();
                    }
                }
            }

        }catch ( Exception e){

        }
        complate();
	}

    /**
     * Reads a file from the filesystem path, joining lines without their line breaks, which JSON
     * tolerates. On an IOException it logs the error and returns what was read so far, possibly an
     * empty string.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            FileInputStream inputStream = new FileInputStream(fileName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                // Closing the outer reader also closes the wrapped stream, even when a read fails
                // midway.
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Same line-joining read as getJson, but the path is resolved inside the app's bundled assets.
     */
    public static String getJsonAsset(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Removes the three trees that depend on the data-store version: the "cn" map data,
     * userdata/cache and userdata/datastore. Paths are appended directly to the storage root.
     */
    private void deleteMapData(){
        String filePathRoot=MapbarStorageUtil.getCurrentValidMapbarPath();
        String filePath=filePathRoot+"cn";
        File fileMap=new File(filePath);
        deleteFile(fileMap);

        String cache = filePathRoot+"userdata/cache";
        File fileMapperCache=new File(cache);
        deleteFile(fileMapperCache);

        String datastore= filePathRoot + "userdata/datastore";
        File fileMapperdatastore=new File(datastore);
        deleteFile(fileMapperdatastore);


    }

    /**
     * Deletes depth-first. Children go before their directory because File.delete does not remove
     * a non-empty directory.
     */
    private void deleteFile(File file){
        if(file.isDirectory()){
            File[] fileList=file.listFiles();
            for(int i=0;i<fileList.length;i++){
                deleteFile(fileList[i]);
            }
            file.delete();
        }else if(file.exists()){
            file.delete();
        }
    }
}
