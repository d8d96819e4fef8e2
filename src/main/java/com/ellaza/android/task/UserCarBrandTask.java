/*
 * Loads the bundled truck brand list from truckBrandList.json. It parses the list with Gson into
 * DataBean items, wraps them in a TruckBrand and stores that as the offline truck brand.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.utils.CarBrandUtils;
import com.fenmerex.navi.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class UserCarBrandTask extends BaseTask {
    private boolean isNeedComplate = true;

    @Override
    public void excute() {
        try {
            String json = FileUtils.getJson("truckBrandList.json");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DataBean objects rather than generic maps.
            List<TruckBrand.DataBean> list = gson.fromJson(json, new TypeToken<List<TruckBrand.DataBean>>() {
            }.getType());
            TruckBrand truckBrand = new TruckBrand();
            truckBrand.setTruckBrandList(list);
            CarBrandUtils.getInstance().setOfflineTruckBrand(truckBrand);
        } catch (Exception e) {
            // When reading or parsing fails, the offline brand is not set and the exception is
            // dropped.
            e.getMessage();
        }
        // After setNeedComplate(false), excute still loads the data but never calls complate.
        if (isNeedComplate)
            complate();
    }


    public boolean isNeedComplate() {
        return isNeedComplate;
    }

    public void setNeedComplate(boolean needComplate) {
        isNeedComplate = needComplate;
    }
}
