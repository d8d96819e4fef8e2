package com.ellaza.android.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UserSettingController$MainVoicePlayClosure extends AroundClosure {
public UserSettingController$MainVoicePlayClosure(Object[] args) {
super(args);
}
public java.lang.Object run(Object[] args) {
Object[] state = this.state;
UserSettingController.setMainVoicePlayStateBody((UserSettingController) state[0],Conversions.booleanValue(state[1]),(JoinPoint) state[2]);
return null;
}
}
