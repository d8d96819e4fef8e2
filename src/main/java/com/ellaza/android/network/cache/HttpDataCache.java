/*
 * Caches response objects under string keys in memory through CacheBase, and mirrors each one to a
 * file under a root directory. The file is named by the MD5 hex of the key and written with Java
 * serialization. getInstance shares one cache with a one-day file lifetime and 30 entries,
 * getInstance_m shares one with a 30-day lifetime and 10 entries, and generateInstance builds
 * unshared ones with any lifetime. loadData checks memory first and falls back to the file,
 * putting a file hit back into memory; saveData writes both. Disk errors are swallowed, so callers
 * only ever see a miss.
 */
package com.ellaza.android.network.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;

/**
 * 网络请求缓存
 */
public class HttpDataCache extends CacheBase<String,Object> {
    /**
     * Shared cache for the one-day policy; created by the first getInstance call and cleared by
     * destory.
     */
    private static HttpDataCache instance = null;
    private final static String TAG="HttpDataCache";
    private final static long ONE_WEEK_IN_MILLIS=86400000;//一天的毫秒数
    private final static long ONE_MONTH_IN_MILLIS=86400000L*30;//一月的毫秒数
    /**缓存最大活跃对象数*/
    private static int MAX_CACHE_SIZE = 30;
    /**缓存最大活跃对象数*/
    private static int ONE_MONTH_MAX_CACHE_SIZE = 10;
    /**
     * Eject rule for getInstance: a file goes once its last-modified time is more than
     * ONE_WEEK_IN_MILLIS (86400000 ms) before now, so a file written 25 hours ago is ejected.
     */
    private static  DiskCachePolicy policy=new DiskCachePolicy() {
        @Override
        public boolean eject(File f) {
           boolean b = System.currentTimeMillis()-f.lastModified()>ONE_WEEK_IN_MILLIS;
           return b;
        }
    };
    public static HttpDataCache getInstance(File root)
    {
        // A later call only swaps the root directory; the policy and size chosen at creation stay.
        if(instance!=null){
            instance.setCacheRoot(root);
        }else{
            instance = new HttpDataCache(root,policy,MAX_CACHE_SIZE);
        }

        return instance;
    }
    /**
     * 清除所有缓存
     */
    public static void destory(){
        // Clears and drops only the getInstance cache, leaving instance_m alone; the next
        // getInstance builds a fresh one.
        if(instance != null){
            instance.removeAll();
            instance = null;
        }
    }


    private static HttpDataCache instance_m = null;
    public static HttpDataCache getInstance_m(File root)
    {
        if(instance_m!=null){
            instance_m.setCacheRoot(root);
        }else{
            instance_m = generateInstance(root,ONE_MONTH_IN_MILLIS,ONE_MONTH_MAX_CACHE_SIZE);
        }
        return instance_m;
    }
    /**
     * 生成缓存实例
     * @param root 缓存根目录
     * @param shelfLife 单位时间生命周期
     * @param cacheSize 最大缓存数量
     * @return {@link HttpDataCache}
     */
    public static HttpDataCache generateInstance(File root,final long shelfLife,int cacheSize) {
        // Each call builds a new, unshared cache whose policy ejects files older than shelfLife
        // ms, counted from their last modification.
        HttpDataCache cache = new HttpDataCache(root,new DiskCachePolicy() {
            @Override
            public boolean eject(File file) {
                return System.currentTimeMillis()-file.lastModified()>shelfLife;
            }
        },cacheSize);
        return cache;
    }
    private HttpDataCache(File root, DiskCachePolicy policy, int maxNum) {
        super(root, policy, maxNum);
    }

    protected static synchronized String md5(String str) throws Exception {

        // Hashes the key's bytes in the platform default charset and appends each digest byte in
        // hex without zero padding, so a byte 0x0A adds just "a" and names are at most 32
        // characters.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(str.getBytes());
        byte[] messageDigest = digest.digest();
        StringBuffer hexString = new StringBuffer();
        for (int i=0; i<messageDigest.length; i++) {
            hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
        }
        return hexString.toString();
    }
    public static File buildCachedPath(File root,String key) throws Exception {

        return new File(root,md5(key));
    }

    @Override
    public int getStatus(String key) {
        int state = super.getStatus(key);
        // 内存中没有(3)时检查磁盘文件，存在则视为已缓存(2)
        if(state==3&&getCacheRoot()!=null){
            try {
                // Any failure while building the path is ignored, and the state stays 3.
                File cached = buildCachedPath(key);
                if(cached.exists()){
                    state=2;
                }
            }catch (Throwable e){
            }
        }
        return state;
    }

    public File buildCachedPath(String key) throws Exception{
        // Without a root there is no disk layer, so callers get null instead of a path.
        if(getCacheRoot()==null){
            return null;
        }
        return buildCachedPath(getCacheRoot(),key);
    }
    public Object loadData(String key){
        Object d = get(key);
        // On a memory miss with a root set, the file is read, and a successful read is put back
        // into memory so the next call skips the disk; a missing or unreadable file leaves the
        // result null.
        if(d==null&&getCacheRoot()!=null){
            try {


                File f = buildCachedPath(key);
                if(f.exists()){
                    d = loadDataFromFile(f);
                    if(d!=null){
                        put(key, d) ;
                        return  d;
                    }
                }
            }catch (Throwable e){}

        }
        return d;

    }

    public void saveData(String key,Object data){
        // Null data is ignored entirely; otherwise memory is updated first, so the value is still
        // served if the file write below fails silently.
        if(data!=null){
            put(key, data);
            if(getCacheRoot()!=null){
                try {
                    File f = buildCachedPath(key);
                    saveDataToFile(data, f);
                }catch (Throwable e){
                }

            }
        }
    }

    private void saveDataToFile(Object data, File f) {
        if (getCacheRoot()==null||data==null){
            return;
        }
        ObjectOutputStream oos =null;
        try {
            FileOutputStream fos = new FileOutputStream(f);
            try {
                // If the object stream cannot be created, oos stays null and the finally block
                // would not close fos, so it is closed here before rethrowing.
                oos = new ObjectOutputStream(fos);
            } catch (Exception e) {
                fos.close();
                throw e;
            }
            oos.writeObject(data);
        }catch (Exception e){
            return;
        }finally {
            if (oos!=null){
                try {
                    oos.close();
                }catch (Exception e){
                }
            }
        }
    }


    /**
     * file--data
     */
    private Object loadDataFromFile(File f){
        Object data = null;
        ObjectInputStream ois = null;
        try {
            FileInputStream fis = new FileInputStream(f);
            try {
                // Same close-on-failure step as in saveDataToFile, since ois is still null at this
                // point.
                ois = new ObjectInputStream(fis);
            } catch (Exception e) {
                fis.close();
                throw e;
            }
            data = ois.readObject();
        }catch (Exception e){
            return null;
        }finally {
            if (ois!=null){
                try {
                    ois.close();
                }catch (Exception e){
                }
            }
        }
        return data;

    }


}
