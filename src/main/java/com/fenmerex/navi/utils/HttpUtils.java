/*
 * Static helpers for a navigation app's account features, covering input checks, MD5 request
 * signatures, Base64, saving bitmaps and loading the user's portrait. The larger part merges guest
 * data with a logged-in user's data. Guest rows are stored under user id 0. The syncXVisitor2User
 * methods compare guest rows with the user's rows and fill caller-supplied add and edit lists,
 * which showMergeDialog then passes to the mergeX methods. The syncXUser2Server methods compare
 * local rows with server AnchorPoints by hash and timestamp and sort them into add, edit, delete,
 * skip and server-add lists. A per-user flag in the "merge" preferences decides whether the merge
 * prompt appears.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.theme.SkinLoader;
import com.fenmerex.navi.viewer.widget.carlogowidget.CarLogoBean;
import com.ellaza.android.Configs;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.logic.AnchorPoint;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.db.CarLogoEyeProvideUtil;
import com.ellaza.android.mapbarmap.db.CarProvideUtil;
import com.ellaza.android.mapbarmap.db.DBUserCameraData;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.task.UserFavoriteSyncTask;
import com.ellaza.android.widget.CustomDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stateless holder: every member is static, and shared state lives only in SharedPreferences,
 * UserCommondata and the database helpers it calls.
 */
public class HttpUtils {

    /**
     * Status codes written to a record's localStatus field. The mergeX methods set ADD or EDIT on
     * guest rows, and the syncXUser2Server methods read the code to pick the list a newer local
     * row goes into.
     */
    public static final int LOCAL_STATUS_DEFAULT = 0;
    public static final int LOCAL_STATUS_ADD = 1;
    public static final int LOCAL_STATUS_EDIT = 2;
    public static final int LOCAL_STATUS_DELETE = 3;

    /**
     * Accepts 6 to 10 ASCII letters or digits that are neither all digits nor all letters, so
     * "abc123" passes while "123456", "abcdef" and "abc12!" fail.
     */
    public static boolean isPassword(String password) {
        // Guards against null as well as "", because matches would throw on null.
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // Each of the two negative lookaheads rejects a whole string of one class, and the
        // character class plus {6,10} fixes the allowed set and length.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,10}$";
        return password.matches(regex);
    }

    /**
     * Returns false for null or empty input without calling the validator, and otherwise returns
     * TextCheckUtils' verdict unchanged.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        return TextCheckUtils.isPhoneNumberValid(mobiles);
    }

    /**
     * Produces a time-based int with tenth-of-second resolution, so two calls within the same 100
     * ms return the same value.
     */
    public static int getHash() {
        // Dividing by 100 turns milliseconds into tenths of a second before the fixed offset is
        // subtracted; for example, a quotient of 15,400,012,345 gives 12,345.
        long time = System.currentTimeMillis() / 100 - 15400000000L;
        // Masking with Integer.MAX_VALUE keeps only the low 31 bits, so the cast always yields a
        // value from 0 to 2^31-1, even if the subtraction went negative.
        return (int) (time & Integer.MAX_VALUE);
    }

    /**
     * Device time in whole seconds, corrected by the difference stored in UserCommondata; for
     * example, 1000 local seconds with a stored difference of 5 gives 995.
     */
    public static long getSystemTime() {
        return System.currentTimeMillis() / 1000 - UserCommondata.getG_instance().getTimeDifference();
    }

    /**
     * Signature for requests made with the app's API key: the MD5 hex of a fixed query-style
     * string, so changing the parameter order or spelling changes the digest.
     */
    public static String getSign(String url, String timestamp) {
        // Both the key and the secret come from Configs, and the caller's timestamp string is
        // inserted as is.
        String str = url + "?apikey=" + Configs.getApiKey() + "&timestamp=" + timestamp + "&apisecret=" + Configs.getApiSecret();
        return getMD5Str(str);
    }

