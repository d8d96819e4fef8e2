/*
 * Holds a fixed set of linked boolean navigation and speed-camera states, each paired with an
 * event ID. States may be changed only inside commit, which runs a batch of setActive calls, then
 * refreshes the navigation controller and sends one cycle event for each state whose value
 * changed. setActive calls the constant's ganged hook only on a real change, so paired states such
 * as the track and untrack flags clear each other within the same commit. Every constant shares
 * the static committing flag.
 */
package com.ellaza.android.controller;

import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;

import java.util.Arrays;

/** 
 * <b>描述: </b>导航状态。
 * <p>1、若状态间有关联，则需实现{@link #ganged()}方法。由于事件发送在所有状态都提交后进行，实现的{@code ganged()}方法
 * 应直接修改内部状态，而不是提交其他状态改变，否则会出现递归提交的情况，程序会抛出异常。
 * <p>2、{@link #resetAndSendEvent()}在{@link #commit(Runnable)}结束后调用。
 * 编码者无需关心，更改状态值后，事件及内部状态会自动保存。
 * <p><b>使用: </b> 判断是否开始导航使用{@link #NAVIGATING}，开启gps{@link #REAL_NAVI},模拟导航{@link #SIMULATING} 
 * <p>编码者使用时应先{@link #isActive()}状态，再{@link #setActive(boolean)}，避免无谓的执行。
 */
public enum NaviStatus {
	/**步行路径。*/
	NAVI_WALK(100093) {
		@Override
		protected void ganged() {
			boolean active = isActive();
			if(Log.isLoggable(LogTag.SCENE, 3)) {
				Log.i(LogTag.SCENE, "是否是步行导航状态?%s", active);
			}
		}
	},
	/**是否导航相关。*/
	NAVI_RELATED(100092) {
		@Override
		protected void ganged() {
			isActive();
		}
	},
	/** 是否导航准备。*/
	NAVIGATING(100094) {
		@Override
		protected void ganged() {
			// Turning on sets TRACK_NAVI, whose ganged clears UNTRACK_NAVI; turning off sets
			// UNTRACK_NAVI, which clears TRACK_NAVI, so the chain stops after two steps.
			if(isActive()) {
				TRACK_NAVI.setActive(true);
			} else {
				UNTRACK_NAVI.setActive(true);
			}
		}
	},
	/** 是否为真实导航。*/
	REAL_NAVI(100095) {
		@Override
		protected void ganged() {
		}
	},
	/**GPS日志导航的状态*/
	GPS_LOG_NAVI(100096) {
		@Override
		protected void ganged() {
		}
	},
	/** 是否为模拟导航。 */
	SIMULATING(100097) {
		@Override
		protected void ganged() {
		}
	},
	/** 是否追踪导航状态。 */
	TRACK_NAVI(100098) {
		@Override
		protected void ganged() {
			// Only the true case acts: clearing UNTRACK_NAVI runs its ganged with a false value,
			// which does nothing, so the pair cannot bounce back and forth.
			if (isActive()) {
				UNTRACK_NAVI.setActive(false);
			}
		}
	},
	/** 是否不追踪导航状态。<p> 若为true，则{@link #TRACK_NAVI}为false */
	UNTRACK_NAVI(100099) {
		@Override
		protected void ganged() {
			if (isActive()) {
				TRACK_NAVI.setActive(false);
			}
		}

		@Override
		public boolean isActive() {
			if(Log.isLoggable(LogTag.ROUTE, 3)){
			}
			if(Log.isLoggable(LogTag.ROUTE, 3)) {
			}
			boolean active = super.isActive();
			if(Log.isLoggable(LogTag.ROUTE, 3)) {
			}
			return active;
		};
	},

