/*
 * Keeps the user's vehicles in the local database through CarProvideUtil and mirrors adds, edits
 * and deletes to the server as car-type history records through JourneyPresenter. One shared
 * instance, reached through getInstance, holds the default truck in memory when
 * ProductChecker.isSDKKaXingZhe() is true. Otherwise the default is kept as a hash in
 * FDUserPreference.TRUCK_DEFAULT. When there is no logged-in user or no connection, changes are
 * written only locally and marked with a pending local status, and server failures fall back to
 * that same status. Downloaded and merged cars are matched to local ones by city and licence, and
 * the newer updateTime wins. Visitor cars moving to a user account are sorted into new and merge
 * lists by hash.
 */
package com.fenmerex.navi.utils;

import android.text.TextUtils;

import com.fenmerex.navi.model.CarModel;
import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.commondata.VehicleType;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.TruckPersistenceManager;
import com.ellaza.android.mapbarmap.db.CarProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.task.UserSettingInfoUploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method works on the single shared object except syncCarVisitor2User, which is static.
 * kxzDefaultTruck, defaultHash and saveSelectButton exist only in memory and are not saved by this
 * class.
 */
public class CarsUtils {

	private Information kxzDefaultTruck;// 卡行者的默认货车
	private OnCarDownloadListener onCarDownloadListener;

	/**
	 * Returns the instance built in InstanceHolder. That holder class is loaded on the first call,
	 * so the object is created once per class loader.
	 */
	public static CarsUtils getInstance() {
		return InstanceHolder.carsUtils;
	}

	/**
	 * 设置卡行者的默认货车
	 *
	 * @param truck
	 */
	public void setKxzDefaultTruck(Information truck) {
		// Read only by getDefaultTruck when ProductChecker.isSDKKaXingZhe() is true. It is not
		// written to preferences or to the database.
		kxzDefaultTruck = truck;
	}

	/**
	 * 获取本地所有的货车
	 *
	 * @return
	 */
	public List<Information> getAllSortTruck() {
		// 从本地数据库中获取
		List<Information> list = CarProvideUtil.queryCar(false);
		// The list keeps the order CarProvideUtil.queryCar returns, and getDefaultTruck uses its
		// last element as the fallback default.
		return list;
	}

	/**
	 * 移除一辆车
	 */
	public void removeTruck(Information information) {
		// The row is not deleted right away: deleteCarToHttp marks it for deletion and removes it
		// locally only after the server delete succeeds.
		deleteCarToHttp(information);
	}

	/**
	 * 移除所有车辆
	 */
	public void removeAllTruck() {
		// 从本地数据库删除所有车辆
		CarProvideUtil.deleteAllCar(GlobalUtil.getContext());
	}

	/**
	 * 获取默认的货车
	 */
	public Information getDefaultTruck() {
		// In this mode the in-memory truck is returned as is, even when it is null, and neither
		// the preference nor the database is read.
		if (ProductChecker.isSDKKaXingZhe()) {
			return kxzDefaultTruck;
		}
		int hash = FDUserPreference.TRUCK_DEFAULT.get();
        Information information=null;
		// A stored hash of 0 means no default is stored, so the database lookup is skipped. A hash
		// (HttpUtils.getHash) made since 2025 is past the int range and negative.
		if(hash!=0){
            information=CarProvideUtil.queryDefaultCar(hash);
        }
		// Runs when no hash is stored or the stored hash has no row. The last stored car becomes
		// the default and is saved without an upload. With an empty list, null is returned, and
		// changeDefaultTruckNoUpdate(null) leaves the preference unchanged.
		if (information == null) {
			List<Information> list = getAllSortTruck();
			if (list.size() > 0) {
				// Example: with three stored cars, the car at index 2 becomes the default.
				information = list.get(list.size() - 1);
				// 设置默认车->如果没有默认车
				changeDefaultTruckNoUpdate(information);
			} else {
				// 设置默认车->如果没有任何车
				changeDefaultTruckNoUpdate(null);
			}
		}

		return information;
	}

	/**
	 * 切换默认车【会上传服务器】
	 *
	 * @param information
	 */
	public void changeDefaultTruck(Information information) {
		// A null argument keeps the stored hash but still triggers the upload below if a non-zero
		// default was stored earlier.
		if (information != null) {
			FDUserPreference.TRUCK_DEFAULT.set(information.hash);
		}
		if (information != null) {
			TruckListController.getInstance().addVehicle(information);
		}
		// 更新云车到账号中
		if (FDUserPreference.TRUCK_DEFAULT.get() != 0) {
			UserSettingInfoUploadTask settingUploadTask = new UserSettingInfoUploadTask();
			settingUploadTask.excute();
		}
	}

