/*
 * Keeps update-related state in one shared instance: a forced-update flag, an existing-update
 * flag, a CheckUpdateModel, fixed drawing-number and ISBN strings, and a set of per-feature
 * boolean states. Reads are plain getters. The three setters do not assign directly: each builds a
 * JoinPoint from a static part prepared at class load and passes a closure to
 * ControllerAspect.weaveJoinPoint, and that closure's run calls the matching static ...Body method
 * that writes the field. Two helpers stand apart: one opens an HTTP GET stream for a remote XML
 * file, and one reads the installed app's versionCode.
 */
package com.ellaza.android.controller;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ellaza.android.Configs;
import com.fenmerex.navi.model.CheckUpdateModel;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 数据包升级判断控制类
 * @ClassName: SoftwareUpdateController
 */
@ControllerProxy
public class SoftwareUpdateController {

    /**
     * These start null and are filled by initJoinPoints from the static block below. That block
     * runs after these initializers because static initialization follows source order, so the
     * null assignments cannot overwrite its results.
     */
    private static JoinPoint.StaticPart setForceUpdateJoinPoint = null;
    private static JoinPoint.StaticPart setCheckUpdateModelJoinPoint = null;
    private static JoinPoint.StaticPart setExistUpdateJoinPoint = null;

    HashMap<String, String> mHashMap;
    private boolean bForceUpdate = false;
    private boolean isExistUpdate = false;
    
    /**
     * Per-feature states are all true except the two restriction flags. Of these, only
     * restrictionBrowserState has a getter in this class.
     */
    private boolean mapState = true;
    private boolean evimageState = true;
    private boolean roadNetState = true;
    private boolean modelState = true;
    private boolean routingState = true;
    private boolean tmcState = true;
    private boolean tmcTimesTamp5minState = true;
    private boolean tmcTimesTamp1minState = true;
    private boolean naviTmcState = true;
    private boolean searchState = true;
    private boolean reverseGeocodingState = true;
    private boolean enrouteSearchState = true;
    private boolean dataStoreState = true;
    private boolean ttsDataStoreState = true;
    private boolean enrouteRestrictionState = false;
    private boolean restrictionBrowserState = false;
    private boolean dynamic4SState = true;
    private boolean EvState = true;
    private boolean graphicState = true;
    private boolean rangeSpiderState = true;
    private boolean WeatherState = true;
    private boolean GasState = true;
    private boolean ParkingState = true;
    private boolean trafficEventState = true;
    
    private String mDrawingID = "GS（2018）5539号";
    private String mISBN = "ISBN 978-7-89416-597-8";
    
    private boolean bHasUpdate = false;
    
    /**
     * Starts as an empty model, so getCheckUpdateModel returns a non-null object before any setter
     * call. A later setCheckUpdateModel(null) that reaches its body would store null.
     */
    private CheckUpdateModel checkUpdateModel = new CheckUpdateModel();

    static {
        initJoinPoints();
    }

