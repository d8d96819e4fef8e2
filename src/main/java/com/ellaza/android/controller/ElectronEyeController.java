/*
 * Singleton front end for electronic-eye settings and state. Each state-changing public method
 * builds a JoinPoint from its static part and packs this, the boxed arguments and the point into
 * an array. It wraps that array in a matching closure and hands it to
 * ControllerAspect.weaveJoinPoint, and the closure's run calls the static ...Body method that does
 * the work, mostly by delegating to ElectronicEyeManager. Queries and user-camera edits skip the
 * aspect and call the manager or datastore directly. The controller also keeps startTime, which
 * the map move and touch-down listeners refresh once checkAutoElectronEye has enabled auto
 * switching.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.intermediate.map.MapMoveEventInfo;
import com.ellaza.android.intermediate.map.MapTouchEventInfo;
import com.ellaza.android.intermediate.map.MapTouchEventType;
import com.ellaza.android.manager.ElectronicEyeManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.datastore2.manager.NAmityDatastoreManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.ElectronSettingPreferences;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.viewer.electron.GeneralElectronicEyeHelper;
import com.ellaza.navi.CameraData;
import com.ellaza.navi.UserCameraData;

import com.fenmerex.navi.msg.MsgID;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 电子眼业务类.
 */
@ControllerProxy
public class ElectronEyeController {

    /**
     * 链接闭包与连接点时使用的标志位
     */
    private static final int CLOSURE_FLAGS = 69648;

    /**
     * Each static part describes one public method's execution join point: its name, parameter
     * types and names, and return type. The matching public method passes it to Factory.makeJP on
     * every call.
     */
    private static final JoinPoint.StaticPart sendEyeChangePart;
    private static final JoinPoint.StaticPart setEyeIconShowPart;
    private static final JoinPoint.StaticPart checkAutoElectronEyePart;
    private static final JoinPoint.StaticPart startPart;
    private static final JoinPoint.StaticPart exitPart;
    private static final JoinPoint.StaticPart enableVoicePart;
    private static final JoinPoint.StaticPart setFilterPart;
    private static final JoinPoint.StaticPart setFilterModePart;
    private static final JoinPoint.StaticPart setVanModePart;
    private static final JoinPoint.StaticPart saveUserCamera2FilePart;
    private static final JoinPoint.StaticPart clearSpeedingWarningCountPart;
    private static final JoinPoint.StaticPart setOtherFilterPart;
    private static final JoinPoint.StaticPart setOtherFilterWarningPart;
    private static final JoinPoint.StaticPart clearAllUserPart;
    private static final JoinPoint.StaticPart setCameraTypePart;

