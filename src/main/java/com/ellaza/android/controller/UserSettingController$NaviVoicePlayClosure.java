package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UserSettingController$NaviVoicePlayClosure extends AroundClosure {
public UserSettingController$NaviVoicePlayClosure(Object[] args) {
super(args);
}
public java.lang.Object run(Object[] args) {
Object[] state = this.state;
UserSettingController.setNaviVoicePlayStateBody((UserSettingController) state[0],Conversions.booleanValue(state[1]),(JoinPoint) state[2]);
return null;
}
}