    /**
     * Signature for requests made as the logged-in user, built from the user id and credential
     * held in UserCommondata instead of the API key and secret.
     */
    public static String getSignUserId(String url, String timestamp) {
        String str = url + "?userId=" + UserCommondata.getG_instance().getFdUserId() + "&timestamp=" + timestamp +
                "&token=" + UserCommondata.getG_instance().getFdCredential();
        return getMD5Str(str);
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, with two characters for
     * every one of the 16 digest bytes; a null argument throws NullPointerException.
     */
    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;
        try {
            // If the platform lacks MD5, the handler below prints a message and ends the whole
            // process with System.exit(-1) instead of returning.
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A new digest() call also resets the MessageDigest, but the instance here is local, so
        // that does not matter.
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // toHexString drops leading zeros, so a byte such as 0x0A gives "a" and is padded to
            // "0a"; without the padding, the output length would vary and stop matching other MD5
            // strings.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }

    /**
     * Encodes with the platform's default charset, using the URL-safe alphabet ('-' and '_'
     * instead of '+' and '/'), no line breaks and '=' padding kept; for example, "ab" becomes
     * "YWI=".
     */
    public static String base64(String name) {
        byte[] bytes = name.getBytes();
        name = android.util.Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
        return name;
    }

    /**
     * Writes the bitmap to path as a JPEG at quality 100 and returns the File for that path. If an
     * IOException occurs it is only printed, so the returned file may be missing or incomplete.
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        try {
            // Deletes an existing file first, and the return value of delete is not checked.
            if (file.exists()) {
                file.delete();
            }
            // The inner try/finally closes the stream even when compress or flush throws, so the
            // file handle is not left open.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // compress writes JPEG data whatever extension the path carries.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Sets the portrait image. For a logged-in user it uses a cached files-dir portrait.png, valid
     * only while the "portrait" entry in the "login" preferences equals the current icon URL;
     * otherwise it downloads the image again through GlideUtils. Guests get the default image.
     */
    public static void setPortrait(ImageView ivStart, boolean isNight, boolean isMM) {
        // isNight plays no part in the branches below.
        if (UserCommondata.getG_instance().isG_user()) {
            File oldFileNightMode = new File(GlobalUtil.getContext().getFilesDir().getPath() + "/portrait.png");
            SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            String resolution = preferences.getString("portrait", "");
            // A cache hit needs both the file on disk and a stored URL equal to the current one,
            // so after the user changes their icon URL the old file is discarded.
            if (oldFileNightMode.exists() && resolution.equals(UserCommondata.getG_instance().getUserInfoModel().getIconUrl())) {
                Drawable drawable = FileUtils.file2Drawable(oldFileNightMode);
                ivStart.setImageDrawable(drawable);
            } else {
                // This is the same path as oldFileNightMode, and it is deleted before the new
                // download so a stale image cannot be reused.
                File file = new File(GlobalUtil.getContext().getFilesDir().getPath() + "/portrait.png");
                file.delete();
                // Shows the remote image right away, with the default drawable as placeholder,
                // while saveFile stores a copy for the next call.
                GlideUtils.loadUrl(GlobalUtil.getContext(), UserCommondata.getG_instance().getUserInfoModel().getIconUrl(), ivStart, R.drawable.fdnavi_pic_setting_default);
                GlideUtils.saveFile(GlobalUtil.getContext(), UserCommondata.getG_instance().getUserInfoModel().getIconUrl(), file);
                SharedPreferences.Editor editor = preferences.edit();
                // Stores the URL now, so the next call treats the cache as valid once portrait.png
                // exists.
                editor.putString("portrait", UserCommondata.getG_instance().getUserInfoModel().getIconUrl());
                editor.commit();
            }
        } else {
            // When isMM is set, SkinLoader applies the skinnable resource named
            // "fdnavi_pic_setting_default" with this drawable as fallback; otherwise the drawable
            // is set directly.
            if (isMM) SkinLoader.getInstance().setTheme(ivStart, "fdnavi_pic_setting_default", R.drawable.fdnavi_pic_setting_default, 3);
            else  ivStart.setImageResource(R.drawable.fdnavi_pic_setting_default);
        }
    }

    /**
     * Same caching flow as the three-argument overload. The only difference is that
     * fdnavi_btn_set_user_n is the placeholder and guest image, including as the SkinLoader
     * fallback under the same resource name.
     */
    public static void setPortrait(ImageView ivStart, boolean isNight, boolean isMM, boolean isSlidingMenu) {
        if (UserCommondata.getG_instance().isG_user()) {
            File oldFileNightMode = new File(GlobalUtil.getContext().getFilesDir().getPath() + "/portrait.png");
            SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
            String resolution = preferences.getString("portrait", "");
            if (oldFileNightMode.exists() && resolution.equals(UserCommondata.getG_instance().getUserInfoModel().getIconUrl())) {
                Drawable drawable = FileUtils.file2Drawable(oldFileNightMode);
                ivStart.setImageDrawable(drawable);
            } else {
                File file = new File(GlobalUtil.getContext().getFilesDir().getPath() + "/portrait.png");
                file.delete();
                GlideUtils.loadUrl(GlobalUtil.getContext(), UserCommondata.getG_instance().getUserInfoModel().getIconUrl(), ivStart, R.drawable.fdnavi_btn_set_user_n);
                GlideUtils.saveFile(GlobalUtil.getContext(), UserCommondata.getG_instance().getUserInfoModel().getIconUrl(), file);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("portrait", UserCommondata.getG_instance().getUserInfoModel().getIconUrl());
                editor.commit();
            }
        } else {
            if (isMM) SkinLoader.getInstance().setTheme(ivStart, "fdnavi_pic_setting_default", R.drawable.fdnavi_btn_set_user_n, 3);
            else  ivStart.setImageResource(R.drawable.fdnavi_btn_set_user_n);
        }
    }

    /**
     * Runs when a user has logged in. For each of five data kinds it loads the guest rows (user id
     * 0) and the user's rows, then computes add and edit lists. If the per-user flag allows and
     * there is something to merge, it asks whether to merge before starting UserFavoriteSyncTask;
     * every path ends by running that task.
     */
    public static void showMergeDialog() {
        // The user's rows are read with the final flag set to true and the guest rows with it
        // false, and the same pairing is repeated for suggestions and electronic eyes below.
        final ArrayList<Poi> visitorList = FavoriteProviderUtil.queryOtherTable(GlobalUtil.getContext(), 0, -1, false);
        final ArrayList<Poi> userList = FavoriteProviderUtil.queryOtherTable(GlobalUtil.getContext(), UserCommondata.getG_instance().getFdUserId(), -1, true);
        final ArrayList favoriteAddList = new ArrayList();
        final ArrayList favoriteEditList = new ArrayList();
        // Both output lists start empty and are filled by the sync call, which also changes the
        // hash on guest POIs that will be edited.
        HttpUtils.syncFavoriteVisitor2User(visitorList, userList, favoriteAddList, favoriteEditList);

        final ArrayList<SearchHistoryBean> visitorList0 = SuggestionProviderUtil.queryOtherTable(GlobalUtil.getContext(), 0, -1, false);
        final ArrayList<SearchHistoryBean> userList0 = SuggestionProviderUtil.queryOtherTable(GlobalUtil.getContext(), UserCommondata.getG_instance().getFdUserId(), -1, true);
        final ArrayList suggestionAddList = new ArrayList();
        final ArrayList suggestionEditList = new ArrayList();
        HttpUtils.syncSuggestionVisitor2User(visitorList0, userList0, suggestionAddList, suggestionEditList);

        final ArrayList<DBUserCameraData> visitorList1 = ElectronEyeProvideUtil.queryOtherTable(GlobalUtil.getContext(), 0, false);
        final ArrayList<DBUserCameraData> userList1 = ElectronEyeProvideUtil.queryOtherTable(GlobalUtil.getContext(), UserCommondata.getG_instance().getFdUserId(), true);
        final ArrayList electronEyeAddList = new ArrayList();
        final ArrayList electronEyeEditList = new ArrayList();
        HttpUtils.syncElectronEyeVisitor2User(visitorList1, userList1, electronEyeAddList, electronEyeEditList);

        // Car-logo comparison is delegated to CarLogoUtils, which fills the two lists the same
        // way.
        final ArrayList<CarLogoBean> visitorList2 = CarLogoEyeProvideUtil.queryOtherTable(0);
        final ArrayList<CarLogoBean> userList2 = CarLogoEyeProvideUtil.queryOtherTable(UserCommondata.getG_instance().getFdUserId());
        final ArrayList carLogoAddList = new ArrayList();
        final ArrayList carLogoEditList = new ArrayList();
        CarLogoUtils.syncCarLogoVisitor2User(visitorList2, userList2, carLogoAddList, carLogoEditList);

        // Car rows produce separate lists for cars and trucks, filled by CarsUtils.
        final ArrayList<Information> visitorList3 = CarProvideUtil.queryOtherTable(0);
        final ArrayList<Information> userList3 = CarProvideUtil.queryOtherTable(UserCommondata.getG_instance().getFdUserId());
        final ArrayList carAddList = new ArrayList();
        final ArrayList carEditList = new ArrayList();
        final ArrayList truckAddList = new ArrayList();
        final ArrayList truckEditList = new ArrayList();
        CarsUtils.syncCarVisitor2User(visitorList3, userList3, carAddList, carEditList, truckAddList, truckEditList);
        // Fullness is read before any merge. A full store suppresses the prompt only for its own
        // add/edit changes, and is not checked again when the merge runs.
        boolean favoIsFull = FavoriteUtils.getInstance().favoriteIsFull();
        boolean isFull = ElectronEyeUtils.getInstance().isFull();
        boolean isCarLogoFull = CarLogoUtils.getInstance().isFull();
        boolean isCarFull = CarsUtils.getInstance().isCarFull();
        boolean isTruckFull = CarsUtils.getInstance().isTruckFull();
        // Guests always get false here, so for them this method only starts the sync task.
        if (HttpUtils.getIsNeedShowMergeDialog()) {
            // Because && binds tighter than ||, the fullness checks gate only favorites,
            // electronic eyes, car logos, car adds and truck adds. Suggestion changes, car edits,
            // truck edits, or a true result from FDLogic.nativeCheckGuestData each show the prompt
            // on their own.
            if ((favoriteAddList.size() > 0 || favoriteEditList.size() > 0) && !favoIsFull ||
                    suggestionAddList.size() > 0 || suggestionEditList.size() > 0 ||
                    (electronEyeAddList.size() > 0 || electronEyeEditList.size() > 0) && !isFull ||
                    (carLogoAddList.size() > 0 || carLogoEditList.size() > 0) && !isCarLogoFull ||
                    carAddList.size() > 0 && !isCarFull || carEditList.size() > 0 ||
                    truckAddList.size() > 0 && !isTruckFull || truckEditList.size() > 0 ||
                    FDLogic.nativeCheckGuestData()) {
                // The dialog is attached to the main activity from GlobalUtil, so that activity
                // must exist when this runs.
                final CustomDialog customDialog = new CustomDialog(GlobalUtil.getMainActivity());
                customDialog.setTitle(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_local_data));
                customDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_favorite_merge));
                customDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_commit));
                customDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
                // On confirm, guest data goes into the user's tables, and only after that are the
                // guest rows deleted, so nothing is lost if the order is kept.
                customDialog.setConfirmClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing a null viewer is fine because the merge methods never read that
                        // parameter.
                        HttpUtils.mergeFavoriteAddList(favoriteAddList, null);
                        HttpUtils.mergeFavoriteEditList(favoriteEditList, null);
                        HttpUtils.mergeSuggestionAddList(suggestionAddList);
                        HttpUtils.mergeSuggestionEditList(suggestionEditList);
                        HttpUtils.mergeElectronEyeAddList(electronEyeAddList);
                        HttpUtils.mergeElectronEyeEditList(electronEyeEditList);
                        CarLogoUtils.getInstance().mergeCarLogoAddList(carLogoAddList);
                        CarLogoUtils.getInstance().mergeCarLogoEditList(carLogoEditList);
                        CarsUtils.getInstance().mergeCarAddList(carAddList);
                        // Truck additions go through mergeCarAddList and truck edits through
                        // mergeCarEditList, the same methods used for cars.
                        CarsUtils.getInstance().mergeCarAddList(truckAddList);
                        CarsUtils.getInstance().mergeCarEditList(carEditList);
                        CarsUtils.getInstance().mergeCarEditList(truckEditList);
                        // Clears every guest row (user id 0) in the five tables, so a later login
                        // finds no guest data to merge again.
                        FavoriteProviderUtil.deleteAllDataByUserid(GlobalUtil.getContext(), 0);
                        SuggestionProviderUtil.deleteAllDataByUserid(GlobalUtil.getContext(), 0);
                        ElectronEyeProvideUtil.deleteAllDataByUserid(GlobalUtil.getContext(), 0);
                        CarLogoEyeProvideUtil.deleteAllDataByUserid(GlobalUtil.getContext(), 0);
                        CarProvideUtil.deleteAllDataByUserid(GlobalUtil.getContext(), 0);
                        // setMerge(true) tells the sync task this run follows a merge; the cancel
                        // path and the no-change paths run it without that flag.
                        UserFavoriteSyncTask task = new UserFavoriteSyncTask();
                        task.setMerge(true);
                        task.excute();
                    }
                });
                // Cancelling stores merge_<userId> = false, so this user is not prompted again
                // until setAllIsNeedShowMergeDialog resets the flags; the guest data stays in
                // place.
                customDialog.setCancelClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HttpUtils.setUserIsNeedShowMergeDialog();
                        UserFavoriteSyncTask task = new UserFavoriteSyncTask();
                        task.excute();
                        customDialog.dismiss();
                    }
                });
                customDialog.show();
            } else {
                // Nothing to merge, or every relevant store is full, so sync starts without a
                // prompt.
                UserFavoriteSyncTask task = new UserFavoriteSyncTask();
                task.excute();
            }
        } else {
            // Reached for guests or for users who declined before, and only the sync task runs.
            UserFavoriteSyncTask task = new UserFavoriteSyncTask();
            task.excute();
        }
    }

    /**
     * 将游客本地数据添加至登录用户的收藏点
     */
    public static void mergeFavoriteAddList(ArrayList<Poi> list, BaseViewer viewer) {
        // A null list is ignored, and null elements are skipped. Every other POI is marked ADD so
        // the later server sync treats it as a new record.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            Poi poi = list.get(i);
            if (poi != null) {
                poi.setLocalStatus(LOCAL_STATUS_ADD);
                // A hash of 1 or 2 stores the POI in the often-address slot with that number
                // through setupOftenAddress instead of as an ordinary favorite; every other hash
                // is added with addFavoriteNoToast.
                if (poi.getHash() == 1) {
                    poi.setOftenAddressTrench(1);
                    FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(), poi, 1);
                } else if (poi.getHash() == 2) {
                    poi.setOftenAddressTrench(2);
                    FavoriteProviderUtil.setupOftenAddress(GlobalUtil.getContext(), poi, 2);
                } else {
                    FavoriteProviderUtil.addFavoriteNoToast(GlobalUtil.getContext(), poi);
                }
            }
        }
    }

    /**
     * 将游客本地数据更新至登录用户的收藏点(以哈希为准)
     */
    public static void mergeFavoriteEditList(ArrayList<Poi> list, BaseViewer viewer) {
        // Each POI is marked EDIT and written over the user's row with the same hash, which
        // syncFavoriteVisitor2User copied from the matching user POI.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            Poi poi = list.get(i);
            if (poi != null) {
                poi.setLocalStatus(LOCAL_STATUS_EDIT);
                FavoriteProviderUtil.updateFavoriteByHash(GlobalUtil.getContext(), poi);
            }
        }
    }

    /**
     * 将游客本地数据添加至登录用户的历史纪录(以哈希为准)
     */
    public static void mergeSuggestionAddList(ArrayList<SearchHistoryBean> list) {
        // Entries are marked ADD and inserted through SuggestionUtils with false as the second
        // argument, and null lists or elements are skipped.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            SearchHistoryBean historyBean = list.get(i);
            if (historyBean != null) {
                historyBean.setLocalStatus(LOCAL_STATUS_ADD);
                SuggestionUtils.getInstance().insertSuggestionByHash(historyBean, false);
            }
        }
    }

    /**
     * 将游客本地数据更新至登录用户的历史纪录(以哈希为准)
     */
    public static void mergeSuggestionEditList(ArrayList<SearchHistoryBean> list) {
        // Entries are marked EDIT and updated by hash, relying on the hash that
        // syncSuggestionVisitor2User set or matched.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            SearchHistoryBean historyBean = list.get(i);
            if (historyBean != null) {
                historyBean.setLocalStatus(LOCAL_STATUS_EDIT);
                SuggestionUtils.getInstance().updateSuggestionByHash(historyBean, false);
            }
        }
    }

    /**
     * 将游客本地数据添加至登录用户的电子眼
     */
    public static void mergeElectronEyeAddList(ArrayList<DBUserCameraData> list) {
        // Entries are marked ADD and inserted directly through ElectronEyeProvideUtil, and null
        // lists or elements are skipped.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            DBUserCameraData eyeBean = list.get(i);
            if (eyeBean != null) {
                eyeBean.setLocalStatus(LOCAL_STATUS_ADD);
                ElectronEyeProvideUtil.insertElectronEye(GlobalUtil.getContext(), eyeBean);
            }
        }
    }

    /**
     * 将游客本地数据更新至登录用户的电子眼(以哈希为准)
     */
    public static void mergeElectronEyeEditList(ArrayList<DBUserCameraData> list) {
        // Entries are marked EDIT and updated by hash, so each must carry the hash of the user row
        // it replaces.
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            DBUserCameraData eyeBean = list.get(i);
            if (eyeBean != null) {
                eyeBean.setLocalStatus(LOCAL_STATUS_EDIT);
                ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), eyeBean);
            }
        }
    }

    /**
     * 同步游客userid表到登陆用户userid
     */
    public static void syncFavoriteVisitor2User(ArrayList<Poi> visitorList, ArrayList<Poi> userList,
                                                ArrayList<Poi> addList, ArrayList<Poi> editList) {
        // Both lists must be non-null. Guest POIs that are null or not isAvailable are ignored,
        // and only available user POIs are compared, each scan stopping at the first match.
        for (int i = 0; i < visitorList.size(); i++) {
            Poi anchorPoint1 = visitorList.get(i);
            if (anchorPoint1 != null && anchorPoint1.isAvailable()) {
                boolean isAdd = true;
                for (int j = 0; j < userList.size(); j++) {
                    Poi anchorPoint2 = userList.get(j);
                    if (anchorPoint2 != null && anchorPoint2.isAvailable()) {
                        // Typed POIs (fdType non-zero) match on type alone, so a guest POI of type
                        // 3 matches the user's type-3 POI even at a different position.
                        if (anchorPoint1.getFdType() != 0 && anchorPoint2.getFdType() != 0 &&
                                anchorPoint1.getFdType() == anchorPoint2.getFdType()) {//类型相同
                            isAdd = false;
                            // Example: guest updated at 200, user at 100, same type. The guest POI
                            // takes the user's hash and goes into editList, so the merge
                            // overwrites the user's row; if the guest were older, it would go into
                            // neither list.
                            if (anchorPoint1.getUpdateTime() > anchorPoint2.getUpdateTime()) {//游客数据比用户数据新就更新
                                anchorPoint1.setHash(anchorPoint2.getHash());
                                editList.add(anchorPoint1);
                            }
                            break;
                        } else {//判断位置坐标
                            // This position check also runs when the types differ, and it uses
                            // exact equality on lon and lat, so a tiny coordinate difference
                            // counts as a different place.
                            if (anchorPoint1.getLon() == anchorPoint2.getLon() &&
                                    anchorPoint1.getLat() == anchorPoint2.getLat()) {
                                isAdd = false;
                                // A position match between typed POIs blocks the add but never
                                // produces an edit, because an edit needs both fdType values to be
                                // 0.
                                if (anchorPoint1.getUpdateTime() > anchorPoint2.getUpdateTime() &&
                                        anchorPoint1.getFdType() == 0 && anchorPoint2.getFdType() == 0) {
                                    anchorPoint1.setHash(anchorPoint2.getHash());
                                    editList.add(anchorPoint1);
                                }
                                break;
                            }
                        }
                    }
                }
                // No type or position match was found, so the guest POI is added as new with its
                // own hash.
                if (isAdd) {
                    addList.add(anchorPoint1);
                }
            }
        }
    }

    /**
     * Reconciles the user's local favorites with the server list in two passes. The first pass
     * sorts local POIs into add, edit, delete and skip lists by hash, timestamp and localStatus.
     * The second pass collects server entries that are missing locally or newer into
     * serverAddList. All lists must be non-null.
     */
    public static void syncFavoriteUser2Server(ArrayList<Poi> localList, ArrayList<AnchorPoint> serverList,
                                               ArrayList<Poi> addList, ArrayList<Poi> editList,
                                               ArrayList<Poi> deleteList, ArrayList<Poi> skipList,
                                               ArrayList<AnchorPoint> serverAddList) {

        // Local POIs that are not isAvailable are left out here, but the second pass still counts
        // them as matches for server hashes.
        for (int i = 0; i < localList.size(); i++) {
            Poi anchorPoint1 = localList.get(i);
            if (anchorPoint1 != null && anchorPoint1.isAvailable()) {
                boolean isAdd = true;
                for (int j = 0; j < serverList.size(); j++) {
                    AnchorPoint anchorPoint2 = serverList.get(j);
                    // A hash match clears isAdd even when the local copy is not newer. In that
                    // case the scan continues, and the POI ends up in none of the lists.
                    if (anchorPoint2 != null && anchorPoint1.getHash() == anchorPoint2.getHash()) {//判断哈希是否相同
                        isAdd = false;
                        // updateTime and the server timestamp are compared directly, so both must
                        // use the same unit.
                        if (anchorPoint1.getUpdateTime() > anchorPoint2.getTimestamp()) {//本地数据比远端数据新
                            if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_ADD) {
                                addList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_EDIT) {
                                editList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DELETE) {
                                deleteList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DEFAULT) {
                                // An unchanged (DEFAULT) row that is newer than the server is
                                // promoted to EDIT so it is uploaded as an update; for example,
                                // hash 7 at time 300 against server time 200 ends in editList.
                                anchorPoint1.setLocalStatus(LOCAL_STATUS_EDIT);
                                editList.add(anchorPoint1);
                            }
                            break;
                        }
                    }
                }
                if (isAdd) {
                    if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_ADD) {
                        addList.add(anchorPoint1);
                    } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_EDIT) {
                        // A local edit with no server counterpart becomes an ADD, since there is
                        // nothing on the server to update.
                        anchorPoint1.setLocalStatus(LOCAL_STATUS_ADD);
                        addList.add(anchorPoint1);
                    } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DELETE) {
                        // Deleted or unchanged rows that the server never had need no upload and
                        // are collected as skipped.
                        skipList.add(anchorPoint1);
                    } else {
                        skipList.add(anchorPoint1);
                    }
                }
            }
        }

        // Each non-null server entry goes into serverAddList when no local row has its hash, or
        // when its timestamp is later than the matching local row's updateTime. Equal times count
        // as up to date.
        for (int i = 0; i < serverList.size(); i++) {
            AnchorPoint anchorPoint2 = serverList.get(i);
            if (anchorPoint2 != null) {
                boolean isAdd = true;
                for (int j = 0; j < localList.size(); j++) {
                    Poi anchorPoint1 = localList.get(j);
                    if (anchorPoint1 != null && anchorPoint2.getHash() == anchorPoint1.getHash()) {
                        isAdd = false;
                        if (anchorPoint2.getTimestamp() > anchorPoint1.getUpdateTime()) {//远端数据比本地数据新
                            serverAddList.add(anchorPoint2);
                        }
                        break;
                    }
                }
                if (isAdd) {
                    serverAddList.add(anchorPoint2);
                }
            }
        }
    }

    /**
     * 同步游客SUGGESTION表到登录用户SUGGESTION表<br>
     * 如果游客和登录用户的hash相同或keyword相同,游客数据较新时加入更新列表,否则不加入<br>
     * 其余游客数据加入添加列表
     */
    public static void syncSuggestionVisitor2User(ArrayList<SearchHistoryBean> visitorList, ArrayList<SearchHistoryBean> userList,
                                                  ArrayList<SearchHistoryBean> addList, ArrayList<SearchHistoryBean> editList) {

        // A guest entry matches a user entry either by equal hash or by equal keyword;
        // getKeyword() must not return null on guest entries, since equals is called on it.
        for (int i = 0; i < visitorList.size(); i++) {
            SearchHistoryBean anchorPoint1 = visitorList.get(i);
            if (anchorPoint1 != null) {
                boolean isAdd = true;
                for (int j = 0; j < userList.size(); j++) {
                    SearchHistoryBean anchorPoint2 = userList.get(j);
                    if (anchorPoint2 != null) {
                        // On a hash match both keyword branches behave the same: a newer guest
                        // entry is edited in place and keeps its own hash.
                        if (anchorPoint1.getHash() == anchorPoint2.getHash()) {//hash相同
                            isAdd = false;
                            if (anchorPoint1.getKeyword().equals(anchorPoint2.getKeyword())) {
                                if (anchorPoint1.getUpdatetime() > anchorPoint2.getUpdatetime()) {//游客数据比用户数据新就更新
                                    editList.add(anchorPoint1);
                                }
                            } else {//hash相同,keyword不同
                                if (anchorPoint1.getUpdatetime() > anchorPoint2.getUpdatetime()) {//游客数据比用户数据新就更新
                                    editList.add(anchorPoint1);
                                }
                            }
                            break;
                        } else {//hash不同
                            // Same keyword under a different hash: a newer guest entry takes the
                            // user's hash so the edit replaces that row. For example, "station" at
                            // guest time 50 and user time 40 is edited under the user's hash.
                            if (anchorPoint1.getKeyword().equals(anchorPoint2.getKeyword())) {//如果keyword相同,取时间戳较高的存入用户表

                                if (anchorPoint1.getUpdatetime() > anchorPoint2.getUpdatetime()) {//游客数据比用户数据新就更新
                                    anchorPoint1.setHash(anchorPoint2.getHash());
                                    editList.add(anchorPoint1);
                                }
                                // A keyword match blocks the add even when the guest entry is
                                // older, so the user's entry is kept.
                                isAdd = false;
                                break;
                            }
                        }
                    }
                }
                if (isAdd) {
                    addList.add(anchorPoint1);
                }
            }
        }
    }

    /**
     * Same two-pass reconciliation as syncFavoriteUser2Server for search-history entries, except
     * that no isAvailable filter is applied to local entries.
     */
    public static void syncSuggestionUser2Server(ArrayList<SearchHistoryBean> localList, ArrayList<AnchorPoint> serverList,
                                                 ArrayList<SearchHistoryBean> addList, ArrayList<SearchHistoryBean> editList,
                                                 ArrayList<SearchHistoryBean> deleteList, ArrayList<SearchHistoryBean> skipList,
                                                 ArrayList<AnchorPoint> serverAddList) {

        for (int i = 0; i < localList.size(); i++) {
            SearchHistoryBean anchorPoint1 = localList.get(i);
            if (anchorPoint1 != null) {
                boolean isAdd = true;
                for (int j = 0; j < serverList.size(); j++) {
                    AnchorPoint anchorPoint2 = serverList.get(j);
                    // As with favorites, a hash match that is not newer leaves the entry out of
                    // every list and keeps scanning.
                    if (anchorPoint2 != null && anchorPoint1.getHash() == anchorPoint2.getHash()) {//判断哈希是否相同
                        isAdd = false;
                        if (anchorPoint1.getUpdatetime() > anchorPoint2.getTimestamp()) {//本地数据比远端数据新
                            if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_ADD) {
                                addList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_EDIT) {
                                editList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DELETE) {
                                deleteList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DEFAULT) {
                                anchorPoint1.setLocalStatus(LOCAL_STATUS_EDIT);
                                editList.add(anchorPoint1);
                            }
                            break;
                        }
                    }
                }
                // Unmatched ADD entries are uploaded, EDIT entries are converted to ADD, and
                // DELETE or DEFAULT entries are skipped.
                if (isAdd) {
                    if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_ADD) {
                        addList.add(anchorPoint1);
                    } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_EDIT) {
                        anchorPoint1.setLocalStatus(LOCAL_STATUS_ADD);
                        addList.add(anchorPoint1);
                    } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DELETE) {
                        skipList.add(anchorPoint1);
                    } else {
                        skipList.add(anchorPoint1);
                    }
                }
            }
        }

        // Server entries unknown locally, or newer than their local match, are returned in
        // serverAddList.
        for (int i = 0; i < serverList.size(); i++) {
            AnchorPoint anchorPoint2 = serverList.get(i);
            if (anchorPoint2 != null) {
                boolean isAdd = true;
                for (int j = 0; j < localList.size(); j++) {
                    SearchHistoryBean anchorPoint1 = localList.get(j);
                    if (anchorPoint1 != null && anchorPoint2.getHash() == anchorPoint1.getHash()) {
                        isAdd = false;
                        if (anchorPoint2.getTimestamp() > anchorPoint1.getUpdatetime()) {//远端数据比本地数据新
                            serverAddList.add(anchorPoint2);
                        }
                        break;
                    }
                }
                if (isAdd) {
                    serverAddList.add(anchorPoint2);
                }
            }
        }
    }


    /**
     * Compares guest electronic-eye rows with the user's rows by hash and by position. Unmatched
     * guest rows go to addList, and newer rows with the same hash and position go to editList.
     */
    public static void syncElectronEyeVisitor2User(ArrayList<DBUserCameraData> visitorList,
                                                   ArrayList<DBUserCameraData> userList,
                                                   ArrayList<DBUserCameraData> addList,
                                                   ArrayList<DBUserCameraData> editList) {

        for (int i = 0; i < visitorList.size(); i++) {
            DBUserCameraData anchorPoint1 = visitorList.get(i);
            if (anchorPoint1 != null) {
                boolean isAdd = true;
                for (int j = 0; j < userList.size(); j++) {
                    DBUserCameraData anchorPoint2 = userList.get(j);
                    if (anchorPoint2 != null) {
                        // A hash match ends the scan and always blocks the add; only a newer row
                        // whose position also matches is edited, so a same-hash row at another
                        // position ends in neither list.
                        if (anchorPoint1.getHash() == anchorPoint2.getHash()) {//hash相同
                            isAdd = false;
                            if (anchorPoint1.getUpdateTime() > anchorPoint2.getUpdateTime() &&
                                    anchorPoint1.position.equals(anchorPoint2.position.x, anchorPoint2.position.y)) {//游客数据比用户数据新就更新
                                editList.add(anchorPoint1);
                            }
                            break;
                        } else {//hash不同
                            // A position match under a different hash blocks the add but does not
                            // stop the scan, so a later user row with the same hash can still put
                            // this guest row into editList.
                            if (anchorPoint1.position.equals(anchorPoint2.position.x, anchorPoint2.position.y)) {
                                isAdd = false;
                            }
                        }
                    }
                }
                // Only guest rows with no hash match and no position match in the whole user list
                // are added as new eyes.
                if (isAdd) {
                    addList.add(anchorPoint1);
                }
            }
        }
    }

    /**
     * Same two-pass reconciliation as the favorite and suggestion versions for electronic-eye
     * rows, using getUpdateTime against the server timestamp.
     */
    public static void syncElectronEyeUser2Server(ArrayList<DBUserCameraData> localList, ArrayList<AnchorPoint> serverList,
                                                  ArrayList<DBUserCameraData> addList, ArrayList<DBUserCameraData> editList,
                                                  ArrayList<DBUserCameraData> deleteList, ArrayList<DBUserCameraData> skipList,
                                                  ArrayList<AnchorPoint> serverAddList) {

        // The localStatus routing matches syncFavoriteUser2Server: a newer row goes into the list
        // of its status, DEFAULT is promoted to EDIT, and unmatched EDIT becomes ADD.
        for (int i = 0; i < localList.size(); i++) {
            DBUserCameraData anchorPoint1 = localList.get(i);
            if (anchorPoint1 != null) {
                boolean isAdd = true;
                for (int j = 0; j < serverList.size(); j++) {
                    AnchorPoint anchorPoint2 = serverList.get(j);
                    if (anchorPoint2 != null && anchorPoint1.getHash() == anchorPoint2.getHash()) {//判断哈希是否相同
                        isAdd = false;
                        if (anchorPoint1.getUpdateTime() > anchorPoint2.getTimestamp()) {//本地数据比远端数据新
                            if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_ADD) {
                                addList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_EDIT) {
                                editList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DELETE) {
                                deleteList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DEFAULT) {
                                anchorPoint1.setLocalStatus(LOCAL_STATUS_EDIT);
                                editList.add(anchorPoint1);
                            }
                            break;
                        }
                    }
                }
                if (isAdd) {
                    if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_ADD) {
                        addList.add(anchorPoint1);
                    } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_EDIT) {
                        anchorPoint1.setLocalStatus(LOCAL_STATUS_ADD);
                        addList.add(anchorPoint1);
                    } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DELETE) {
                        skipList.add(anchorPoint1);
                    } else {
                        skipList.add(anchorPoint1);
                    }
                }
            }
        }

        // Server entries missing locally, or with a later timestamp than their local match, go
        // into serverAddList.
        for (int i = 0; i < serverList.size(); i++) {
            AnchorPoint anchorPoint2 = serverList.get(i);
            if (anchorPoint2 != null) {
                boolean isAdd = true;
                for (int j = 0; j < localList.size(); j++) {
                    DBUserCameraData anchorPoint1 = localList.get(j);
                    if (anchorPoint1 != null && anchorPoint2.getHash() == anchorPoint1.getHash()) {
                        isAdd = false;
                        if (anchorPoint2.getTimestamp() > anchorPoint1.getUpdateTime()) {//远端数据比本地数据新
                            serverAddList.add(anchorPoint2);
                        }
                        break;
                    }
                }
                if (isAdd) {
                    serverAddList.add(anchorPoint2);
                }
            }
        }
    }

    /**
     * 同步本地车辆数据与服务端车辆数据
     */
    public static void syncCarUser2Server(ArrayList<Information> localList, ArrayList<AnchorPoint> serverList,
                                          ArrayList<Information> addList, ArrayList<Information> editList,
                                          ArrayList<Information> deleteList, ArrayList<Information> skipList,
                                          ArrayList<AnchorPoint> serverAddList) {

        // Unlike the other UserToServer methods, negative hashes are treated specially on both
        // sides, and a hash match ends the scan whether or not the local row is newer.
        for (int i = 0; i < localList.size(); i++) {
            Information anchorPoint1 = localList.get(i);
            if (anchorPoint1 != null) {
                // A local row whose hash field is negative is skipped at once and never compared
                // with the server.
                if (anchorPoint1.hash < 0) {
                    skipList.add(anchorPoint1);
                    continue;
                }
                boolean isAdd = true;
                for (int j = 0; j < serverList.size(); j++) {
                    AnchorPoint anchorPoint2 = serverList.get(j);
                    // The stop at the first hash match does not depend on the timestamp comparison
                    // inside, so each local row is checked against at most one server entry with
                    // its hash.
                    if (anchorPoint2 != null && anchorPoint1.getHash() == anchorPoint2.getHash()) {//判断哈希是否相同
                        isAdd = false;
                        if (anchorPoint1.getUpdateTime() > anchorPoint2.getTimestamp()) {//本地数据比远端数据新
                            if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_ADD) {
                                addList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_EDIT) {
                                editList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DELETE) {
                                deleteList.add(anchorPoint1);
                            } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DEFAULT) {
                                anchorPoint1.setLocalStatus(LOCAL_STATUS_EDIT);
                                editList.add(anchorPoint1);
                            }
                        }
                        // Without this break placement, a not-newer local row would continue
                        // matching duplicate server hashes.
                        break;
                    }
                }
                if (isAdd) {
                    if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_ADD) {
                        addList.add(anchorPoint1);
                    } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_EDIT) {
                        anchorPoint1.setLocalStatus(LOCAL_STATUS_ADD);
                        addList.add(anchorPoint1);
                    } else if (anchorPoint1.getLocalStatus() == LOCAL_STATUS_DELETE) {
                        skipList.add(anchorPoint1);
                    } else {
                        skipList.add(anchorPoint1);
                    }
                }
            }
        }

        // The second pass turns negative server hashes into delete records and collects missing or
        // newer server entries.
        for (int i = 0; i < serverList.size(); i++) {
            AnchorPoint anchorPoint2 = serverList.get(i);
            if (anchorPoint2 != null) {
                // The generated Information carries only the hash and the DELETE status, so
                // deleteList consumers must not expect other fields to be set.
                if (anchorPoint2.hash < 0) {//远端hash为负时,生成一条本地删除记录
                    Information information = new Information();
                    information.hash = anchorPoint2.hash;
                    information.localStatus = LOCAL_STATUS_DELETE;
                    deleteList.add(information);
                    continue;
                }
                boolean isAdd = true;
                for (int j = 0; j < localList.size(); j++) {
                    Information anchorPoint1 = localList.get(j);
                    // The match uses getHash(), while the negative checks read the hash field
                    // directly.
                    if (anchorPoint1 != null && anchorPoint2.getHash() == anchorPoint1.getHash()) {
                        isAdd = false;
                        if (anchorPoint2.getTimestamp() > anchorPoint1.getUpdateTime()) {//远端数据比本地数据新
                            serverAddList.add(anchorPoint2);
                        }
                        break;
                    }
                }
                if (isAdd) {
                    serverAddList.add(anchorPoint2);
                }
            }
        }
    }

    /**
     * 游客状态下将所有用户的合并提示重置为需要显示
     */
    public static void setAllIsNeedShowMergeDialog() {
        // Does nothing once a user is logged in (non-zero id); it runs only in guest state.
        if (UserCommondata.getG_instance().getFdUserId() != 0) {
            return;
        }
        SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("merge", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // Only keys already stored are reset to true. Keys never written also read as true,
        // because getIsNeedShowMergeDialog defaults to true.
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> es : all.entrySet()) {
            edit.putBoolean(es.getKey(), true);
        }
        edit.commit();
    }

    /**
     * Disables the prompt for the current logged-in user only; for a guest (id 0) it returns
     * without writing.
     */
    public static void setUserIsNeedShowMergeDialog() {
        if (UserCommondata.getG_instance().getFdUserId() == 0) {
            return;
        }
        SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("merge", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // The key is "merge_" followed by the user id, for example "merge_42" for user 42, and
        // commit writes it synchronously.
        edit.putBoolean("merge_" + UserCommondata.getG_instance().getFdUserId(), false);
        edit.commit();
    }

    /**
     * Guests always get false. A logged-in user gets true until setUserIsNeedShowMergeDialog has
     * stored false under their key.
     */
    public static boolean getIsNeedShowMergeDialog() {
        if (UserCommondata.getG_instance().getFdUserId() == 0) {
            return false;
        }
        SharedPreferences preferences = GlobalUtil.getContext().getSharedPreferences("merge", Context.MODE_PRIVATE);
        return preferences.getBoolean("merge_" + UserCommondata.getG_instance().getFdUserId(), true);
    }

    /**
     * Starts a new background thread and returns at once, so callers cannot assume the table
     * switch has finished when this returns.
     */
    public static void changeDBTableName() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The five helpers switch their table names in sequence on the background thread,
                // and initTripMessage runs after them.
                CarsUtils.getInstance().setTableName();
                FavoriteUtils.getInstance().setTableName();
                SuggestionUtils.getInstance().setTableName();
                ElectronEyeUtils.getInstance().setTableName();
                CarLogoUtils.getInstance().setTableName();
                MessageUtils.getInstance().initTripMessage();

                // initCarLogo is posted to GlobalUtil's Handler only after every setTableName call
                // has returned, so it runs against the new car-logo table.
                GlobalUtil.getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        CarLogoUtils.getInstance().initCarLogo();
                    }
                });
            }
        }).start();
    }
}