	/**
	 * 切换默认车【不会上传服务器】
	 *
	 * @param information
	 */
	public void changeDefaultTruckNoUpdate(Information information) {
		// Does the same as changeDefaultTruck without the settings upload, which is why
		// getDefaultTruck can use it while it reads.
		if (information != null) {
			FDUserPreference.TRUCK_DEFAULT.set(information.hash);
		}
		if (information != null) {
			TruckListController.getInstance().addVehicle(information);
		}
	}

	/**
	 * 保存一辆车
	 *
	 * @param information
	 * @return 插入结果为0时返回true
	 */
	public boolean saveTruck(Information information) {
		// addTime and hash are filled only when they are 0, so a car that already has a hash keeps
		// it, and initOldCars relies on this. updateTime is reset to the current time on every
		// call.
		if (information.addTime == 0) {
			information.addTime = System.currentTimeMillis();
		}
		if (information.hash == 0) {
			information.hash = HttpUtils.getHash();
		}
		information.updateTime = System.currentTimeMillis();
		long result = CarProvideUtil.insertCar(GlobalUtil.getContext(),
				information);
		// Any insert result other than 0, including the value 2 that other methods read as a
		// missing table, gives false.
		return result == 0;
	}

	/**
	 * 根据车牌号 添加车
	 *
	 * @param information
	 */
	public void addDownloadCar(Information information) {
		// The city and licence pair is the key used to match a local car, so a car without either
		// cannot be placed and is dropped.
		if (information == null || TextUtils.isEmpty(information.city)
				|| TextUtils.isEmpty(information.licence)) {
			return;
		}

		Information tempInfo = CarProvideUtil.queryCarByLicence(
				information.city, information.licence);
		if (tempInfo == null) {// 找不到这个车牌，则添加这个车
			CarProvideUtil.insertCar(GlobalUtil.getContext(), information);
		} else {
			// 同一车牌号，时间新的覆盖旧的，若hash不同，删除旧hash的车
			if (information.updateTime > tempInfo.updateTime) {
				// When the download is strictly newer, it replaces the local row. Example: local
				// hash 5 at time 100 and downloaded hash 7 at time 200 gives delete hash 5, then
				// insert hash 7. With equal hashes, insertCar overwrites the row in place.
				if (tempInfo.hash == information.hash) {
					CarProvideUtil.insertCar(GlobalUtil.getContext(),
							information);
				} else {
					// 不相同，删除本地不需要的car
					CarProvideUtil.deleteCar(tempInfo);
					CarProvideUtil.insertCar(GlobalUtil.getContext(),
							information);
				}
			}else if (tempInfo.hash != information.hash) {//否则，删除服务器的车
				// When the local car is as new or newer and has a different hash, the server
				// record with the downloaded hash is deleted. deleteHttp skips hash 0.
				deleteHttp(information.hash);
			}
		}
	}