    /**
     * 创建被ControllerAspect织入的方法的连接点
     */
    private static void initJoinPoints() {
        // Each makeSJP call builds a method-execution signature (modifiers, name, declaring type,
        // parameter type and name, exceptions, return type) for one public setter below, so the
        // aspect sees the setter's real name and argument. The trailing number is passed through
        // as given.
        Factory factory = new Factory("SoftwareUpdateController.java", SoftwareUpdateController.class);
        setForceUpdateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setbForceUpdate", "com.ellaza.android.controller.SoftwareUpdateController",
                "boolean", "bForceUpdate", "", "void"), 131);
        setCheckUpdateModelJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCheckUpdateModel",
                "com.ellaza.android.controller.SoftwareUpdateController", "com.fenmerex.navi.model.CheckUpdateModel",
                "checkUpdateModel", "", "void"), 163);
        setExistUpdateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setExistUpdate", "com.ellaza.android.controller.SoftwareUpdateController",
                "boolean", "existUpdate", "", "void"), 171);
    }

    /**
     * Holds the shared instance, created when InstanceHolder is first accessed; JVM class
     * initialization runs this once even with several threads.
     */
    public static final class InstanceHolder {
        public static final SoftwareUpdateController softwareUpdateController = new SoftwareUpdateController();
    }
    
    /**
     * 获取版本信息XML的输入流，请求失败时返回null
     */
    private InputStream getXml() {
        // Returns the response stream only for HTTP 200. Any other status, or any exception (bad
        // URL, no connection within 5 s, no data within 5 s, I/O error), leaves it null, so
        // callers must null-check the result.
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(Configs.serverUrl("http://203.0.113.10/test/newversion/version_truck.xml")).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;

    }

    /*
     * 判断版本号
     */
    public int getVersionCode(Context context) {
        // Stays 0 when the package manager cannot find this app's own package name, so callers
        // cannot tell that case apart from a declared versionCode of 0.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**     
     * 是否开启强更
     */
    public boolean isbForceUpdate() {
        return bForceUpdate;
    }

    static final void setForceUpdateBody(SoftwareUpdateController controller, boolean bForceUpdate,
            JoinPoint point) {
        // The only place the flag is written; it is reached through AjcClosure1.run, and the
        // JoinPoint argument is not read.
        controller.bForceUpdate = bForceUpdate;
    }
    
    public void setbForceUpdate(boolean bForceUpdate) {
        try {
            // The flag is boxed once for the join point's argument list and once for the closure
            // state. AjcClosure1 unboxes state[1], so the order {this, boxed flag, point} must
            // match what it reads.
            JoinPoint point = Factory.makeJP(setForceUpdateJoinPoint, this, this, Conversions.booleanObject(bForceUpdate));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] values = {this, Conversions.booleanObject(bForceUpdate), point};
            // 方法体交给ControllerAspect织入执行
            aspect.weaveJoinPoint(new AjcClosure1(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Lets any Throwable from the aspect or the body leave unchanged, including checked
            // ones this signature does not declare.
            throw rethrow(thrown);
        }
    }

    /**     
     * 限行浏览状态
     */
    public boolean getRestrictionBrowserState() {
        return restrictionBrowserState;
    }

    /**     
     * 是否有升级数据包
     */
    public boolean isbHasUpdate() {
        return bHasUpdate;
    }

    /**     
     * 电子图号
     */
    public String getmDrawingID() {
        return mDrawingID;
    }

    /**     
     * ISBN 
     */
    public String getmISBN() {
        return mISBN;
    }
    
    public CheckUpdateModel getCheckUpdateModel() {
        return checkUpdateModel;
    }

    static final void setCheckUpdateModelBody(SoftwareUpdateController controller,
            CheckUpdateModel checkUpdateModel, JoinPoint point) {
        // Stores the reference as given, with no null check; reached only through AjcClosure3.run.
        controller.checkUpdateModel = checkUpdateModel;
    }
    
    public void setCheckUpdateModel(CheckUpdateModel checkUpdateModel) {
        try {
            // The model itself is the join point argument; AjcClosure3 casts state[1] back to
            // CheckUpdateModel.
            JoinPoint point = Factory.makeJP(setCheckUpdateModelJoinPoint, this, this, checkUpdateModel);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] values = {this, checkUpdateModel, point};
            aspect.weaveJoinPoint(new AjcClosure3(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**     
     * 是否存在升级数据包
     */
    public boolean isExistUpdate() {
        return isExistUpdate;
    }

    static final void setExistUpdateBody(SoftwareUpdateController controller, boolean isExistUpdate,
            JoinPoint point) {
        // Reached only through AjcClosure5.run; the JoinPoint argument is not read.
        controller.isExistUpdate = isExistUpdate;
    }
    
    public void setExistUpdate(boolean isExistUpdate) {
        try {
            // Same shape as setbForceUpdate: AjcClosure5 unboxes state[1] and passes it to
            // setExistUpdateBody.
            JoinPoint point = Factory.makeJP(setExistUpdateJoinPoint, this, this, Conversions.booleanObject(isExistUpdate));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] values = {this, Conversions.booleanObject(isExistUpdate), point};
            aspect.weaveJoinPoint(new AjcClosure5(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * 不经包装地重新抛出任意异常
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is. The
        // RuntimeException return type lets callers write "throw rethrow(...)" so each catch block
        // ends in a throw statement.
        throw (T) thrown;
    }

    /**
     * Unpacks the state built by setbForceUpdate and performs the field write. The args passed to
     * run are ignored, and null is returned because the setter is void.
     */
    private static final class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] values) {
            super(values);
        }

        @Override
        public Object run(Object[] args) {
            SoftwareUpdateController controller = (SoftwareUpdateController) this.state[0];
            boolean bForceUpdate = Conversions.booleanValue(this.state[1]);
            JoinPoint thisJoinPoint = (JoinPoint) this.state[2];
            SoftwareUpdateController.setForceUpdateBody(controller, bForceUpdate, thisJoinPoint);
            return null;
        }
    }

    /**
     * Same role for setCheckUpdateModel: state holds {controller, model, join point}.
     */
    private static final class AjcClosure3 extends AroundClosure {
        public AjcClosure3(Object[] values) {
            super(values);
        }

        @Override
        public Object run(Object[] args) {
            SoftwareUpdateController controller = (SoftwareUpdateController) this.state[0];
            CheckUpdateModel checkUpdateModel = (CheckUpdateModel) this.state[1];
            JoinPoint thisJoinPoint = (JoinPoint) this.state[2];
            SoftwareUpdateController.setCheckUpdateModelBody(controller, checkUpdateModel, thisJoinPoint);
            return null;
        }
    }

    /**
     * Same role for setExistUpdate: state holds {controller, boxed flag, join point}.
     */
    private static final class AjcClosure5 extends AroundClosure {
        public AjcClosure5(Object[] values) {
            super(values);
        }

        @Override
        public Object run(Object[] args) {
            SoftwareUpdateController controller = (SoftwareUpdateController) this.state[0];
            boolean isExistUpdate = Conversions.booleanValue(this.state[1]);
            JoinPoint thisJoinPoint = (JoinPoint) this.state[2];
            SoftwareUpdateController.setExistUpdateBody(controller, isExistUpdate, thisJoinPoint);
            return null;
        }
    }
}
