/*
 * Tracks whether the truck-on-route panel is shown, and sends a cycle event through EventManager
 * whenever that state changes. Show and hide are guarded, so a repeated call in the same state
 * sends nothing. Showing also hides the annotation panel, and a map click reported with
 * isbClickNow hides this panel. Each public action wraps its static Body method in an AspectJ
 * closure passed to ControllerAspect.weaveJoinPoint. The single instance lives in InstanceHolder
 * and registers its map click listener when it is constructed.
 */
package com.ellaza.android.controller;

import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.listener.MapActionEventInfo;
import com.ellaza.android.mapbarmap.core.EventManager;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.fenmerex.navi.msg.MsgID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

@ControllerProxy
public class TruckOnRoutePanelController {

    /**
     * The two panel states stored in truckOnRoutePanelStates.
     */
    public enum TruckOnRoutePanelEvent {
        SHOW, DISMISS
    }

    /**
     * The instance is built the first time InstanceHolder is touched; the private constructor
     * leaves this as the only way to create one.
     */
    public static final class InstanceHolder {
        public static final TruckOnRoutePanelController truckOnRoutePanelController = new TruckOnRoutePanelController();
    }

    /**
     * Static join point parts for hideTruckOnRoutePanel, showTruckOnRoutePanel and
     * sendTruckOnRouteEvent, in that order.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        ajc$preClinit();
    }

    /**
     * The signature strings must match the three public no-argument methods they describe.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TruckOnRoutePanelController.java", TruckOnRoutePanelController.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideTruckOnRoutePanel",
                "com.ellaza.android.controller.TruckOnRoutePanelController", "", "", "", "void"), 49);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showTruckOnRoutePanel",
                "com.ellaza.android.controller.TruckOnRoutePanelController", "", "", "", "void"), 59);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendTruckOnRouteEvent",
                "com.ellaza.android.controller.TruckOnRoutePanelController", "", "", "", "void"), 72);
    }

    /**
     * Starts dismissed, so a hide before any show sends no event.
     */
    private TruckOnRoutePanelEvent truckOnRoutePanelStates = TruckOnRoutePanelEvent.DISMISS;
    /**
     * Only clicks whose event reports isbClickNow hide the panel; other map action events are
     * ignored.
     */
    private Listener.GenericListener<MapActionEventInfo> mapClickListener = new Listener.GenericListener<MapActionEventInfo>() {

        @Override
        public void onEvent(MapActionEventInfo event) {
            if (event.isbClickNow()) {
                hideTruckOnRoutePanel();
            }
        }
    };
    private MapManager mapManager = MapManager.getInstance();

    /**
     * Registers the click listener once, during construction of the single instance.
     */
    private TruckOnRoutePanelController() {
        mapManager.addMapClickListener(mapClickListener);
    }

    public void hideTruckOnRoutePanel() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, point};
            aspect.weaveJoinPoint(
                    new HideTruckOnRoutePanelClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Going from SHOW to DISMISS updates the state, then sends one event; a second hide finds
     * DISMISS and does nothing.
     */
    static final void hideTruckOnRoutePanelBody(TruckOnRoutePanelController controller, JoinPoint point) {
        if (controller.truckOnRoutePanelStates != TruckOnRoutePanelEvent.DISMISS) {
            controller.truckOnRoutePanelStates = TruckOnRoutePanelEvent.DISMISS;
            controller.sendTruckOnRouteEvent();
        }
    }

    public void showTruckOnRoutePanel() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, point};
            aspect.weaveJoinPoint(
                    new ShowTruckOnRoutePanelClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The state is set before the event goes out, so anything reading getTruckOnRouteanelState
     * while handling it sees SHOW. The annotation panel is hidden only when the state actually
     * changes.
     */
    static final void showTruckOnRoutePanelBody(TruckOnRoutePanelController controller, JoinPoint point) {
        if (controller.truckOnRoutePanelStates != TruckOnRoutePanelEvent.SHOW) {
            controller.truckOnRoutePanelStates = TruckOnRoutePanelEvent.SHOW;
            controller.sendTruckOnRouteEvent();
            AnnotationPanelController.InstanceHolder.annotationPanelController.hideAnnotationPanel();
        }
    }

    /**
     * Public and unguarded: calling it directly sends the event whatever the current state is.
     */
    public void sendTruckOnRouteEvent() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, point};
            aspect.weaveJoinPoint(
                    new SendTruckOnRouteEventClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Sends only the message id; receivers must read the panel state from this controller.
     */
    static final void sendTruckOnRouteEventBody(TruckOnRoutePanelController controller, JoinPoint point) {
        EventManager.getInstance().sendToCycle(MsgID.fdnavi_event_truck_on_route_info);
    }

    /**
     * True only in the SHOW state.
     */
    public boolean getTruckOnRouteanelState() {
        return truckOnRoutePanelStates == TruckOnRoutePanelEvent.SHOW;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same unchecked rethrow as elsewhere: the original throwable propagates unwrapped.
        throw (T) thrown;
    }

    /**
     * Unpacks the controller at index 0 and the join point at index 1, matching the array built in
     * hideTruckOnRoutePanel.
     */
    @SuppressWarnings("all")
    private static final class HideTruckOnRoutePanelClosure extends AroundClosure {
        public HideTruckOnRoutePanelClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            TruckOnRoutePanelController.hideTruckOnRoutePanelBody((TruckOnRoutePanelController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Same layout as above, but for showTruckOnRoutePanel.
     */
    @SuppressWarnings("all")
    private static final class ShowTruckOnRoutePanelClosure extends AroundClosure {
        public ShowTruckOnRoutePanelClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            TruckOnRoutePanelController.showTruckOnRoutePanelBody((TruckOnRoutePanelController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Same layout, for sendTruckOnRouteEvent, which the guarded show and hide bodies call.
     */
    @SuppressWarnings("all")
    private static final class SendTruckOnRouteEventClosure extends AroundClosure {
        public SendTruckOnRouteEventClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            TruckOnRoutePanelController.sendTruckOnRouteEventBody((TruckOnRoutePanelController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
