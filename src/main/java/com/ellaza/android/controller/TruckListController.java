/*
 * Keeps an in-memory split of the stored vehicles into cars and trucks, and sends every change
 * through CarsUtils. Most public methods first call refreshData, which clears the shared list,
 * cars and trucks fields and reloads them from CarsUtils.getAllSortTruck, so readers see the
 * store's contents as of the call. Mutating methods and refreshData do not run their logic inline.
 * Each one builds an AspectJ join point, packs this and its arguments into a closure, and hands it
 * to ControllerAspect.weaveJoinPoint, which decides when the matching static Body method runs. One
 * shared instance is exposed through getInstance.
 */
package com.ellaza.android.controller;

import com.fenmerex.navi.utils.CarsUtils;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.intermediate.aop.ControllerAspect;
import com.ellaza.android.intermediate.aop.ControllerProxy;
import com.ellaza.android.preferences.FDUserPreference;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@ControllerProxy
public class TruckListController {
    /**
     * One static join point part per intercepted method; indexes 0 to 6 map to refreshData,
     * removePosition, setDefaultTruck by position, setDefaultTruck by info, clearAll, addVehicle
     * and addVehicles.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;

    static {
        // Runs during class initialization, so every static part is set before any instance exists
        // or any intercepted method builds a join point from it.
        ajc$preClinit();
    }

    /**
     * Each signature gives the modifier as a string ("1" public, "2" private, as in
     * java.lang.reflect.Modifier), then colon-separated parameter types and names, so the strings
     * must match the real method declarations.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("TruckListController.java", TruckListController.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "refreshData", "com.ellaza.android.controller.TruckListController", "", "",
                "", "void"), 42);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "removePosition", "com.ellaza.android.controller.TruckListController",
                "int:int", "vehicleType:position", "", "void"), 95);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setDefaultTruck", "com.ellaza.android.controller.TruckListController",
                "int:int", "vehicleType:position", "", "void"), 134);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setDefaultTruck", "com.ellaza.android.controller.TruckListController",
                "com.ellaza.android.bean.truck.Information", "info", "", "void"), 155);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearAll", "com.ellaza.android.controller.TruckListController", "", "", "",
                "void"), 186);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addVehicle", "com.ellaza.android.controller.TruckListController",
                "com.ellaza.android.bean.truck.Information", "info", "", "void"), 193);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addVehicles", "com.ellaza.android.controller.TruckListController",
                "java.util.List", "info", "", "void"), 204);
    }

    /**
     * The JVM initializes Holder only when getInstance first touches it, so the shared controller
     * and its initial refreshData are created lazily.
     */
    private static class Holder {
        private static final TruckListController trucksController = new TruckListController();
    }
    
    public static TruckListController getInstance() {
        return Holder.trucksController;
    }
    
    /**
     * Shared storage helper; every read and write of vehicles in this class goes through it.
     */
    private CarsUtils carsUtils = CarsUtils.getInstance();
    /**
     * Caps checked by canAddTruck and canAddCar against the freshly reloaded lists.
     */
    public static final int MAX_TRUCK_COUNT = 3;
    public static final int MAX_CAR_COUNT = 3;
    
    /**
     * These lists are cleared and refilled in place by refreshData, so a reference taken to them
     * keeps seeing the latest contents.
     */
    private List<Information> trucks = new ArrayList<Information>();
    private List<Information> cars = new ArrayList<Information>();
    
    /**
     * All field initializers, including list declared further down, run before this body, so
     * refreshData finds non-null lists.
     */
    public TruckListController() {
        refreshData();
    }
    