	/** 是否不追踪电子眼状态。 */
	UNTRACK_ELECTRON_EYE(100113) {
		@Override
		protected void ganged() {
			if (isActive()) {
				TRACK_ELECTRON_EYE.setActive(false);
			}
		}

		@Override
		public boolean isActive() {
			if(Log.isLoggable(LogTag.ROUTE, 3)){
				Log.i(LogTag.ROUTE, "调用 UNTRACK_ELECTRON_EYE 的 isActive 方法");
			}
			boolean active = super.isActive();
			if(Log.isLoggable(LogTag.ROUTE, 3)) {
				Log.i(LogTag.ROUTE, "UNTRACK_ELECTRON_EYE isActive 状态为:"+active);
			}
			return active;
		};
	},
	
	/** 是否追踪电子眼状态。 */
	TRACK_ELECTRON_EYE(100112) {
		@Override
		protected void ganged() {
			if (isActive()) {
				UNTRACK_ELECTRON_EYE.setActive(false);
			}
		}
	},
	/**电子眼的状态*/
	ELECTRONING(100110) {
		@Override
		protected void ganged() {
			if(isActive()) {
				TRACK_ELECTRON_EYE.setActive(true);
			} else {
				UNTRACK_ELECTRON_EYE.setActive(true);
			}
		}
	},
	/**GPS日志电子眼的状态*/
	GPS_LOG_ELECTRON(100111) {
		@Override
		protected void ganged() {
		}
	},
	;
	/** 状态是否正在提交中。提交时，执行各个状态修改方法，若修改出现关联，会被处理。 */
	private static boolean committing = false;
	/** 是否激活 */
	private boolean active = false;
	/** 内部是否发生改变。 */
	private boolean change = false;
	/** 事件ID */
	private int eventId;
	
	/** 
	 * <b>描述: </b>NaviStatus的构造方法。 
	 * <p>需要指定事件ID用来在状态改变时发送事件
	 */
	NaviStatus(int eventId) {
		this.eventId = eventId;
	}
	
	/**
	 * <b>描述: </b>状态关联时的业务逻辑处理。 
	 */
	protected abstract void ganged();
    
    /*包访问权限*/
	static void commit(Runnable runnable) {
		// A commit started from inside a runnable or a ganged hook throws instead of nesting.
		if (committing) {
			throw new RuntimeException("recursion");
		}
		committing = true;
		// Events are held back while this runs; setActive only marks states as changed.
		runnable.run();
		committing = false;
		if(Log.isLoggable(LogTag.NAVI, 3)) {
			String values = Arrays.toString(values());
			Log.is(LogTag.NAVI, " -->> , Arrays.toString(values()) = " + values);
		}
		// Runs after committing is cleared, so a setActive call reached from here would throw.
		NaviStatusController.InstanceHolder.naviStatusController.naviStatusRefresh();
		// A state set to true and back to false in one commit still sends its event, because its
		// change flag stays set.
		for (NaviStatus naviStatus : values()) {
			naviStatus.resetAndSendEvent();
		}
	}
	
	/** 得到事件ID。*/
	private int getEventId() {
		return eventId;
	}

	/** 获取状态。 */
	public boolean isActive() {
		return active;
	}

	/** 设置状态。 <br>若设置的值与原有值一致，则不会修改。*/
	/*包访问权限，只能在提交中调用*/
	void setActive(boolean active) {
		if (!committing) {
			throw new RuntimeException("must call in commit");
		}
		// Returning before ganged on an unchanged value is what ends linked chains.
		if (isActive() == active) {
			return;
		}
		this.active = active;
		change = true;
		// Called after the field is updated, so isActive inside ganged sees the new value.
		ganged();
	}
	
	/** 是否有改变。 */
	public boolean isChange() {
		return change;
	}
	
	/** <b>描述: </b>发送事件，重置改变项。*/
	void resetAndSendEvent() {
		if (isChange()) {
			// Cleared first, so each commit sends a given state's event at most once.
			change = false;
			EventManager.getInstance().sendToCycle(getEventId());
		}
	}
	
	@Override
	public String toString() {
		return "NaviStatus{" +
				"name=" + name() + 
				", active=" + active +
				", change=" + change +
				'}';
	}
}