    // 各方法执行连接点的静态描述,由 ControllerAspect 织入时使用
    static {
        // Runs once when the class loads, before any instance exists. Because of that, the
        // constructor's calls to setFilterMode and setVanMode already find their static parts set.
        Factory factory = new Factory("ElectronEyeController.java", ElectronEyeController.class);
        sendEyeChangePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendEyeChange", "com.ellaza.android.controller.ElectronEyeController", "",
                "", "", "void"), 57);
        setEyeIconShowPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setEyeIconShow", "com.ellaza.android.controller.ElectronEyeController",
                "boolean", "eye", "", "void"), 65);
        clearSpeedingWarningCountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearSpeedingWarningCount",
                "com.ellaza.android.controller.ElectronEyeController", "", "", "", "void"), 280);
        setOtherFilterPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOtherFilter", "com.ellaza.android.controller.ElectronEyeController",
                "boolean", "flag", "", "void"), 298);
        setOtherFilterWarningPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOtherFilterWarning",
                "com.ellaza.android.controller.ElectronEyeController", "boolean", "flag", "", "void"), 307);
        clearAllUserPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearAllUser", "com.ellaza.android.controller.ElectronEyeController", "",
                "", "", "void"), 343);
        setCameraTypePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCameraType", "com.ellaza.android.controller.ElectronEyeController",
                "boolean", "play", "", "void"), 348);
        checkAutoElectronEyePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkAutoElectronEye",
                "com.ellaza.android.controller.ElectronEyeController", "boolean", "isAuto", "", "void"), 79);
        startPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "start", "com.ellaza.android.controller.ElectronEyeController", "", "", "",
                "void"), 102);
        exitPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "exit", "com.ellaza.android.controller.ElectronEyeController", "", "", "",
                "void"), 119);
        enableVoicePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enableVoice", "com.ellaza.android.controller.ElectronEyeController",
                "boolean", "flag", "", "void"), 143);
        // The two parameters are listed colon-separated, with types and names in the same order as
        // the arguments setFilter passes to makeJP.
        setFilterPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setFilter", "com.ellaza.android.controller.ElectronEyeController",
                "[I:boolean", "types:flag", "", "void"), 153);
        setFilterModePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setFilterMode", "com.ellaza.android.controller.ElectronEyeController",
                "int", "mode", "", "void"), 256);
        setVanModePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setVanMode", "com.ellaza.android.controller.ElectronEyeController",
                "boolean", "mode", "", "void"), 266);
        saveUserCamera2FilePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveUserCamera2File", "com.ellaza.android.controller.ElectronEyeController",
                "", "", "", "void"), 273);
    }

    /**
     * 最近一次地图移动、按下或自动切换检查的时间
     */
    private long startTime;

    /**
     * Captured once per controller. Every body method that changes filters, voice or user cameras
     * goes through this reference.
     */
    private ElectronicEyeManager electronicEyeManager = ElectronicEyeManager.getInstance();
    /**
     * Registered with GeneralElectronicEyeHelper in the constructor. On each notification it posts
     * the eye-info-update message to the event cycle, which is a different message from the
     * info-change one sent by sendEyeChange.
     */
    private Listener.SuccinctListener mElectronListener = new Listener.SuccinctListener() {
        @Override
        public void onEvent() {
            EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_electron_eye_info_update);
        }
    };

    /**
     * The nested holder class is initialized only when electronController is first read.
     * Construction, with its listener registration and initial filter and van mode calls,
     * therefore happens lazily and once, under the JVM's class-initialization locking.
     */
    public static final class InstanceHolder {
        public static final ElectronEyeController electronController = new ElectronEyeController();
    }

    /**
     * Private, so the holder's field is the only instance. It registers the update listener first,
     * then sends the saved guidance preference to setFilterMode and true to setVanMode, both
     * through the aspect like any outside call.
     */
    private ElectronEyeController() {
        GeneralElectronicEyeHelper.getInstance()
                .addListener(mElectronListener);

        setFilterMode(FDUserPreference.Navi_GUIDANCE.get());
        setVanMode(true);
    }

    /**
     * Milliseconds since the epoch of the last map move, touch-down or checkAutoElectronEye call.
     * It stays zero until one of those happens.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Reached through SendEyeChangeClosure. It ignores both parameters and only posts the
     * info-change message to the event cycle.
     */
    static final void sendEyeChangeBody(ElectronEyeController controller, JoinPoint point) {
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_electronic_eye_info_change);
    }

    /**
     * 发送电子眼变化事件.
     */
    public void sendEyeChange() {
        try {
            // The same pattern repeats in every aspect-routed method: build the join point with
            // this as both this and target, box any primitives, and hand the closure, linked with
            // CLOSURE_FLAGS, to ControllerAspect. The body is never called directly from here.
            JoinPoint point = Factory.makeJP(sendEyeChangePart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            // The array order is fixed: SendEyeChangeClosure.run reads index 0 as the controller
            // and index 1 as the join point.
            Object[] args = {this, point};
            aspect.weaveJoinPoint(new SendEyeChangeClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Defaults to true, so the icon or text counts as shown until setEyeIconShow(false) runs.
     */
    private boolean isEyeIconShow = true;

    public boolean isEyeIconShow() {
        return isEyeIconShow;
    }

    /**
     * Only stores the flag. No event is posted here, so readers have to query isEyeIconShow.
     */
    static final void setEyeIconShowBody(ElectronEyeController controller, boolean eye, JoinPoint point) {
        controller.isEyeIconShow = eye;
    }

    /**
     * 设置电子眼图标或文字的显隐.
     */
    public void setEyeIconShow(boolean eye) {
        try {
            JoinPoint point = Factory.makeJP(setEyeIconShowPart, this, this, Conversions.booleanObject(eye));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            // The boolean is boxed twice, once for the join point's arguments and once for the
            // closure state; SetEyeIconShowClosure unboxes index 1.
            Object[] args = {this, Conversions.booleanObject(eye), point};
            aspect.weaveJoinPoint(new SetEyeIconShowClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Auto switching is enabled only when isAuto is true, the ELECTRON_AUTO_SWITCH preference is
     * true and neither listener exists yet. In that case it creates and registers the move and
     * touch listeners, stamps startTime and returns. Every other case falls through to the
     * clearing below. Example: isAuto true, preference true and listeners left from an earlier
     * call gives both fields set to null.
     */
    static final void checkAutoElectronEyeBody(ElectronEyeController controller, boolean isAuto, JoinPoint point) {
        // Read again on every call, so a preference change takes effect the next time
        // checkAutoElectronEye runs.
        boolean autoSwitch = ElectronSettingPreferences.ELECTRON_AUTO_SWITCH.get();
        if (isAuto) {
            if (autoSwitch) {
                // Both listeners must be null. If only one is set, this branch is skipped and both
                // fields are cleared below.
                if (controller.mapTouchListener == null && controller.mapMoveListener == null) {
                    // 开启自动切换电子眼时是否更新startTime
                    if (controller.mapMoveListener == null) {
                        controller.mapMoveListener = controller.new MapMoveListener();
                        MapCameraManager.getInstance().addMoveListener(controller.mapMoveListener);
                    }
                    if (controller.mapTouchListener == null) {
                        controller.mapTouchListener = controller.new MapTouchListener();
                        MapCameraManager.getInstance().addMapTouchListener(controller.mapTouchListener);
                    }
                    // Stamped after both listeners are registered. The return then skips the
                    // clearing below.
                    controller.startTime = System.currentTimeMillis();
                    return;
                }
            }
        }
        // Reached when isAuto is false, the preference is off, or a listener already exists.
        // startTime is still refreshed in each of these cases.
        controller.mapTouchListener = null;
        controller.mapMoveListener = null;
        controller.startTime = System.currentTimeMillis();
    }

    public void checkAutoElectronEye(boolean isAuto) {
        try {
            JoinPoint point = Factory.makeJP(checkAutoElectronEyePart, this, this, Conversions.booleanObject(isAuto));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(isAuto), point};
            aspect.weaveJoinPoint(new CheckAutoElectronEyeClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Null while auto switching is off. Both are set together in checkAutoElectronEyeBody and
     * nulled together on its fall-through path.
     */
    private MapTouchListener mapTouchListener;
    private MapMoveListener mapMoveListener;

    /**
     * An inner class so it can write the enclosing controller's startTime. Every move event
     * refreshes it, whatever the event info holds.
     */
    private class MapMoveListener implements Listener.GenericListener<MapMoveEventInfo> {
        @Override
        public void onEvent(MapMoveEventInfo mapMoveEventInfo) {
            startTime = System.currentTimeMillis();
        }
    }

    private class MapTouchListener implements Listener.GenericListener<MapTouchEventInfo> {
        @Override
        public void onEvent(MapTouchEventInfo mapMoveEventInfo) {
            // Only a DOWN event refreshes startTime; other touch event types leave it unchanged.
            if (mapMoveEventInfo.getEvent() == MapTouchEventType.DOWN) {
                startTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Checks ELECTRONING first so an already active state does not commit again. The change itself
     * is a Runnable handed to NaviStatus.commit.
     */
    static final void startBody(ElectronEyeController controller, JoinPoint point) {
        if (!NaviStatus.ELECTRONING.isActive()) {
            NaviStatus.commit(new Runnable() {
                @Override
                public void run() {
                    NaviStatus.ELECTRONING.setActive(true);
                }
            });
        }
    }

    /**
     * 开启电子眼.
     */
    public void start() {
        try {
            JoinPoint point = Factory.makeJP(startPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, point};
            aspect.weaveJoinPoint(new StartClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Unlike startBody, this commits the deactivation without checking the current state.
     */
    static final void exitBody(ElectronEyeController controller, JoinPoint point) {
        NaviStatus.commit(new Runnable() {
            @Override
            public void run() {
                NaviStatus.ELECTRONING.setActive(false);
            }
        });
    }

    /**
     * 关闭电子眼.
     */
    public void exit() {
        try {
            JoinPoint point = Factory.makeJP(exitPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, point};
            aspect.weaveJoinPoint(new ExitClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Skips the aspect and answers straight from NAmityDatastoreManager.
     */
    public boolean hasCmr() {
        return NAmityDatastoreManager.getInstance()
                .hasCmr();
    }

    /**
     * Passes the unboxed flag straight to the manager's enableVoice.
     */
    static final void enableVoiceBody(ElectronEyeController controller, boolean flag, JoinPoint point) {
        controller.electronicEyeManager.enableVoice(flag);
    }

    public void enableVoice(boolean flag) {
        try {
            JoinPoint point = Factory.makeJP(enableVoicePart, this, this, Conversions.booleanObject(flag));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(flag), point};
            aspect.weaveJoinPoint(new EnableVoiceClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the type array and flag together. Their meaning is left to the manager.
     */
    static final void setFilterBody(ElectronEyeController controller, int[] types, boolean flag, JoinPoint point) {
        controller.electronicEyeManager.setFilter(types, flag);
    }

    public void setFilter(int[] types, boolean flag) {
        try {
            JoinPoint point = Factory.makeJP(setFilterPart, this, this, types, Conversions.booleanObject(flag));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            // The state order is controller, types, boxed flag, join point; SetFilterClosure reads
            // them at indices 0 to 3.
            Object[] args = {this, types, Conversions.booleanObject(flag), point};
            aspect.weaveJoinPoint(new SetFilterClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * This and the user-camera methods below skip ControllerAspect and return the manager's
     * results unchanged, including its ids, counts and success flags.
     */
    public int addUserCamera(UserCameraData data) {
        return electronicEyeManager.addUserCamera(data);
    }

    public UserCameraData getUserCameraData(int id) {
        return electronicEyeManager.getUserCameraData(id);
    }

    /**
     * Passes start and number through as given, with no checks here.
     */
    public UserCameraData[] getUserCameras(int start, int number) {
        return electronicEyeManager.getUserCameras(start, number);
    }

    public int getUserCameraNum() {
        return electronicEyeManager.getUserCameraNum();
    }

    public CameraData[] getCameras() {
        return electronicEyeManager.getCameras();
    }

    public int replaceUserCamera(int key, UserCameraData data) {
        return electronicEyeManager.replaceUserCamera(key, data);
    }

    public boolean removeUserCamera(int index) {
        return electronicEyeManager.removeUserCamera(index);
    }

    public boolean removeUserCameraById(int id) {
        return electronicEyeManager.removeUserCameraById(id);
    }

    /**
     * 设置过滤模式,传入的模式不使用,始终设置为模式 3.
     */
    public void setFilterMode(int mode) {
        try {
            // The mode is still boxed into the join point and the closure state, so the aspect
            // receives the caller's value even though the body drops it.
            JoinPoint point = Factory.makeJP(setFilterModePart, this, this, Conversions.intObject(mode));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(mode), point};
            aspect.weaveJoinPoint(new SetFilterModeClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * For the constructor's call, the FDUserPreference.Navi_GUIDANCE value therefore never reaches
     * the manager.
     */
    static final void setFilterModeBody(ElectronEyeController controller, int mode, JoinPoint point) {
        controller.electronicEyeManager.setFilterMode(3);
    }

    /**
     * Forwards the flag. The constructor sends true down this path when the singleton is created.
     */
    static final void setVanModeBody(ElectronEyeController controller, boolean mode, JoinPoint point) {
        controller.electronicEyeManager.setVanMode(mode);
    }

    /**
     * 设置货车模式.
     */
    public void setVanMode(boolean mode) {
        try {
            JoinPoint point = Factory.makeJP(setVanModePart, this, this, Conversions.booleanObject(mode));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(mode), point};
            aspect.weaveJoinPoint(new SetVanModeClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Delegates with nothing added between the aspect and the manager call.
     */
    static final void saveUserCamera2FileBody(ElectronEyeController controller, JoinPoint point) {
        controller.electronicEyeManager.saveUserCamera2File();
    }

    /**
     * 保存用户电子眼至存储.
     */
    public void saveUserCamera2File() {
        try {
            JoinPoint point = Factory.makeJP(saveUserCamera2FilePart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, point};
            aspect.weaveJoinPoint(new SaveUserCamera2FileClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Delegates to the manager. getSpeedingWarningCount reads the count back directly, without the
     * aspect.
     */
    static final void clearSpeedingWarningCountBody(ElectronEyeController controller, JoinPoint point) {
        controller.electronicEyeManager.clearSpeedingWarningCount();
    }

    /**
     * 清空超速报警记录.
     */
    public void clearSpeedingWarningCount() {
        try {
            JoinPoint point = Factory.makeJP(clearSpeedingWarningCountPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, point};
            aspect.weaveJoinPoint(new ClearSpeedingWarningCountClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * 超速报警次数
     */
    public int getSpeedingWarningCount() {
        return electronicEyeManager.getSpeedingWarningCount();
    }

    /**
     * Forwards the unboxed flag to the manager's setOtherFilter.
     */
    static final void setOtherFilterBody(ElectronEyeController controller, boolean flag, JoinPoint point) {
        controller.electronicEyeManager.setOtherFilter(flag);
    }

    /**
     * 设置其他类型过滤.
     */
    public void setOtherFilter(boolean flag) {
        try {
            JoinPoint point = Factory.makeJP(setOtherFilterPart, this, this, Conversions.booleanObject(flag));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(flag), point};
            aspect.weaveJoinPoint(new SetOtherFilterClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the unboxed flag to the manager's setOtherFilterWarning.
     */
    static final void setOtherFilterWarningBody(ElectronEyeController controller, boolean flag, JoinPoint point) {
        controller.electronicEyeManager.setOtherFilterWarning(flag);
    }

    /**
     * 设置其他类型过滤的播报.
     */
    public void setOtherFilterWarning(boolean flag) {
        try {
            JoinPoint point = Factory.makeJP(setOtherFilterWarningPart, this, this, Conversions.booleanObject(flag));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(flag), point};
            aspect.weaveJoinPoint(new SetOtherFilterWarningClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Delegates to the manager's clearAllUser with no checks here.
     */
    static final void clearAllUserBody(ElectronEyeController controller, JoinPoint point) {
        controller.electronicEyeManager.clearAllUser();
    }

    /**
     * 清除全部用户数据.
     */
    public void clearAllUser() {
        try {
            JoinPoint point = Factory.makeJP(clearAllUserPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, point};
            aspect.weaveJoinPoint(new ClearAllUserClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards play to the manager's setCameraFilter; the public method is named setCameraType.
     */
    static final void setCameraTypeBody(ElectronEyeController controller, boolean play, JoinPoint point) {
        controller.electronicEyeManager.setCameraFilter(play);
    }

    /**
     * 设置电子眼过滤.
     */
    public void setCameraType(boolean play) {
        try {
            JoinPoint point = Factory.makeJP(setCameraTypePart, this, this, Conversions.booleanObject(play));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(play), point};
            aspect.weaveJoinPoint(new SetCameraTypeClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * 原样抛出织入过程中的异常,不做包装.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each throw rethrow(...) call, T is inferred as RuntimeException, so the unchecked
        // cast is erased and the original Throwable, checked or not, propagates without being
        // declared or wrapped. The return type exists only so callers can write throw; the method
        // never returns normally.
        throw (T) thrown;
    }
}
