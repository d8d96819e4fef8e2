/*
 * Singleton that applies user settings for navigation voice and the electronic eye, routing every
 * setter through ControllerAspect. Each setter boxes its flag and builds a JoinPoint from a static
 * part prepared once in the static block. It packs this, the flag and the join point into an
 * AroundClosure and passes the closure to weaveJoinPoint. When the closure runs, it unboxes that
 * array and calls the matching static Body method, which does the real work on the NaviController
 * or ElectronEyeController instance. setElectronIconState goes on into setElectronState, so that
 * path passes through the aspect twice.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.electroniceye.ElectronicEyeAnnotationManagerHelper;
import com.ellaza.android.manager.electroniceye.ElectronicEyeSignAnnotationManagerHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@ControllerProxy
public class UserSettingController {
    
    /**
     * Static join point descriptors, one per routed setter; they stay null until initJoinPoints
     * runs from the static block, and each setter reads only its own.
     */
    private static JoinPoint.StaticPart mainVoicePlayPart = null;
    private static JoinPoint.StaticPart naviVoicePlayPart = null;
    private static JoinPoint.StaticPart electronIconPart = null;
    private static JoinPoint.StaticPart electronPart = null;
    /**
     * Holds the instance created lazily by getInstance, which checks and assigns it without
     * synchronization.
     */
    public static UserSettingController userSettingController;

    static {
        initJoinPoints();
    }

    // Static join point descriptions used when weaving the setters through ControllerAspect
    private static void initJoinPoints() {
        // The factory is keyed by source file name and class; each makeSJP below pairs the
        // method-execution kind with a signature giving the method name, declaring type, single
        // boolean parameter name and void return.
        Factory factory = new Factory("UserSettingController.java", UserSettingController.class);
        mainVoicePlayPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setMainVoicePlayState",
                "com.ellaza.android.controller.UserSettingController", "boolean", "playState", "", "void"), 37);
        naviVoicePlayPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setNaviVoicePlayState",
                "com.ellaza.android.controller.UserSettingController", "boolean", "playState", "", "void"), 48);
        electronIconPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setElectronIconState",
                "com.ellaza.android.controller.UserSettingController", "boolean", "state", "", "void"), 55);
        electronPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setElectronState", "com.ellaza.android.controller.UserSettingController",
                "boolean", "state", "", "void"), 65);
    }
    
    private UserSettingController() {
        
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static UserSettingController getInstance() {
        if( userSettingController == null ){
            userSettingController = new UserSettingController();
        }
        return userSettingController;
    }

    static final void setMainVoicePlayStateBody(UserSettingController controller, boolean playState, JoinPoint point) {
        // The main voice flag switches only GPS guidance voice, through enableGPSVoice.
        NaviController.InstanceHolder.naviController.enableGPSVoice(playState);
    }
    
    /**
     * 设置导航是否播放引导声音
     */
    public void setMainVoicePlayState(boolean playState) {
        try {
            // This object serves as both the executing object and the target, and the boxed flag
            // is the only argument.
            JoinPoint point = Factory.makeJP(mainVoicePlayPart, this, this, Conversions.booleanObject(playState));
            // The Body method runs only if the aspect invokes the closure handed to
            // weaveJoinPoint.
            ControllerAspect aspect = ControllerAspect.aspectOf();
            // The order this, flag, join point must match indices 0, 1 and 2 as read by the
            // closure's run method.
            Object[] args = {this, Conversions.booleanObject(playState), point};
            aspect.weaveJoinPoint(new MainVoicePlayClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the aspect or the body leaves unchanged, checked ones included,
            // because rethrow never returns normally.
            throw rethrow(thrown);
        }
    }

    static final void setNaviVoicePlayStateBody(UserSettingController controller, boolean playState, JoinPoint point) {
        // Switches every voice prompt on the navi controller through enableAllVoice.
        NaviController.InstanceHolder.naviController.enableAllVoice(playState);
    }
    
    /**
     * 是否播放其他语音播报（置顶/电子狗）（不包括导航引导语音）
     */
    public void setNaviVoicePlayState(boolean playState) {
        try {
            JoinPoint point = Factory.makeJP(naviVoicePlayPart, this, this, Conversions.booleanObject(playState));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(playState), point};
            aspect.weaveJoinPoint(new NaviVoicePlayClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void setElectronIconStateBody(UserSettingController controller, boolean state, JoinPoint point) {
        // Calls the private setter instead of setElectronStateBody, so the electronic-eye change
        // gets its own join point and aspect pass, nested inside this one.
        controller.setElectronState(state);
    }
    
    /**
     * 电子眼图标是否显示
     */
    public void setElectronIconState(boolean state) {
        try {
            JoinPoint point = Factory.makeJP(electronIconPart, this, this, Conversions.booleanObject(state));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(state), point};
            aspect.weaveJoinPoint(new ElectronIconClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * 电子狗显示开关状态的设置
     */
    private void setElectronState(boolean state) {
        try {
            // Same wrapping as the public setters, using the electronPart descriptor and
            // ElectronClosure.
            JoinPoint point = Factory.makeJP(electronPart, this, this, Conversions.booleanObject(state));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(state), point};
            aspect.weaveJoinPoint(new ElectronClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void setElectronStateBody(UserSettingController controller, boolean state, JoinPoint point) {
        // One flag drives both the voice and the icon visibility of the electronic eye.
        ElectronEyeController.InstanceHolder.electronController.enableVoice(state);
        ElectronEyeController.InstanceHolder.electronController.setEyeIconShow(state);
        // Turning off also empties both annotation helpers; turning on leaves them as they are.
        if(!state){
            ElectronicEyeSignAnnotationManagerHelper.getInstence().clear();
            ElectronicEyeAnnotationManagerHelper.getInstance().clear();
        }
        // Sent in both cases, and after any clearing.
        ElectronEyeController.InstanceHolder.electronController.sendEyeChange();
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception escapes without a throws
        // clause; the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Runs setMainVoicePlayStateBody from its captured state; the other three closures follow the
     * same pattern for their own Body methods.
     */
    private static final class MainVoicePlayClosure extends AroundClosure {
        public MainVoicePlayClosure(Object[] args) {
            super(args);
        }
        public Object run(Object[] args) {
            // this.state is the args array given to the constructor; the array passed to run is
            // ignored.
            Object[] state = this.state;
            UserSettingController.setMainVoicePlayStateBody((UserSettingController) state[0],Conversions.booleanValue(state[1]),(JoinPoint) state[2]);
            return null;
        }
    }

    private static final class NaviVoicePlayClosure extends AroundClosure {
        public NaviVoicePlayClosure(Object[] args) {
            super(args);
        }
        public Object run(Object[] args) {
            Object[] state = this.state;
            UserSettingController.setNaviVoicePlayStateBody((UserSettingController) state[0],Conversions.booleanValue(state[1]),(JoinPoint) state[2]);
            return null;
        }
    }

    private static final class ElectronIconClosure extends AroundClosure {
        public ElectronIconClosure(Object[] args) {
            super(args);
        }
        public Object run(Object[] args) {
            Object[] state = this.state;
            UserSettingController.setElectronIconStateBody((UserSettingController) state[0],Conversions.booleanValue(state[1]),(JoinPoint) state[2]);
            return null;
        }
    }

    private static final class ElectronClosure extends AroundClosure {
        public ElectronClosure(Object[] args) {
            super(args);
        }
        public Object run(Object[] args) {
            Object[] state = this.state;
            UserSettingController.setElectronStateBody((UserSettingController) state[0],Conversions.booleanValue(state[1]),(JoinPoint) state[2]);
            return null;
        }
    }
}
