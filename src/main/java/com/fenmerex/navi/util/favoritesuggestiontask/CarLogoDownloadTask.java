/*
 * Downloads one custom car-logo image by its URL, copies it into the car-logo directory, and can
 * also record it in the local database. A caller sets the icon bean and the addLocal flag before
 * run. With no bean set, run does nothing.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.bumptech.glide.Glide;
import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.nanchen.compresshelper.FileUtil;

import java.io.File;

public class CarLogoDownloadTask extends Task {

    private CarLogoModel.CustomCarIconBean customCarIconBean;
    private boolean addLocal;

    @Override
    public void run() {
        super.run();
        if (customCarIconBean == null){
            return;
        }
        try {
            final String carLogoURL = customCarIconBean.getCarIconURL();
            // downloadOnly(...).get() blocks until Glide has the file, so run must execute off the
            // UI thread. The returned file belongs to Glide's cache, which is why it is copied
            // below.
            File targetFile = Glide.with(GlobalUtil.getContext())
                    .load(carLogoURL)
                    .downloadOnly(0, 0).get();

            // The destination name is the current time in milliseconds plus ".png". Only this
            // name, not the full path, is later stored as the local file name.
            String filePath = CarLogoUtils.getInstance().getDirPath() + "/" + System.currentTimeMillis() + ".png";
            File destFile = new File(filePath);
            FileUtil.copy(targetFile, destFile);

            // Without addLocal the image is still copied to the directory, but no database row is
            // written.
            if (addLocal){
                CarLogoBean carLogoBean = new CarLogoBean();
                carLogoBean.setLogoID(customCarIconBean.getCarIconId());
                carLogoBean.setUpdateTime(customCarIconBean.getUpdateTime());
                carLogoBean.setServerFileName(customCarIconBean.getCarIconURL());
                carLogoBean.setLocalFileName(destFile.getName());
                CarLogoUtils.getInstance().insertLocalDB(carLogoBean, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        // initCarLogo runs only after the insert reports completion. On failure
                        // the copied file stays on disk with no row that refers to it.
                        CarLogoUtils.getInstance().initCarLogo();
                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            }
        } catch (Exception e){
            // Any failure in the download, copy or insert call is printed and swallowed, so the
            // caller gets no signal.
            e.printStackTrace();
        }
    }


    public CarLogoModel.CustomCarIconBean getCustomCarIconBean() {
        return customCarIconBean;
    }

    public void setCustomCarIconBean(CarLogoModel.CustomCarIconBean customCarIconBean) {
        this.customCarIconBean = customCarIconBean;
    }

    public boolean isAddLocal() {
        return addLocal;
    }

    public void setAddLocal(boolean addLocal) {
        this.addLocal = addLocal;
    }

}