	/**
	 * 添加一辆车
	 *
	 * @param information
	 *            要添加的车
	 * @return -1保存失败,0保存成功
	 */
	public int addCarToHttp(final Information information) {
		if (information == null) {
			return -1;
		}
		// isError is true when there is no logged-in user or no connection. In that case the car
		// is marked LOCAL_STATUS_ADD before it is inserted.
		boolean isError =
		!(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
		if (isError) {
			HttpUtils.setAllIsNeedShowMergeDialog();
			information.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
		}
		// Every call treats the car as brand new: addTime, updateTime and a freshly generated hash
		// replace whatever the caller set.
		information.addTime = HttpUtils.getSystemTime();
		information.setHash(HttpUtils.getHash());
		information.setUpdateTime(HttpUtils.getSystemTime());
		// 这里是全新添加车辆
		long result = CarProvideUtil.insertCar(GlobalUtil.getContext(), information);
		if(result==2){//表不存在
			return -1;
		}
		// When offline, the method returns after the local insert, and the row keeps its
		// LOCAL_STATUS_ADD mark.
		if (isError) {
			return 0;
		}
		try {
			// The server record is a car-type history item keyed by the car's hash and stamped
			// with its updateTime.
			final JourneyHistoryModel.DataBeanX x = new JourneyHistoryModel.DataBeanX();
			x.setHistoryType(JourneyPresenter.HISTORY_TYPE_CAR);
			x.setHash(information.getHash());
			x.setDatetime(information.getUpdateTime());
			final CarModel model = CarModel.toCar(information);
			// A car that cannot be turned into a CarModel is not sent. It stays local and is
			// marked as a pending add.
			if (model == null) {
				information.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
				CarProvideUtil.updateCarByHash(information);
				return 0;
			}
			x.setData(model);
			JourneyPresenter presenter = new JourneyPresenter();
			// The returned 0 does not reflect the server outcome, which only reaches this
			// listener. On failure the row is re-marked LOCAL_STATUS_ADD through an update by
			// hash.
			presenter.addHistory(x, 0, new CommonPresenterListener() {
				@Override
				public void onComplete(Object result) {

				}

				@Override
				public void onFail(Object result) {
					information.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
					CarProvideUtil.updateCarByHash(information);
				}
			});
		} catch (Exception e) {
			// Any exception while building or sending the request falls back to the same
			// pending-add mark.
			information.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
			CarProvideUtil.updateCarByHash(information);
		}
		return 0;
	}

	/**
	 * 修改一条数据
	 *
	 * @param information
	 * @return -1保存失败,0保存成功
	 */
	public int updateCarToHttp(final Information information) {
		if (information == null) {
			return -1;
		}
		// Follows the same flow as addCarToHttp, with three differences: the existing row is
		// updated by hash, hash and addTime are kept, and server-side failures mark the car
		// LOCAL_STATUS_EDIT.
		boolean isError =
		!(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
		if (isError) {
			HttpUtils.setAllIsNeedShowMergeDialog();
			information.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
		}
		information.setUpdateTime(HttpUtils.getSystemTime());
		// 这里是修改车信息
		long result = CarProvideUtil.updateCarByHash(information);
		if(result==2){//表不存在
			return -1;
		}
		if (isError) {
			return 0;
		}
		try {
			final JourneyHistoryModel.DataBeanX x = new JourneyHistoryModel.DataBeanX();
			x.setHistoryType(JourneyPresenter.HISTORY_TYPE_CAR);
			x.setHash(information.getHash());
			x.setDatetime(information.getUpdateTime());
			final CarModel model = CarModel.toCar(information);
			if (model == null) {
				information.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);
				CarProvideUtil.updateCarByHash(information);
				return 0;
			}
			x.setData(model);
			JourneyPresenter presenter = new JourneyPresenter();
			presenter.updateHistory(x, 0, new CommonPresenterListener() {
				@Override
				public void onComplete(Object result) {

				}

				@Override
				public void onFail(Object result) {
					information.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);
					CarProvideUtil.updateCarByHash(information);
				}
			});
		} catch (Exception e) {
			information.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);
			CarProvideUtil.updateCarByHash(information);
		}
		return 0;
	}

	// 先把车的状态改为待删除的状态，有网时再删除服务器和本地的车
	public int deleteCarToHttp(final Information information) {
		if (information == null) {
			return -1;
		}
		boolean isError =
		!(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected());
		// The delete mark is written before the connection check, so an offline delete leaves the
		// row in place with LOCAL_STATUS_DELETE.
		information.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);
		information.setUpdateTime(HttpUtils.getSystemTime());
		// 这里是修改车信息，一般是要删除车了
		long result = CarProvideUtil.updateCarByHash(information);
		if(result==2){//表不存在
			return -1;
		}
		if (isError) {
			return 0;
		}
		try {
			int hash = information.getHash();
			ArrayList<String> hashes = new ArrayList<String>();
			// The server call takes hashes as text, so the int becomes its decimal string, for
			// example 1234 becomes "1234".
			hashes.add(hash + "");
			JourneyPresenter presenter = new JourneyPresenter();
			// Only a successful server delete removes the local row. A failure or an exception
			// leaves the row marked LOCAL_STATUS_DELETE.
			presenter.deleteHistory(JourneyPresenter.HISTORY_TYPE_CAR, hashes, 0, new CommonPresenterListener() {
				@Override
				public void onComplete(Object result) {
					// 删除本地数据
					CarProvideUtil.deleteCar(information);
				}

				@Override
				public void onFail(Object result) {

				}
			});
		} catch (Exception e) {

		}
		return 0;
	}


	/**
	 * Deletes only on the server. No local row is touched, and the outcome and any exception are
	 * ignored.
	 */
	public void deleteHttp(int hash) {
		if (hash == 0) {
			return;
		}
		try {
			ArrayList<String> hashes = new ArrayList<String>();
			hashes.add(hash + "");
			JourneyPresenter presenter = new JourneyPresenter();
			presenter.deleteHistory(JourneyPresenter.HISTORY_TYPE_CAR, hashes, 0, new CommonPresenterListener() {
				@Override
				public void onComplete(Object result) {

				}

				@Override
				public void onFail(Object result) {

				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * 设置车的表名
	 */
	public void setTableName() {
		// Uses the current user's id from UserCommondata to pick the car table that CarProvideUtil
		// works on.
		int userId = UserCommondata.getG_instance().getFdUserId();
		CarProvideUtil.querySetTableName(GlobalUtil.getContext(), userId);
	}

    /**
     * 游客车辆同步到用户时的分类处理
     * @param visCars 游客数据库拷贝车辆数据列表
     * @param userCars 用户数据库拷贝车辆数据列表
     * @param newCars 独立的非货车(vechileType不为0)车辆数据列表
     * @param mergeCars 需要合并的非货车(vechileType不为0)车辆数据列表
     * @param newTrucks 独立的货车(vechileType为0)车辆数据列表
     * @param mergeTrucks 需要合并的货车(vechileType为0)车辆数据列表
     */
    public static void syncCarVisitor2User(ArrayList<Information> visCars,ArrayList<Information> userCars,
                                           ArrayList<Information> newCars,
                                           ArrayList<Information> mergeCars,
                                           ArrayList<Information> newTrucks,
                                           ArrayList<Information> mergeTrucks) {
        // Each visitor car is compared by hash against every user car, and null entries in either
        // list are skipped. The four output lists are only appended to, so anything already in
        // them stays.
        for (int i = 0; i < visCars.size(); i++) {
            Information visCar =visCars.get(i);
            if(visCar!=null) {
                boolean isNewCar = true;
                for (int j = 0; j < userCars.size(); j++) {
                    Information userCar = userCars.get(j);
                    if(userCar!=null){
                        // A hash match means the user already has the car. It is queued for merge
                        // only when the visitor copy is strictly newer, so times 200 against 150
                        // merge, while 150 against 150 adds nothing.
                        if (visCar.getHash()==userCar.getHash()) {
                            isNewCar = false;
                            if (visCar.getUpdateTime() > userCar.getUpdateTime()) {
                                if (visCar.vechileType == VehicleType.type_truck) {
                                    mergeTrucks.add(visCar);
                                }else{
                                    mergeCars.add(visCar);
                                }
                            }
                            break;
                        }
                    }
                }
                if (isNewCar) {
                    // The split tests for VehicleType.type_truck, and every other vehicle type
                    // goes to the car lists.
                    if (visCar.vechileType == VehicleType.type_truck) {
                        newTrucks.add(visCar);
                    } else {
                        newCars.add(visCar);
                    }
                }
            }
        }
    }

	/**
	 * 是否满车
	 */
	public boolean isFull() {
		// True only when both categories have reached their limit of 10 each.
		return isCarFull() && isTruckFull();
	}

	public boolean isCarFull() {
		// The argument selects the vehicle category, 1 here and 0 in isTruckFull, and a count of
		// 10 or more counts as full.
		return CarProvideUtil.queryCarCount(1) >= 10;
	}

	public boolean isTruckFull() {
		return CarProvideUtil.queryCarCount(0) >= 10;
	}

	/**
	 * listener的添加车集合的结果回调
	 */
	public void mergeCarAddList(ArrayList<Information> addArr) {
		// Uses the same licence matching as addDownloadCar, except that when the local car is as
		// new or newer, nothing is sent to the server.
		if (addArr == null) {
			return;
		}
		int length = addArr.size();
		for (int i = 0; i < length; i++) {
			Information carInfo = addArr.get(i);
			if(carInfo!=null) {
				Information tempInfo = CarProvideUtil.queryCarByLicence(carInfo.city, carInfo.licence);
				if (tempInfo == null) {//找不到这个车牌，则添加这个车
					CarProvideUtil.insertCar(GlobalUtil.getContext(), carInfo);
				} else {
					// 同一车牌号，时间新的覆盖旧的，若hash不同，删除旧hash的车
					if (carInfo.updateTime > tempInfo.updateTime) {
						if (tempInfo.hash == carInfo.hash) {
							CarProvideUtil.insertCar(GlobalUtil.getContext(),carInfo);
						} else {
							// 不相同，删除本地不需要的car
							CarProvideUtil.deleteCar(tempInfo);
							CarProvideUtil.insertCar(GlobalUtil.getContext(), carInfo);
						}
					}
				}
			}
		}
	}

	/**
	 * listener的修改车集合的结果回调
	 */
	public void mergeCarEditList(ArrayList<Information> editArr) {
		if (editArr == null) {
			return;
		}
		int length = editArr.size();
		for (int i = 0; i < length; i++) {
			Information carInfo = editArr.get(i);
			if(carInfo!=null) {
				Information tempInfo = CarProvideUtil.queryCarByLicence(carInfo.city, carInfo.licence);
				if (tempInfo == null) {//找不到这个车牌，则添加这个车
					CarProvideUtil.insertCar(GlobalUtil.getContext(), carInfo);
				} else {
					// 同一车牌号，时间新的覆盖旧的，若hash不同，删除旧hash的车
					if (carInfo.updateTime > tempInfo.updateTime) {
						// A matching hash updates the row by hash instead of inserting it again,
						// unlike mergeCarAddList.
						if (tempInfo.hash == carInfo.hash) {
							CarProvideUtil.updateCarByHash(carInfo);
						} else {
							// 不相同，删除本地不需要的car
							CarProvideUtil.deleteCar(tempInfo);
							CarProvideUtil.insertCar(GlobalUtil.getContext(), carInfo);
						}
					}
				}
			}
		}
	}

	/**
	 * 把旧存储中的车转移到本地数据库
	 */
	public void initOldCars() {
		try {
			// Moves each car from TruckPersistenceManager storage into the database. Cars that
			// fail isAvailableAll stay in the old storage.
			TruckPersistenceManager manager = TruckPersistenceManager.InstanceHolder.truckPersistenceManager;
			List<Information> cars = manager.getAllSortTruck();
			if (cars != null && cars.size() > 0) {
				for (int i = 0; i < cars.size(); i++) {
					try {
						Information car = cars.get(i);
						if (car != null && car.isAvailableAll()) {
							// The hash is addTime in seconds, cut to int. For example, addTime
							// 123456789 ms gives hash 123456. Because the hash is non-zero,
							// saveTruck keeps it instead of generating a new one.
							car.setHash((int) (car.addTime / 1000));
							car.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
							saveTruck(car);
							// The old copy is removed only after saveTruck returns. An exception
							// skips the removal, and the loop moves on to the next car.
							manager.removeTruck(car);
						}
					} catch (Exception e) {

					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 合并时，删除添加时出错的车辆
	 * @param hash
	 */
	public void deleteErrorCar(int hash){
		// Unlike deleteHttp, hash 0 is still sent and exceptions from the presenter reach the
		// caller. The server result is ignored.
		ArrayList<String> hashes = new ArrayList<String>();
		hashes.add(hash + "");
		JourneyPresenter presenter = new JourneyPresenter();
		presenter.deleteHistory(JourneyPresenter.HISTORY_TYPE_CAR, hashes,
				0, new CommonPresenterListener() {
					@Override
					public void onComplete(Object result) {

					}

					@Override
					public void onFail(Object result) {

					}
				});
	}


	public interface OnDefaultCarChange {
		public void onChange();
	}



	public static final class InstanceHolder {
		public static final CarsUtils carsUtils = new CarsUtils();
	}

	/**
	 * This class only stores and returns this listener and never calls onCarDownloadComplete.
	 */
	public interface OnCarDownloadListener {
		public void onCarDownloadComplete();
	}

	public OnCarDownloadListener getOnCarDownloadListener() {
		return onCarDownloadListener;
	}

	public void setOnCarDownloadListener(
			OnCarDownloadListener onCarDownloadListener) {
		this.onCarDownloadListener = onCarDownloadListener;
	}

	/**
	 * Kept only in memory and separate from the FDUserPreference.TRUCK_DEFAULT hash that
	 * getDefaultTruck reads.
	 */
	private int defaultHash = 0;

	public int getDefaultHash() {
		return defaultHash;
	}

	public void setDefaultHash(int defaultHash) {
		this.defaultHash = defaultHash;
	}

	/**
	 * Starts at 2 and is only read and written through the accessors below.
	 */
	private int saveSelectButton = 2;

	public int getSaveSelectButton() {
		return saveSelectButton;
	}

	public void setSaveSelectButton(int saveSelectButton) {
		this.saveSelectButton = saveSelectButton;
	}

}
