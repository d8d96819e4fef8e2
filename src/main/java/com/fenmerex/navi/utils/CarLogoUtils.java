/*
 * Manages the navigation car logo: ten built-in logos held in three parallel arrays that share one
 * index, plus custom logos stored as PNG files in a per-user directory and as rows through
 * CarLogoEyeProvideUtil. The selected logo comes from the Navi_CAR_LOGO preference, which holds
 * either a built-in index such as "3" or a custom id with a "logo" prefix such as "logo42";
 * initCarLogo, getCarLogoDrawable and getSelectIndex all parse it that way. Adding and deleting
 * custom logos goes through CarLogoPresenter when a logged-in user is online, and otherwise only
 * touches the local store. compareList and syncCarLogoVisitor2User sort entries into output lists
 * supplied by the caller, and the merge, download and checkPic methods then bring files and rows
 * in line.
 */
package com.fenmerex.navi.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.fenmerex.navi.model.CarLogoModel;
import com.fenmerex.navi.presenter.CarLogoPresenterListener;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.navisetting.CarLogoPresenter;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.theme.SkinLoader;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.manager.overlay.MyPositionOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.db.CarLogoEyeProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.Loading;
import com.ellaza.android.util.file.MapbarStorageUtil;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.ArrayList;

public class CarLogoUtils {
    /**
     * Drawable ids of the built-in logos, used for previews. Entry i belongs with pathArray[i] and
     * nameArray[i], and a preference value "i" selects all three. getDefaultList reads exactly 10
     * entries, so all three arrays must keep that length and order.
     */
    private int[] imgArray = {
            R.drawable.fdnavi_ic_3d,
            R.drawable.fdnavi_ic_default,
            R.drawable.fdnavi_ic_truck,
            R.drawable.fdnavi_ic_hood,
            R.drawable.fdnavi_ic_desert_camel,
            R.drawable.fdnavi_ic_red_car,
            R.drawable.fdnavi_ic_car_logo_04,
            R.drawable.fdnavi_ic_car_logo_01,
            R.drawable.fdnavi_ic_car_logo_02,
            R.drawable.fdnavi_ic_car_logo_03
    };
    /**
     * Asset paths handed to MyPositionOverlayManager.changeCarLogo for the built-in logo at the
     * same index. setNaviCarLogo compares a bean's local file name against the text of the first
     * entry.
     */
    public String[] pathArray = {
            "map3d/models/ic_3d.png",
            "map3d/models/ic_default.png",
            "map3d/models/ic_truck.png",
            "map3d/models/ic_hood.png",
            "map3d/models/ic_desert_camel.png",
            "map3d/models/ic_red_car.png",
            "map3d/models/ic_car_logo_04.png",
            "map3d/models/ic_car_logo_01.png",
            "map3d/models/ic_car_logo_02.png",
            "map3d/models/ic_car_logo_03.png",
    };
    /**
     * Display names, resolved once when the instance is built. GlobalUtil.getContext() must
     * therefore be ready before the first getInstance call, and a later language change is not
     * reflected here.
     */
    private String[] nameArray = {
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_default),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_2d),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_truck),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_hood),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_desert_camel),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_red_car),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_car_logo_04),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_car_logo_01),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_car_logo_02),
            GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_setting_ic_car_logo_03)
    };

    /**
     * Holder idiom: the JVM initializes this class on the first read of the field, so the shared
     * instance is created lazily and exactly once.
     */
    public static final class InstanceHolder {
        public static final CarLogoUtils carLogoManager = new CarLogoUtils();
    }

    public static CarLogoUtils getInstance() {
        return CarLogoUtils.InstanceHolder.carLogoManager;
    }

    public CarLogoUtils() {
    }

    /**
     * 添加自定义车标
     *
     * @param carLogoBean
     * @param commonPresenterListener
     */
    public void addCarLogo(CarLogoBean carLogoBean, CarLogoPresenterListener commonPresenterListener) {
        // With no listener, the logo is not stored anywhere, not even locally.
        if (commonPresenterListener == null) {
            return;
        }
        // The cap counts local custom rows; once there are 10 or more, the caller only gets onFull
        // and nothing is stored.
        if (isFull()) {
            commonPresenterListener.onFull();
            return;
        }
        // Guest or offline: the logo is stored locally only, stamped with the current time.
        // compareList later compares that time with the server copy, and a row with logoID 0 is
        // treated there as a new local logo.
        if (!(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected())) {
            //游客模式
            HttpUtils.setAllIsNeedShowMergeDialog();
            carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
            insertLocalDB(carLogoBean, commonPresenterListener);
            return;
        }
        CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
        // Cancelling the dialog aborts the request and reports onFail(null) straight away.
        int loadingId = Loading.showWithCancelListener(new Loading.OnLoadingCancelListener() {
            @Override
            public void onCancel() {
                carLogoPresenter.cancelCall();
                commonPresenterListener.onFail(null);
            }
        }, R.string.fdnavi_fd_setting_add_car_logo_loading);
        // On success the listener gets onComplete twice: first with the server model, then from
        // insertLocalDB with the bean (or onFail if the insert fails). On server failure it gets
        // onFail, yet the logo is still inserted locally with its logoID unchanged, so a later
        // sync can upload it.
        addServerCustomCarLogo(carLogoBean, new CommonPresenterListener<CarLogoModel>() {
            @Override
            public void onComplete(CarLogoModel carLogoModel) {
                //添加成功
                commonPresenterListener.onComplete(carLogoModel);
                carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
                // The server URL and id are kept so that compareList can match this row to its
                // server entry by logoID and spot a changed URL.
                carLogoBean.setServerFileName(carLogoModel.getCustomCarIcon().getCarIconURL());
                carLogoBean.setLogoID(carLogoModel.getCustomCarIcon().getCarIconId());
                insertLocalDB(carLogoBean, commonPresenterListener);
                Loading.dismiss(loadingId);
            }

            @Override
            public void onFail(CarLogoModel carLogoModel) {
                commonPresenterListener.onFail(carLogoModel);
                carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
                insertLocalDB(carLogoBean, commonPresenterListener);
                Loading.dismiss(loadingId);
            }
        });
    }

    /**
     * A provider result of 0 counts as success and passes the bean back. Any other value reports
     * onFail(null).
     */
    public void insertLocalDB(CarLogoBean carLogoBean, CommonPresenterListener commonPresenterListener) {
        //插入db
        int result = CarLogoEyeProvideUtil.insertCarLogo(GlobalUtil.getContext(), carLogoBean);
        if (result == 0) {
            commonPresenterListener.onComplete(carLogoBean);
        } else {
            commonPresenterListener.onFail(null);
        }
    }

    /**
     * 比对list,将需要增删改的车标分别置入集合
     *
     * @param localList
     * @param serverList
     * @param addList
     * @param updateList
     * @param delList
     * @param uploadList
     * @param downloadList
     */
    public void compareList(ArrayList<CarLogoBean> localList,
                            ArrayList<CarLogoModel.CustomCarIconBean> serverList,
                            ArrayList<CarLogoBean> addList,
                            ArrayList<CarLogoBean> updateList,
                            ArrayList<CarLogoBean> delList,
                            ArrayList<CarLogoBean> uploadList,
                            ArrayList<CarLogoModel.CustomCarIconBean> downloadList) {
        // 10 is the same cap that isFull uses; count is the number of free server slots. Example:
        // 7 server logos and 5 local logos with id 0 give count 3, so the first 3 go to addList
        // and the other 2 go to uploadList.
        int max = 10;
        int count = max - serverList.size();
        for (int i = 0; i < localList.size(); i++) {
            CarLogoBean carLogo = localList.get(i);
            if (carLogo != null) {
                // Rows that already have a server id, or are marked deleted, are matched against
                // the server by id. Any other row (id 0, not deleted) is a new local logo handled
                // in the else branch.
                if (carLogo.getLogoID() != 0 || carLogo.getLocalStatus() == HttpUtils.LOCAL_STATUS_DELETE) {
                    //外部上传的没有logoid,直接覆盖本地的
                    //删除的logoid之前不是0，也不应该更新
                    boolean isServer = true;
                    for (int j = 0; j < serverList.size(); j++) {
                        CarLogoModel.CustomCarIconBean serverCarLogo = serverList.get(j);
                        if (serverCarLogo != null && carLogo.getLogoID() == serverCarLogo.getCarIconId()) {
                            //相同logoid情况下
                            isServer = false;
                            // Only a strictly newer local copy wins: a deleted row goes to
                            // delList, any other row to updateList. Equal or older copies are left
                            // to the second loop, and scanning continues past a matching entry
                            // that is not newer.
                            if (carLogo.getUpdateTime() > serverCarLogo.getUpdateTime()) {
                                if (carLogo.getLocalStatus() == HttpUtils.LOCAL_STATUS_DELETE)
                                    delList.add(carLogo);
                                else
                                    updateList.add(carLogo);
                                break;
                            }
                        }
                    }
                    // A row with a known id that no server entry has goes to uploadList; example:
                    // local id 42 absent from the server. A deleted row with id 0 matches no list
                    // here.
                    if (isServer && carLogo.getLogoID() != 0) {
                        uploadList.add(carLogo);
                    }
                } else {
                    // New local logos are added only while free server slots remain; the rest
                    // overflow into uploadList.
                    if (count > 0) {
                        addList.add(carLogo);
                        count--;
                    } else {
                        uploadList.add(carLogo);
                    }
                }
            }
        }
        // The second pass works from the server side. A matched entry that is newer on the server
        // is downloaded only when its URL differs from the stored serverFileName. An entry with no
        // local row of the same id is always downloaded. Local rows match whatever their status,
        // so a row marked deleted still counts as present.
        for (int i = 0; i < serverList.size(); i++) {
            CarLogoModel.CustomCarIconBean serverCarIcon = serverList.get(i);
            if (serverCarIcon != null) {
                boolean isLocal = true;
                for (int j = 0; j < localList.size(); j++) {
                    CarLogoBean localCarIcon = localList.get(j);
                    if (localCarIcon != null && serverCarIcon.getCarIconId() == localCarIcon.getLogoID()) {
                        //相同logoid情况下
                        isLocal = false;
                        if (serverCarIcon.getUpdateTime() > localCarIcon.getUpdateTime()) {
                            if (!serverCarIcon.getCarIconURL().equals(localCarIcon.getServerFileName())) {
                                downloadList.add(serverCarIcon);
                            }
                        }
                        break;
                    }
                }
                if (isLocal) {
                    downloadList.add(serverCarIcon);
                }
            }
        }
    }

    /**
     * 获取默认车标数据
     *
     * @return
     */
    public ArrayList<CarLogoBean> getDefaultList() {
        // Builds 10 fresh beans with logoID 0, each taking its name and drawable from the arrays
        // at the same index. No local file name is set.
        ArrayList<CarLogoBean> carLogoBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CarLogoBean carLogoBean = new CarLogoBean();
            carLogoBean.setLogoID(0);
            carLogoBean.setLogoName(nameArray[i]);
            carLogoBean.setResId(imgArray[i]);
            carLogoBeans.add(carLogoBean);
        }
        return carLogoBeans;
    }

    /**
     * 获取本地自定义车标文件列表
     *
     * @param isEdit
     * @return
     */
    public ArrayList<CarLogoBean> getCustomList(boolean isEdit) {
        return CarLogoEyeProvideUtil.queryCarLogo(isEdit);
    }

    /**
     * 根据车标id获取车标
     *
     * @param carId
     * @return
     */
    public CarLogoBean getCustomCarLogoById(String carId) {
        try {
            // Custom ids are stored as "logo" plus the numeric id, e.g. "logo42" gives 42. A null
            // or non-numeric id, or any provider exception, yields null.
            CarLogoBean carLogoBean = CarLogoEyeProvideUtil.queryCarLogoByLogoId(Integer.valueOf(carId.replace("logo", "")));
            return carLogoBean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存logo
     *
     * @param uri
     * @return
     */
    public File saveFile(Uri uri) {
        // A null uri returns null; any exception during compression is printed and also returns
        // null.
        if (uri == null) {
            return null;
        }
        File savedImageFile = null;
        try {
            // Writes the picked image into the current user's directory as a PNG named by the
            // current millisecond time, scaled to at most 100 by 100. The main activity serves as
            // the context.
            savedImageFile = new CompressHelper.Builder(GlobalUtil.getMainActivity())
                    .setDestinationDirectoryPath(getDirPath())
                    .setFileName(System.currentTimeMillis() + "")
                    .setCompressFormat(Bitmap.CompressFormat.PNG)
                    .setMaxWidth(100F)
                    .setMaxHeight(100.0F)
                    .build()
                    .compressToUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedImageFile;
    }

    /**
     * Like saveFile, but crops the image to a circle first and applies no size limit. The source
     * bitmap is recycled inside toRoundBitmap and the circle after writing. Returns null on a null
     * uri or on failure.
     */
    public File saveRoundFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        File savedImageFile = null;
        try {
            Bitmap bitmap = FileUtils.getBitmap(GlobalUtil.getContext().getContentResolver(), uri);
            Bitmap circleBitmap = toRoundBitmap(bitmap);
            savedImageFile = new CompressHelper.Builder(GlobalUtil.getContext())
                    .setDestinationDirectoryPath(getDirPath())
                    .setFileName(System.currentTimeMillis() + "")
                    .setCompressFormat(Bitmap.CompressFormat.PNG)
                    .build()
                    .compressToUri(circleBitmap);
            circleBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedImageFile;
    }

    /**
     * 转化图片，制作圆角,从中间截取
     *
     * @param bitmap
     * @return Bitmap
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        // Crops a square whose side is the shorter edge. A wide image takes the centred square; a
        // tall or square image takes the top square. Example: 300x200 gives clip 50, source
        // 50..250 by 0..200, a 200x200 output and radius 100. Example: 200x300 gives source 0..200
        // by 0..200. Integer division drops odd pixels: 301x200 gives clip 50 and a source 201
        // wide, scaled into 200.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            roundPx = width / 2;
            left = 0;
            top = 0;
            right = width;
            bottom = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent before drawing the mask.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // A rounded rect whose radius is half its side is a full circle. Its colour only needs to
        // be opaque, because SRC_IN keeps source pixels only where the destination has alpha.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN draws the bitmap only inside the circle just painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        // The input bitmap is recycled here, so callers must not use it after this call.
        bitmap.recycle();
        return output;
    }

    /**
     * 初始化启动车标
     */
    public void initCarLogo() {
        // A custom id goes through setNaviCarLogo; if no row is found, the overlay is left
        // unchanged. Any other value indexes pathArray. A null, non-numeric or out-of-range value
        // such as "12" throws, which resets the preference to "0" and shows the first built-in
        // logo.
        try {
            String carId = FDUserPreference.Navi_CAR_LOGO.get();
            if (carId.contains("logo")) {
                CarLogoBean carLogoBean = getCustomCarLogoById(carId);
                if (carLogoBean != null) {
                    setNaviCarLogo(carLogoBean);
                }
            } else {
                int pos = Integer.valueOf(carId);
                MyPositionOverlayManager.getInstance().changeCarLogo(getInstance().pathArray[pos]);
            }
        } catch (Exception e) {
            FDUserPreference.Navi_CAR_LOGO.set("0");
            MyPositionOverlayManager.getInstance().changeCarLogo(getInstance().pathArray[0]);
            e.getMessage();
        }
    }

    public Drawable getCarLogoDrawable() {
        Drawable drawable = null;
        try {
            String carId = FDUserPreference.Navi_CAR_LOGO.get();
            // For a custom id, the result is built from the stored file and is null when the row
            // or file is missing. A built-in index reads imgArray. Any exception, including an
            // index of 10 or more, falls back to fdnavi_ic_3d.
            if (carId.contains("logo")) {
                CarLogoBean carLogoBean = getCustomCarLogoById(carId);
                if (carLogoBean != null) {
                    File file = new File(getInstance().getDirPath() + "/" + carLogoBean.getLocalFileName());
                    if (file.exists()) {
                        drawable = FileUtils.file2Drawable(file);
                    }
                }
            } else {
                int pos = Integer.valueOf(carId);
                drawable = GlobalUtil.getContext().getResources().getDrawable(getInstance().imgArray[pos]);
            }
        } catch (Exception e) {
            drawable = GlobalUtil.getContext().getResources().getDrawable(R.drawable.fdnavi_ic_3d);
        }
        return drawable;
    }

    /**
     * Returns a position in a combined list: built-ins at 0..9, then custom logos in
     * getCustomList(false) order starting at 10. Example: "logo42" as the third custom row returns
     * 12. An unknown custom id, a parse failure, or a built-in index of 10 or more all give 0.
     */
    public int getSelectIndex() {
        int index = 0;
        try {
            String carId = FDUserPreference.Navi_CAR_LOGO.get();
            if (carId.contains("logo")) {
                int id = Integer.valueOf(carId.replace("logo", ""));
                ArrayList<CarLogoBean> carLogoBeans = getCustomList(false);
                for (int i = 0; i < carLogoBeans.size(); i++) {
                    if (carLogoBeans.get(i).getLogoID() == id) {
                        return i + 10;
                    }
                }
            } else {
                index = Integer.valueOf(carId);
                if (index >= 10) {
                    index = 0;
                }
            }
        } catch (Exception e) {
        }
        return index;
    }

    /**
     * 设置导航车标
     *
     * @param carLogoBean
     */
    public void setNaviCarLogo(CarLogoBean carLogoBean) {
        // A bean whose file name equals the built-in 3D asset path uses the skin's car logo when
        // the skin has loaded one. Otherwise it falls through to the file lookup.
        if (carLogoBean.getLocalFileName().equals("map3d/models/ic_3d.png")) {
            if (SkinLoader.getInstance().isLoadSuccess() && SkinLoader.getInstance().getmCarLogo() != null) {
                MyPositionOverlayManager.getInstance().changeCarLogo(SkinLoader.getInstance().getmCarLogo());
                return;
            }
        }
        // Loads the file from the current user's directory; if it is missing, the overlay keeps
        // its current logo. The bitmap is recycled right after it is handed to the overlay.
        File file = new File(getInstance().getDirPath() + "/" + carLogoBean.getLocalFileName());
        if (file.exists()) {
            Bitmap bitmap = FileUtils.file2Bitmap(file);
            MyPositionOverlayManager.getInstance().changeCarLogo(bitmap);
            bitmap.recycle();
        }
    }

    /**
     * 同步游客车标到用户
     *
     * @param carLogoVisitorList
     * @param carLogoUserList
     * @param addList
     * @param updateList
     */
    public static void syncCarLogoVisitor2User(ArrayList<CarLogoBean> carLogoVisitorList, ArrayList<CarLogoBean> carLogoUserList, ArrayList<CarLogoBean> addList, ArrayList<CarLogoBean> updateList) {
        // Matches visitor and user logos by local file name, stopping at the first match. An
        // unmatched visitor logo goes to addList; a matched one goes to updateList only if its
        // updateTime is strictly newer. Null visitor or user entries are skipped.
        for (int i = 0; i < carLogoVisitorList.size(); i++) {
            CarLogoBean carLogoVisitor = carLogoVisitorList.get(i);
            if (carLogoVisitor != null) {
                boolean isInsert = true;
                for (int j = 0; j < carLogoUserList.size(); j++) {
                    CarLogoBean carLogoUser = carLogoUserList.get(j);
                    if (carLogoUser != null
                            && carLogoVisitor.getLocalFileName().equals(carLogoUser.getLocalFileName())) {
                        isInsert = false;
                        if (carLogoVisitor.getUpdateTime() > carLogoUser.getUpdateTime()) {
                            updateList.add(carLogoVisitor);
                        }
                        break;
                    }
                }
                if (isInsert) {
                    addList.add(carLogoVisitor);
                }
            }
        }
    }

    /**
     * 判断是否到达上限
     *
     * @return
     */
    public boolean isFull() {
        // Counts rows through the provider with the false flag; 10 is the same cap compareList
        // uses.
        int size = CarLogoEyeProvideUtil.queryCarLogoCount(false);
        return size >= 10;
    }

    /**
     * 合并车标列表
     *
     * @param carLogoBeans
     */
    public void mergeCarLogoAddList(ArrayList<CarLogoBean> carLogoBeans) {
        // Copies each logo's file from the user_0 directory (the directory getDirPath gives for
        // user id 0) into the current user's directory, then inserts its row. Entries whose source
        // file is missing are skipped entirely, and the insert result is ignored.
        if (carLogoBeans == null) {
            return;
        }
        for (int i = 0; i < carLogoBeans.size(); i++) {
            CarLogoBean carLogoBean = carLogoBeans.get(i);
            if (carLogoBean != null && new File(MapbarStorageUtil.getCurrentValidMapbarPath() + "carLogo/user_0/" + carLogoBean.getLocalFileName()).exists()) {
                FileUtils.copyFile(MapbarStorageUtil.getCurrentValidMapbarPath() + "carLogo/user_0/" + carLogoBean.getLocalFileName(), getDirPath() + "/" + carLogoBean.getLocalFileName(), getDirPath());
                CarLogoEyeProvideUtil.insertCarLogo(GlobalUtil.getContext(), carLogoBean);
            }
        }
    }

    /**
     * 合并车标列表
     *
     * @param carLogoBeans
     */
    public void mergeCarLogoEditList(ArrayList<CarLogoBean> carLogoBeans) {
        // Same copy as mergeCarLogoAddList, but updates the existing row instead of inserting one.
        if (carLogoBeans == null) {
            return;
        }
        for (int i = 0; i < carLogoBeans.size(); i++) {
            CarLogoBean carLogoBean = carLogoBeans.get(i);
            if (carLogoBean != null && new File(MapbarStorageUtil.getCurrentValidMapbarPath() + "carLogo/user_0/" + carLogoBean.getLocalFileName()).exists()) {
                FileUtils.copyFile(MapbarStorageUtil.getCurrentValidMapbarPath() + "carLogo/user_0/" + carLogoBean.getLocalFileName(), getDirPath() + "/" + carLogoBean.getLocalFileName(), getDirPath());
                CarLogoEyeProvideUtil.updateCarLogo(carLogoBean);
            }
        }
    }

    /**
     * 缺少图片则下载
     *
     * @param carLogoBean
     */
    public void downloadFile(CarLogoBean carLogoBean) {
        // Saves the image at the server URL under the bean's local file name in the current user's
        // directory. Completion is not reported back here.
        String fileName = carLogoBean.getLocalFileName();
        File dirFile = new File(getDirPath() + "/" + fileName);
        GlideUtils.saveFile(GlobalUtil.getContext(), carLogoBean.getServerFileName(), dirFile);
    }

    /**
     * 检查图片,及规范文件
     */
    public void checkPic() {
        // First pass: a row whose file is missing is re-downloaded when it has a server URL;
        // otherwise the row is deleted. Second pass: any file in the directory that no row names
        // is deleted. Example: a row "a.png" with no file but a URL gets downloaded, and a file
        // "b.png" with no row is removed.
        ArrayList<CarLogoBean> carLogoList = setTableName();
        for (int i = 0; i < carLogoList.size(); i++) {
            CarLogoBean carLogoBean = carLogoList.get(i);
            if (carLogoBean == null) {
                continue;
            }
            File file = new File(getDirPath() + "/" + carLogoBean.getLocalFileName());
            if (!file.exists()) {
                if (StringUtil.isEmpty(carLogoBean.getServerFileName())) {
                    CarLogoEyeProvideUtil.deleteCarLogo(carLogoBean);
                } else {
                    downloadFile(carLogoBean);
                }
            }
        }
        File check = new File(getDirPath());
        // isDirectory is already false for a path that does not exist, so only a real directory is
        // scanned.
        if (check.isDirectory() && check.exists()) {
            File[] files = check.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file == null) {
                    continue;
                }
                boolean isDel = true;
                for (int j = 0; j < carLogoList.size(); j++) {
                    if (carLogoList.get(j).getLocalFileName().equals(file.getName())) {
                        isDel = false;
                    }
                }
                if (isDel) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 获取文件目录
     *
     * @return
     */
    public String getDirPath() {
        // Each user has a subdirectory, so a change of user id switches directories. The path has
        // no trailing slash, and every caller appends "/" before the file name.
        int fdUserId = UserCommondata.getG_instance().getFdUserId();
        return MapbarStorageUtil.getCurrentValidMapbarPath() + "carLogo/user_" + fdUserId;
    }

    /**
     * Returns the provider's rows for the current user id; checkPic treats this list as the
     * complete set of rows.
     */
    public ArrayList<CarLogoBean> setTableName() {
        int fdUserId = UserCommondata.getG_instance().getFdUserId();
        return CarLogoEyeProvideUtil.querySetTableName(GlobalUtil.getContext(), fdUserId);
    }

    /**
     * 获取云车标列表
     *
     * @param commonPresenterListener
     */
    public void getServerCustomList(CommonPresenterListener<CarLogoModel> commonPresenterListener) {
        // Each call uses a new presenter; the result or failure arrives through the listener.
        CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
        carLogoPresenter.getCustomCarIcon(commonPresenterListener);
    }

    /**
     * 添加一个云车标
     *
     * @param carLogoBean
     * @param commonPresenterListener
     */
    public void addServerCustomCarLogo(CarLogoBean carLogoBean, CommonPresenterListener<CarLogoModel> commonPresenterListener) {
        // Uploads the local file named by the bean. The server id comes back in the CarLogoModel,
        // where addCarLogo reads it.
        CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
        File file = new File(getInstance().getDirPath() + "/" + carLogoBean.getLocalFileName());
        carLogoPresenter.addCustomCarIcon(file, commonPresenterListener);
    }

    /**
     * 更新一个云车标
     *
     * @param carLogoBean
     * @param commonPresenterListener
     */
    public void updateServerCustomCarLogo(CarLogoBean carLogoBean, CommonPresenterListener<CarLogoModel> commonPresenterListener) {
        // Sends the bean's local file through updateCustomCarIcon; only the file is passed to the
        // presenter.
        CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
        File file = new File(getInstance().getDirPath() + "/" + carLogoBean.getLocalFileName());
        carLogoPresenter.updateCustomCarIcon(file, commonPresenterListener);
    }

    /**
     * 删除单个云车标
     *
     * @param carLogoBean
     */
    public void deleteServerCarLogo(CarLogoBean carLogoBean) {
        // Fire and forget: both callbacks are empty, so no local row changes and a failure goes
        // unreported.
        String ids = carLogoBean.getLogoID() + "";
        CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
        carLogoPresenter.deleteCustomCarIcon(ids, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onFail(Object o) {

            }
        });
    }

    /**
     * 多选删除多个云车标
     *
     * @param carLogoList
     * @param commonPresenterListener
     */
    public void delServerCustomCarLogo(ArrayList<CarLogoBean> carLogoList, CommonPresenterListener commonPresenterListener) {
        // Indexes start at 10 because the list holds the 10 built-ins first, the same layout
        // getSelectIndex uses. Guest or offline: checked rows are only marked LOCAL_STATUS_DELETE
        // with a new time. compareList later puts them in delList if they are newer than the
        // server copy.
        if (!(UserCommondata.getG_instance().isG_user() && NetStatusManager.getInstance().isConnected())) {
            //游客模式
            for (int i = 10; i < carLogoList.size(); i++) {
                CarLogoBean carLogoBean = carLogoList.get(i);
                if (carLogoBean != null && carLogoBean.isCheck()) {
                    carLogoBean.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);
                    carLogoBean.setUpdateTime(HttpUtils.getSystemTime());
                    CarLogoEyeProvideUtil.updateCarLogo(carLogoBean);
                }
            }
            commonPresenterListener.onComplete(null);
            return;
        }
        //组装logoid字符串
        String ids = "";
        // Builds a comma-separated id list; example: checked ids 5 and 9 give "5,9". If nothing is
        // checked, the request is still sent with "".
        for (int i = 10; i < carLogoList.size(); i++) {
            CarLogoBean carLogoBean = carLogoList.get(i);
            if (carLogoBean != null && carLogoBean.isCheck()) {
                if (ids.equals("")) {
                    ids = ids + carLogoBean.getLogoID();
                } else {
                    ids = ids + "," + carLogoBean.getLogoID();
                }
            }
        }
        Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
        CarLogoPresenter carLogoPresenter = new CarLogoPresenter();
        carLogoPresenter.deleteCustomCarIcon(ids, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                // Local rows are deleted only after the server confirms. On failure the local rows
                // stay unchanged and the listener gets onFail(null).
                for (int i = 10; i < carLogoList.size(); i++) {
                    CarLogoBean carLogoBean = carLogoList.get(i);
                    if (carLogoBean != null && carLogoBean.isCheck()) {
                        CarLogoEyeProvideUtil.deleteCarLogo(carLogoBean);
                    }
                }
                commonPresenterListener.onComplete(null);
                Loading.dismiss();
            }

            @Override
            public void onFail(Object o) {
                commonPresenterListener.onFail(null);
                Loading.dismiss();
            }
        });
    }

}