    private void refreshData() {
        try {
            // The controller is passed as both the executing object and the target of the join
            // point.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            // The closure reads this array by index: controller first, join point last.
            Object[] state = {this, point};
            aspect.weaveJoinPoint(new RefreshDataClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Reloads all three lists. For a store returning [A type 0, B type 1, C type 2], list holds
     * all three, trucks holds [A], cars holds [B], and C appears only in list.
     */
    static final void refreshDataBody(TruckListController controller, JoinPoint point) {
        controller.list.clear();
        controller.trucks.clear();
        controller.cars.clear();
        controller.list.addAll(controller.carsUtils.getAllSortTruck());
        for (int i = 0; i < controller.list.size(); i++) {
            if (controller.list.get(i).vechileType == 1) {
                controller.cars.add(controller.list.get(i));
            } else if (controller.list.get(i).vechileType == 0) {
                controller.trucks.add(controller.list.get(i));
            }
        }
    }
    
    /**
     * Full sorted vehicle list as returned by CarsUtils, including types that are neither car nor
     * truck.
     */
    List<Information> list = new ArrayList<Information>();
    
    /**
     * Returns the field itself after a refresh, so a later refreshData by any caller clears and
     * refills the same object.
     */
    public List getTotalList() {
        refreshData();
        return list;
    }
    
    /**
     * With two trucks stored, 2 < 3 returns true; with three it returns false.
     */
    public boolean canAddTruck() {
        refreshData();
        return trucks.size() < MAX_TRUCK_COUNT;
    }


    public boolean canAddCar() {
        refreshData();
        return cars.size() < MAX_CAR_COUNT;
    }

    public void removePosition(int vehicleType, int position) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(vehicleType),
                    Conversions.intObject(position));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            // Ints are boxed with Conversions.intObject so they fit the Object array, and the
            // closure unboxes them in the same order.
            Object[] state = {this, Conversions.intObject(vehicleType), Conversions.intObject(position), point};
            aspect.weaveJoinPoint(new RemovePositionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * A vehicleType of 1 selects cars; any other value selects trucks. For trucks [A, B] and
     * position 0, A is removed, the refresh leaves trucks as [B], and if FDUserPreference has no
     * default key, B becomes the default.
     */
    static final void removePositionBody(TruckListController controller, int vehicleType, int position,
            JoinPoint point) {
        
        controller.refreshData();
        List<Information> source;
        if (vehicleType == 1) {
            source = controller.cars;
        } else {
            source = controller.trucks;
        }

        // Out-of-range positions return quietly: with two entries, position 2 or -1 removes
        // nothing.
        if (source == null || position >= source.size() || position < 0) {
            return;
        }

        controller.carsUtils.removeTruck(source.get(position));

        // source is the same list object refreshData refills, so after this call its size is the
        // count remaining after the removal.
        controller.refreshData();
        if (source.size() <= 0) {
            controller.carsUtils.getDefaultTruck();
        } else {
            if (!FDUserPreference.hasDefaultKey()) {
                controller.carsUtils.changeDefaultTruck(source.get(0));
            }
        }
        // Reloads again so the cached lists pick up any default change made just above.
        controller.refreshData();
    }
    
    public void setDefaultTruck(int vehicleType, int position) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(vehicleType),
                    Conversions.intObject(position));
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(vehicleType), Conversions.intObject(position), point};
            aspect.weaveJoinPoint(
                    new SetDefaultTruckByPositionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Same type selection and bounds rule as removePositionBody. A valid position makes that entry
     * the default in CarsUtils, then the lists are reloaded.
     */
    static final void setDefaultTruckByPositionBody(TruckListController controller, int vehicleType, int position,
            JoinPoint point) {
        controller.refreshData();
        List<Information> source;
        if (vehicleType == 1) {
            source = controller.cars;
        } else {
            source = controller.trucks;
        }
        if (source == null || position >= source.size() || position < 0) {
            return;
        }
        
        controller.carsUtils.changeDefaultTruck(source.get(position));
        
        controller.refreshData();
    }
    
    public void setDefaultTruck(Information info) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, info);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, info, point};
            aspect.weaveJoinPoint(
                    new SetDefaultTruckByInfoClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * No refresh or bounds check comes first; info goes straight to CarsUtils, and the lists are
     * reloaded only afterwards.
     */
    static final void setDefaultTruckBody(TruckListController controller, Information info, JoinPoint point) {
        controller.carsUtils.changeDefaultTruck(info);
        controller.refreshData();
    }
    
    /**
     * Not intercepted. It reloads, picks cars for type 1 and trucks otherwise, and returns null
     * for any position outside 0 to size minus 1.
     */
    public Information getVehicle(int vehicleType, int position) {
        refreshData();
        List<Information> source;
        if (vehicleType == 1) {
            source = cars;
        } else {
            source = trucks;
        }
        
        if (source == null || position >= source.size() || position < 0) {
            return null;
        }
        return source.get(position);
    }
    
    public void clearAll() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, point};
            aspect.weaveJoinPoint(new ClearAllClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Only the store is emptied; the cached lists keep their old entries until the next call that
     * runs refreshData.
     */
    static final void clearAllBody(TruckListController controller, JoinPoint point) {
        controller.carsUtils.removeAllTruck();
    }
    
    public void addVehicle(Information info) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, info);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, info, point};
            aspect.weaveJoinPoint(new AddVehicleClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * A hash of 0 sends the vehicle to addCarToHttp; any other hash sends it to updateCarToHttp. A
     * null info throws NullPointerException on the field read.
     */
    static final void addVehicleBody(TruckListController controller, Information info, JoinPoint point) {
        if (info.hash == 0) {
            controller.carsUtils.addCarToHttp(info);
        } else {
            controller.carsUtils.updateCarToHttp(info);
        }
        controller.refreshData();
    }

    public void addVehicles(List<Information> info) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, info);
            ControllerAspect aspect = ControllerAspect.aspectOf();
            Object[] state = {this, info, point};
            aspect.weaveJoinPoint(new AddVehiclesClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Null entries are skipped, and each other entry is saved one by one; the lists are reloaded
     * once after the loop. A null list throws on size().
     */
    static final void addVehiclesBody(TruckListController controller, List<Information> info, JoinPoint point) {
        for (int i = 0; i < info.size(); i++) {
            if (info.get(i) != null) {
                controller.carsUtils.saveTruck(info.get(i));
            }
        }
        controller.refreshData();
    }

    /**
     * Reads the default straight from CarsUtils without reloading the cached lists.
     */
    public Information getDefaultTruck() {
        return carsUtils.getDefaultTruck();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Each closure below unpacks the state array built by its public method and calls the matching
     * static Body method. The index order here must match the array order there.
     */
    @SuppressWarnings("all")
    private static final class RefreshDataClosure extends AroundClosure {
        public RefreshDataClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            TruckListController.refreshDataBody((TruckListController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    @SuppressWarnings("all")
    private static final class RemovePositionClosure extends AroundClosure {
        public RemovePositionClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // Indexes 1 and 2 hold the boxed vehicleType and position, unboxed with
            // Conversions.intValue.
            TruckListController.removePositionBody((TruckListController) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    @SuppressWarnings("all")
    private static final class SetDefaultTruckByPositionClosure extends AroundClosure {
        public SetDefaultTruckByPositionClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            TruckListController.setDefaultTruckByPositionBody((TruckListController) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }

    @SuppressWarnings("all")
    private static final class SetDefaultTruckByInfoClosure extends AroundClosure {
        public SetDefaultTruckByInfoClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            TruckListController.setDefaultTruckBody((TruckListController) state[0], (Information) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    @SuppressWarnings("all")
    private static final class ClearAllClosure extends AroundClosure {
        public ClearAllClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            TruckListController.clearAllBody((TruckListController) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    @SuppressWarnings("all")
    private static final class AddVehicleClosure extends AroundClosure {
        public AddVehicleClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            TruckListController.addVehicleBody((TruckListController) state[0], (Information) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    @SuppressWarnings("all")
    private static final class AddVehiclesClosure extends AroundClosure {
        public AddVehiclesClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // The list is cast back without a type check; the Body method relies on it holding
            // Information entries.
            TruckListController.addVehiclesBody((TruckListController) state[0], (List) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
