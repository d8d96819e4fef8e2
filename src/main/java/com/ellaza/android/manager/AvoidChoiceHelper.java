/*
 * Keeps the user's route avoidance and preference flags in an in-memory map loaded from
 * FDUserPreference, and keeps highway-first exclusive with avoiding highways, avoiding tolls and
 * shortest-first. Each entry point (setValue, reloadAllValue, checkAvoidChoice) wraps its real
 * work in a closure and hands it to ControllerAspect, which runs the matching static Body method.
 * setValue triggers checkAvoidChoice, which may call setValue again for the conflicting keys.
 */
package com.ellaza.android.manager;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.preferences.FDUserPreference;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@ControllerProxy
public class AvoidChoiceHelper {
	
	/**
	 * Static join point descriptions, built once in the static block before any instance exists,
	 * and reused by every call to describe the intercepted method and its arguments.
	 */
	private static JoinPoint.StaticPart setValueJoinPoint;
	private static JoinPoint.StaticPart reloadAllValueJoinPoint;
	private static JoinPoint.StaticPart checkAvoidChoiceJoinPoint;

	/**
	 * After reloadAllValue the map holds exactly the six AvoidType keys. setValue changes only
	 * these and does not write back to the preferences.
	 */
	private HashMap<String, Boolean> avoidMap = new HashMap<String, Boolean>();

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("AvoidChoiceHelper.java", AvoidChoiceHelper.class);
		setValueJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setValue", "com.ellaza.android.manager.AvoidChoiceHelper", "java.lang.String:boolean", "key:value", "", "void"), 31);
		reloadAllValueJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "reloadAllValue", "com.ellaza.android.manager.AvoidChoiceHelper", "", "", "", "void"), 46);
		checkAvoidChoiceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkAvoidChoice", "com.ellaza.android.manager.AvoidChoiceHelper", "java.lang.String:boolean", "key:value", "", "void"), 56);
	}

	/**
	 * The single instance is built on first access to InstanceHolder, and its constructor already
	 * goes through ControllerAspect.
	 */
	public static final class InstanceHolder{
		public static final AvoidChoiceHelper avoidChoiceHelper = new AvoidChoiceHelper();
	}
	
	/**
	 * Loading here means getValue sees the stored preferences from the very first call.
	 */
	private AvoidChoiceHelper(){
		reloadAllValue();
	}
	
	public class AvoidType{
		public static final String HIGHWAY_AVOID = "AVOIDROADTYPE_HIGHWAY";
		public static final String SAILING_AVOID = "AVOIDROADTYPE_SAILINGROUTE";
		public static final String TOLL_AVOID = "AVOIDROADTYPE_TOLL";
		public static final String TMC_AVOID = "AVOIDROADTYPE_TMC";
		public static final String HIGHWAY_FIRST = "HIGHWAY_STATE";
		public static final String SHORTWAY_FIRST = "SHORTWAY_STATE";
	}
	
	/**
	 * Unknown keys are ignored, so no key beyond the six loaded ones can be added. A known key is
	 * stored first, and then its conflicts are resolved.
	 */
	static final void setValueBody(AvoidChoiceHelper helper, String key, boolean value, JoinPoint point){
		if(helper.avoidMap.containsKey(key)){
			helper.avoidMap.put(key, value);
			
			helper.checkAvoidChoice(key, value);
		}
	}

	/**
	 * The real update runs only when ControllerAspect proceeds with the closure, which unpacks
	 * this state array into setValueBody.
	 */
	public void setValue(String key, boolean value){
		try {
			JoinPoint point = Factory.makeJP(setValueJoinPoint, this, this, key, Conversions.booleanObject(value));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			// The order of this state array must match the indices read in
			// AjcClosure1.
			Object[] state = { this, key, Conversions.booleanObject(value), point };
			aspect.weaveJoinPoint(new AjcClosure1(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			// Rethrows whatever the aspect or body threw, checked or not, without wrapping it.
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Keys that were never loaded read as false.
	 */
	public boolean getValue(String key){
		if(avoidMap.containsKey(key)){
			return avoidMap.get(key);
		}
		return false;
	}

	/**
	 * Clearing first drops any value set in memory since the last load, so the map matches the
	 * preferences again.
	 */
	static final void reloadAllValueBody(AvoidChoiceHelper helper, JoinPoint point){
		helper.avoidMap.clear();
		helper.avoidMap.put(AvoidType.HIGHWAY_AVOID, FDUserPreference.Navi_AVOID_HIGHWAY.get());
		helper.avoidMap.put(AvoidType.SAILING_AVOID, FDUserPreference.Navi_AVOID_SAIL.get());
		helper.avoidMap.put(AvoidType.TOLL_AVOID, FDUserPreference.Navi_AVOID_TOLL.get());
		helper.avoidMap.put(AvoidType.TMC_AVOID, FDUserPreference.Navi_AVOID_TMC.get());
		helper.avoidMap.put(AvoidType.HIGHWAY_FIRST, FDUserPreference.Navi_HIGHWAY_STATE.get());
		helper.avoidMap.put(AvoidType.SHORTWAY_FIRST, FDUserPreference.Navi_SHORTWAY_STATE.get());
	}

	public void reloadAllValue(){
		try {
			JoinPoint point = Factory.makeJP(reloadAllValueJoinPoint, this, this);
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = { this, point };
			aspect.weaveJoinPoint(new AjcClosure3(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}
	
	/**
	 * Private, but intercepted the same way as the public methods; AjcClosure5 carries its
	 * arguments to checkAvoidChoiceBody.
	 */
	private void checkAvoidChoice(String avoidKey, boolean value){
		try {
			JoinPoint point = Factory.makeJP(checkAvoidChoiceJoinPoint, this, this, avoidKey, Conversions.booleanObject(value));
			ControllerAspect aspect = ControllerAspect.aspectOf();
			Object[] state = { this, avoidKey, Conversions.booleanObject(value), point };
			aspect.weaveJoinPoint(new AjcClosure5(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// 高速优先与躲避高速、躲避收费、最短路径互斥
	static final void checkAvoidChoiceBody(AvoidChoiceHelper helper, String avoidKey, boolean value, JoinPoint point){
		// Only a true value triggers a cascade, and each cascade only sets false, so the recursion
		// stops after one level. For example, setValue(HIGHWAY_FIRST, true) sets HIGHWAY_AVOID,
		// TOLL_AVOID and SHORTWAY_FIRST to false, and none of those false updates triggers
		// anything further. Sailing and traffic avoidance conflict with nothing, so their branches
		// leave the map as it is.
		if(AvoidType.HIGHWAY_AVOID.equals(avoidKey)){
			if(value){
				helper.setValue(AvoidType.HIGHWAY_FIRST,false);
			}
		}else if(AvoidType.SAILING_AVOID.equals(avoidKey)){
			
		}else if(AvoidType.TOLL_AVOID.equals(avoidKey)){
			if(value){
				helper.setValue(AvoidType.HIGHWAY_FIRST,false);
			}
		}else if(AvoidType.TMC_AVOID.equals(avoidKey)){
			
		}else if(AvoidType.HIGHWAY_FIRST.equals(avoidKey)){
			// Turning highway-first on clears all three choices it conflicts with; turning it off
			// leaves them unchanged.
			if(value){
				helper.setValue(AvoidType.HIGHWAY_AVOID,false);
				helper.setValue(AvoidType.TOLL_AVOID,false);
				helper.setValue(AvoidType.SHORTWAY_FIRST,false);
			}
		}else if(AvoidType.SHORTWAY_FIRST.equals(avoidKey)){
			if(value){
				helper.setValue(AvoidType.HIGHWAY_FIRST,false);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * State layout is helper, key, boxed value, join point.
	 */
	private static final class AjcClosure1 extends AroundClosure {
		public AjcClosure1(Object[] args) { super(args); }
		public Object run(Object[] args) {
			Object[] state = this.state;
			AvoidChoiceHelper.setValueBody((AvoidChoiceHelper)state[0], (String)state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
			return null;
		}
	}

	/**
	 * Takes the helper and join point and reruns the load from preferences.
	 */
	private static final class AjcClosure3 extends AroundClosure {
		public AjcClosure3(Object[] args) { super(args); }
		public Object run(Object[] args) {
			Object[] state = this.state;
			AvoidChoiceHelper.reloadAllValueBody((AvoidChoiceHelper)state[0], (JoinPoint) state[1]);
			return null;
		}
	}

	/**
	 * Same layout as AjcClosure1, feeding checkAvoidChoiceBody.
	 */
	private static final class AjcClosure5 extends AroundClosure {
		public AjcClosure5(Object[] args) { super(args); }
		public Object run(Object[] args) {
			Object[] state = this.state;
			AvoidChoiceHelper.checkAvoidChoiceBody((AvoidChoiceHelper)state[0], (String)state[1], Conversions.booleanValue(state[2]), (JoinPoint) state[3]);
			return null;
		}
	}
	
}
