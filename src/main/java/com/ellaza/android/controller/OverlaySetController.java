/*
 * Keeps the map's home, company and favourite POI overlay sets in step with changes to saved
 * favourites. The shared instance in InstanceHolder registers a listener with FavoriteProviderUtil
 * when it is built. For each FavoriteEvent it records the mode, removes and/or adds the POI in the
 * overlay set picked by the category flag, then posts a home or company change message through
 * EventManager. Every mutator builds an AspectJ JoinPoint and passes an AroundClosure to
 * ControllerAspect.weaveJoinPoint, and the matching static Body method does the work when the
 * closure's run is called.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.manager.overlay.set.MapPoiOverlaySetManager;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.db.FavoriteEvent;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.preferences.LaysPanelPreferences;
import com.ellaza.android.query.bean.Poi;
import com.fenmerex.navi.msg.MsgID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@ControllerProxy
public class OverlaySetController {

    // Flags passed to the around closure when it is linked to its join point
    private static final int CLOSURE_FLAGS = 69648;

    /**
     * These stay null until initStaticParts runs from the static initializer below, so that block
     * must run before any routed method builds a JoinPoint.
     */
    private static JoinPoint.StaticPart setModePart = null;
    private static JoinPoint.StaticPart sendListenerPart = null;
    private static JoinPoint.StaticPart sendFavoriteHomeListenerPart = null;
    private static JoinPoint.StaticPart sendFavoriteCompanyListenerPart = null;
    private static JoinPoint.StaticPart addMessagePart = null;
    private static JoinPoint.StaticPart deleteMessagePart = null;
    private static JoinPoint.StaticPart setShowFavPart = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        // Factory takes the source file name and the declaring class. Each makeMethodSig string
        // gives modifiers, name, declaring type, colon-separated parameter types and names,
        // exceptions and return type. The modifier strings match java.lang.reflect.Modifier, with
        // 1 for public and 2 for private, as in the private sendListener.
        Factory factory = new Factory("OverlaySetController.java", OverlaySetController.class);
        setModePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setMode", "com.ellaza.android.controller.OverlaySetController",
                "com.ellaza.android.mapbarmap.db.FavoriteEvent$EventMode", "mode", "", "void"), 76);
        sendListenerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendListener", "com.ellaza.android.controller.OverlaySetController", "int",
                "categoryFlag", "", "void"), 85);
        sendFavoriteHomeListenerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendFavoriteHomeListener",
                "com.ellaza.android.controller.OverlaySetController", "", "", "", "void"), 100);
        sendFavoriteCompanyListenerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendFavoriteCompanyListener",
                "com.ellaza.android.controller.OverlaySetController", "", "", "", "void"), 107);
        addMessagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addMessage", "com.ellaza.android.controller.OverlaySetController",
                "int:com.ellaza.android.query.bean.Poi:com.ellaza.android.query.bean.Poi$Key", "categoryFlag:poi:key",
                "", "void"), 111);
        deleteMessagePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "deleteMessage", "com.ellaza.android.controller.OverlaySetController",
                "int:com.ellaza.android.query.bean.Poi:com.ellaza.android.query.bean.Poi$Key", "categoryFlag:poi:key",
                "", "void"), 134);
        setShowFavPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setmIsShowFav", "com.ellaza.android.controller.OverlaySetController",
                "boolean", "mIsShowFav", "", "void"), 158);
    }
    
	/**
	 * With this holder, the JVM creates overlaySetController once, thread-safely, on the first
	 * access to the class. The constructor stays public, so any other instance also registers its
	 * own favourite listener.
	 */
	public static final class InstanceHolder{
		public static final OverlaySetController overlaySetController = new OverlaySetController();
	}
	
    /**
     * Filled in the constructor from MapPoiOverlaySetManager; homeInstance and companyInstance
     * both come from getHomeCompanyInstance.
     */
    private MapPoiOverlaySetManager favoriteInstance ;
    private MapPoiOverlaySetManager homeInstance ;
    private MapPoiOverlaySetManager companyInstance ;
    private MapPoiOverlaySetManager historyInstance ;
	
    /**
     * Mode of the last FavoriteEvent handled; null until setModeBody first runs.
     */
    private FavoriteEvent.EventMode mode;


    public FavoriteEvent.EventMode getMode() {
        return mode;
    }
    
    public void setMode(FavoriteEvent.EventMode mode) {
        try {
            // makeJP records this as both the executing and the target object, plus the argument.
            // The args array holds controller, argument and join point in the order
            // SetModeClosure.run reads them back.
            JoinPoint point = Factory.makeJP(setModePart, this, this, mode);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, mode, point};
            aspect.weaveJoinPoint(new SetModeClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable throwable) {
            // rethrow passes any throwable through unchanged; the outer throw only spares the
            // method a return path, since rethrow never returns.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only through SetModeClosure.run; calling it directly bypasses ControllerAspect.
     */
    static final void setModeBody(OverlaySetController controller, FavoriteEvent.EventMode mode, JoinPoint point) {
        controller.mode = mode;
    }
	
	/**
	 * @param categoryFlag 1为home，2为company，3为收藏
	 */
	private void sendListener(int categoryFlag) {
        try {
            // The int is boxed with Conversions.intObject because join point and closure arguments
            // are Object arrays; SendListenerClosure unboxes it with intValue.
            JoinPoint point = Factory.makeJP(sendListenerPart, this, this, Conversions.intObject(categoryFlag));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(categoryFlag), point};
            aspect.weaveJoinPoint(new SendListenerClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
	}

	/**
	 * Flag 1 posts the home change and 2 the company change; 3 and any other value post nothing.
	 */
	static final void sendListenerBody(OverlaySetController controller, int categoryFlag, JoinPoint point) {
		if (categoryFlag == 1) {
			// Goes through the wrapper method, so the aspect sees this nested call as its own join
			// point.
			controller.sendFavoriteHomeListener();
		} else if (categoryFlag == 2) {
			controller.sendFavoriteCompanyListener();
		}
	}
	
	public void sendFavoriteHomeListener(){
        try {
            JoinPoint point = Factory.makeJP(sendFavoriteHomeListenerPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, point};
            aspect.weaveJoinPoint(new SendFavoriteHomeListenerClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
	}

	static final void sendFavoriteHomeListenerBody(OverlaySetController controller, JoinPoint point) {
		// Only the message ID is posted; the event carries no POI or key.
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_favorite_change_home);
	}
	
	private void sendFavoriteCompanyListener(){
        try {
            JoinPoint point = Factory.makeJP(sendFavoriteCompanyListenerPart, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, point};
            aspect.weaveJoinPoint(new SendFavoriteCompanyListenerClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
	}

	static final void sendFavoriteCompanyListenerBody(OverlaySetController controller, JoinPoint point) {
		EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_favorite_change_company);
	}

	/**
	 * Set by its field initializer before the constructor body runs, so it is non-null when the
	 * constructor registers it.
	 */
	private Listener.GenericListener<FavoriteEvent> favoritedUpdateListeners = new Listener.GenericListener<FavoriteEvent>() {

		@Override
		public void onEvent(FavoriteEvent event) {
			FavoriteEvent.EventMode eventMode = event.getEventMode();
			Poi newPoi = event.getNewPoi();
			Poi.Key oldKey = event.getOldKey();
			int categotyFlag = event.getCategoryFlag();
			// Dereferences newPoi, so an event with a null new POI throws here before any overlay
			// changes; the returned tags are not used.
			newPoi.getPOITags();
			if (FavoriteEvent.EventMode.ADD == eventMode) {
				setMode(FavoriteEvent.EventMode.ADD);
				addMessage(categotyFlag, newPoi, oldKey);
			} else if (FavoriteEvent.EventMode.DELETE == eventMode) {
				setMode(FavoriteEvent.EventMode.DELETE);
				deleteMessage(categotyFlag, newPoi, oldKey);
			} else if (FavoriteEvent.EventMode.UPDATE == eventMode) {
				setMode(FavoriteEvent.EventMode.UPDATE);
				deleteMessage(categotyFlag, newPoi, oldKey);
				addMessage(categotyFlag, newPoi, oldKey);
			}

			// Runs for every event, whatever its mode; with flag 3 it posts nothing.
			sendListener( categotyFlag);
		}

	};
	
	public void addMessage(int categoryFlag,Poi poi, Poi.Key key){
        try {
            JoinPoint point = Factory.makeJP(addMessagePart, this, this,
                    new Object[]{Conversions.intObject(categoryFlag), poi, key});
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(categoryFlag), poi, key, point};
            aspect.weaveJoinPoint(new AddMessageClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
	}

	static final void addMessageBody(OverlaySetController controller, int categoryFlag, Poi poi, Poi.Key key,
			JoinPoint point) {
	    if (categoryFlag == 1) {
			// Home and company sets are cleared even when mIsShowFav is false, so hiding leaves
			// them empty; the POI is re-added only while showing is on.
			controller.homeInstance.clearAll();
			poi.setCategory(3);
			if (controller.mIsShowFav) {
			    controller.homeInstance.add(poi);
			}
		}else if (categoryFlag == 2) {
			controller.companyInstance.clearAll();
			poi.setCategory(3);
			if (controller.mIsShowFav) {
			    controller.companyInstance.add(poi);
			}
		}else if(categoryFlag == 3 &&  true==LaysPanelPreferences.getFavourite()){
			poi.setCategory(1);
			if (controller.mIsShowFav) {
			    controller.favoriteInstance.add(poi);
			}
		}
	}
	
	public void deleteMessage(int categoryFlag, Poi poi, Poi.Key key){
        try {
            JoinPoint point = Factory.makeJP(deleteMessagePart, this, this,
                    new Object[]{Conversions.intObject(categoryFlag), poi, key});
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(categoryFlag), poi, key, point};
            aspect.weaveJoinPoint(new DeleteMessageClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
	}

	static final void deleteMessageBody(OverlaySetController controller, int categoryFlag, Poi poi, Poi.Key key,
			JoinPoint point) {
	    // Removal uses the key, not the poi argument. The favourite branch carries the same
	    // preference check as addMessageBody, so with the preference off nothing is removed.
	    if (categoryFlag == 1) {
	        controller.homeInstance.remove(key);
        }else if (categoryFlag == 2) {
            controller.companyInstance.remove(key);
        }else if(categoryFlag == 3 &&  true==LaysPanelPreferences.getFavourite()){
        	controller.favoriteInstance.remove(key);
        }
		
	}
	
	/**
	 * The overlay fields are assigned before the listener is registered, so any event handled
	 * after registration finds them set.
	 */
	public OverlaySetController() {
	    this.favoriteInstance = MapPoiOverlaySetManager.getFavoriteInstance();
	    this.homeInstance = MapPoiOverlaySetManager.getHomeCompanyInstance();
	    this.companyInstance = MapPoiOverlaySetManager.getHomeCompanyInstance();
	    this.historyInstance = MapPoiOverlaySetManager.getHistoryInstance();
		FavoriteProviderUtil.addFavoriteListeners(favoritedUpdateListeners);
	}
	
    /**
     * Initialised to true before the constructor body runs, though declared after it. While false,
     * addMessageBody empties home and company without re-adding and skips favourite adds; removals
     * and messages are unaffected.
     */
    private boolean mIsShowFav = true;

    public boolean ismIsShowFav() {
        return mIsShowFav;
    }

    public void setmIsShowFav(boolean mIsShowFav) {
        try {
            JoinPoint point = Factory.makeJP(setShowFavPart, this, this, Conversions.booleanObject(mIsShowFav));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(mIsShowFav), point};
            aspect.weaveJoinPoint(new SetShowFavClosure(args).linkClosureAndJoinPoint(CLOSURE_FLAGS));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void setShowFavBody(OverlaySetController controller, boolean mIsShowFav, JoinPoint point) {
        controller.mIsShowFav = mIsShowFav;
    }

    // Rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased, so checked
        // throwables escape without being wrapped or declared.
        throw (T) thrown;
    }

    /**
     * Each closure keeps the args array from its constructor as state and ignores run's own
     * argument. run unpacks state by index, controller first and join point last, calls the
     * matching Body method, and returns null for the void method.
     */
    private static final class SetModeClosure extends AroundClosure {
        public SetModeClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            OverlaySetController.setModeBody((OverlaySetController) state[0],
                    (FavoriteEvent.EventMode) state[1],
                    (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class SendListenerClosure extends AroundClosure {
        public SendListenerClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            // state[1] holds the Integer boxed in sendListener.
            OverlaySetController.sendListenerBody((OverlaySetController) state[0],
                    Conversions.intValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

    private static final class SendFavoriteHomeListenerClosure extends AroundClosure {
        public SendFavoriteHomeListenerClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            OverlaySetController.sendFavoriteHomeListenerBody((OverlaySetController) state[0],
                    (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class SendFavoriteCompanyListenerClosure extends AroundClosure {
        public SendFavoriteCompanyListenerClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            OverlaySetController.sendFavoriteCompanyListenerBody((OverlaySetController) state[0],
                    (JoinPoint) state[1]);
            return null;
        }
    }

    private static final class AddMessageClosure extends AroundClosure {
        public AddMessageClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            // Indexes follow the args array built in addMessage: controller, flag, poi, key, join
            // point.
            OverlaySetController.addMessageBody((OverlaySetController) state[0],
                    Conversions.intValue(state[1]),
                    (Poi) state[2], (Poi.Key) state[3], (JoinPoint) state[4]);
            return null;
        }
    }

    private static final class DeleteMessageClosure extends AroundClosure {
        public DeleteMessageClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            // Same layout as AddMessageClosure, built in deleteMessage.
            OverlaySetController.deleteMessageBody((OverlaySetController) state[0],
                    Conversions.intValue(state[1]),
                    (Poi) state[2], (Poi.Key) state[3], (JoinPoint) state[4]);
            return null;
        }
    }

    private static final class SetShowFavClosure extends AroundClosure {
        public SetShowFavClosure(Object[] args) {
            super(args);
        }

        public Object run(Object[] args) {
            Object[] state = this.state;
            // booleanValue unboxes the Boolean stored by setmIsShowFav.
            OverlaySetController.setShowFavBody((OverlaySetController) state[0],
                    Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }

}
