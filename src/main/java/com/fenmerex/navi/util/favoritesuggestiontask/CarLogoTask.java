/*
 * Pushes one local custom car-logo change to the server and writes the server's reply back into
 * the local table. A logo ID of 0 marks a logo the server does not have yet, and it is added
 * unless CarLogoUtils reports the collection full. Otherwise a delete status removes the logo on
 * the server, and any other status updates it.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.ellaza.android.mapbarmap.db.CarLogoEyeProvideUtil;

public class CarLogoTask extends Task{

    private CarLogoBean carLogoBean;

    @Override
    public void run() {
        super.run();
        if (carLogoBean == null){
            return;
        }
        //新增的车标
        if (carLogoBean.getLogoID() == 0){
            // When the collection is full, the new logo is skipped with no server call and no
            // local change.
            if (CarLogoUtils.getInstance().isFull()){
                return;
            }

            CarLogoUtils.getInstance().addServerCustomCarLogo(carLogoBean, new CommonPresenterListener<CarLogoModel>() {
                @Override
                public void onComplete(CarLogoModel presenter) {
                    //更新服务器个性化车标上传ID,同时更新本地个性化车标ID
                    carLogoBean.setUpdateTime(presenter.getCustomCarIcon().getUpdateTime());
                    // Once the server-assigned ID is stored, later runs with this bean take the
                    // update or delete branch instead of adding it again.
                    carLogoBean.setLogoID(presenter.getCustomCarIcon().getCarIconId());
                    CarLogoEyeProvideUtil.updateCarLogo(carLogoBean);
                }

                @Override
                public void onFail(CarLogoModel presenter) {
                }
            });
        } else {
            if (carLogoBean.getLocalStatus() == HttpUtils.LOCAL_STATUS_DELETE){
                // Only the server delete happens here. This method writes nothing locally after
                // it.
                CarLogoUtils.getInstance().deleteServerCarLogo(carLogoBean);
            } else {
                CarLogoUtils.getInstance().updateServerCustomCarLogo(carLogoBean, new CommonPresenterListener<CarLogoModel>() {
                    @Override
                    public void onComplete(CarLogoModel presenter) {
                        //用服务器返回的更新时间更新本地个性化车标
                        carLogoBean.setUpdateTime(presenter.getCustomCarIcon().getUpdateTime());
                        // Only the update time comes from the server, because the ID already
                        // matches.
                        CarLogoEyeProvideUtil.updateCarLogo(carLogoBean);
                    }

                    @Override
                    public void onFail(CarLogoModel presenter) {
                    }
                });
            }
        }
    }

    public CarLogoBean getCarLogoBean() {
        return carLogoBean;
    }

    public void setCarLogoBean(CarLogoBean carLogoBean) {
        this.carLogoBean = carLogoBean;
    }
}
