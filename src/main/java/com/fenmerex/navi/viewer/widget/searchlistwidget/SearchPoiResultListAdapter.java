package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.page.setting.SettingElectronicEyeMyLocationPage;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.FavoriteUtils;
import com.fenmerex.navi.viewer.widget.SubPoiView;
import com.fenmerex.navi.viewer.widget.dialog.CallPhoneDialogHelper;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.MaskWindow;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.util.Tool;
import com.ellaza.android.viewer.search.ImageDownloader;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiResultListAdapter extends BaseQuickAdapter<Poi, BaseViewHolder> {
    private int selectedIndex = 0;
    private ArrayList<Poi> resultData;
    Context mContext;
    private static ImageDownloader loader;
    private boolean isImg = false;
    private int starsImgHeight;
    private boolean isOnline;    //是否为在线搜索
    /**
     * These arrays and phones are shared by all rows and overwritten on every bind, so they always
     * hold the views and numbers of the row bound most recently.
     */
    Button[] btnPoiChild = new Button[4];
    ImageView[] imgLine = new ImageView[3];
    private ListView choosePhoneView;
    private SubPoiView.OnSubPoiClickListener onSubPoiClickListener;
    private int pageType = 0;//界面判断
    private int favoriteType = 0;//收藏界面判断
    private String[] phones = new String[0];
    private BaseViewer baseViewer;
    private Poi home;//家
    private Poi company;//公司
    private List<Poi> favorites;//地图定点

    public SearchPoiResultListAdapter(ArrayList<Poi> resultData, boolean isImg, int pageType, int favoriteType,BaseViewer baseViewer) {
        super(R.layout.fdnavi_fditem_search_result_list, resultData);
        this.resultData = resultData;
        this.mContext = GlobalUtil.getContext();
        // The loader is static and is reassigned by every new adapter.
        loader = ImageDownloader.getInstance();
        this.isImg = isImg;
        this.pageType = pageType;
        this.favoriteType = favoriteType;
        this.baseViewer = baseViewer;
    }

    public void setOnSubPoiClickListener(SubPoiView.OnSubPoiClickListener onSubPoiClickListener) {
        this.onSubPoiClickListener = onSubPoiClickListener;
    }

    private String poiPicUrl;
    CallPhoneDialogHelper dialog;

    private MaskWindow maskWindow;
    private boolean isNearby;

    /**
     * Binds one POI row. Every visibility is set again on each bind because row views are recycled
     * and keep the previous item's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, Poi item) {
        if (isImg) {
            helper.setGone(R.id.img_icon, true);
            helper.setGone(R.id.group_food_detail, true);
        } else {
            helper.setGone(R.id.img_icon, false);
            helper.setGone(R.id.group_food_detail, false);
        }
        // The address is always shown and the type is hidden. The type is shown again further down
        // when a type code exists.
        helper.setGone(R.id.item_addr, true);
        helper.setGone(R.id.item_type, false);

        btnPoiChild[0] = (Button) helper.getView(R.id.btn_poi_child1);
        btnPoiChild[1] = (Button) helper.getView(R.id.btn_poi_child2);
        btnPoiChild[2] = (Button) helper.getView(R.id.btn_poi_child3);
        btnPoiChild[3] = (Button) helper.getView(R.id.btn_poi_child4);

        imgLine[0] = (ImageView) helper.getView(R.id.img_line1);
        imgLine[1] = (ImageView) helper.getView(R.id.img_line2);
        imgLine[2] = (ImageView) helper.getView(R.id.img_line3);

        // These buttons go through the adapter's child-click listener. btn_favorite and
        // btn_add_ele_eye get their own listeners instead.
        helper.addOnClickListener(R.id.btn_poi_child1);
        helper.addOnClickListener(R.id.btn_poi_child2);
        helper.addOnClickListener(R.id.btn_poi_child3);
        helper.addOnClickListener(R.id.btn_poi_child4);
        helper.addOnClickListener(R.id.btn_phone);
        helper.addOnClickListener(R.id.btn_go_there);
        helper.addOnClickListener(R.id.btn_ok);
        helper.addOnClickListener(R.id.btn_determine);

        StringBuilder builder = new StringBuilder();
        if (item != null) {
            // Numbering is 1-based: position 0 shows "1.Name".
            builder = builder.append(helper.getAdapterPosition() + 1).append(".").append(item.getName());
            helper.setText(R.id.item_name, builder);
            // An empty address falls back to the POI name.
            if (item.getAddress().equals("")) {
                helper.setText(R.id.item_addr, item.getName());
            } else {
                helper.setText(R.id.item_addr, item.getAddress());
            }
            // By default, distance is measured from the last known location to the POI.
            String distance = GISUtils.formatDistance(
                    GISUtils.calculateDistance(LocationController.InstanceHolder.locationController.getLastPos(), item.getPoint()),
                    GISUtils.DistanceUnit.CN,
                    false
            );
            if (isNearby) {
                String poiDistance = item.getDistance();
                // For nearby results, the distance from the POI data replaces the computed one.
                // This happens only when it parses as an integer and is not "", "0" or "-1".
                if (poiDistance != null && !poiDistance.equals("") && !poiDistance.equals("0") && !poiDistance.equals("-1") && Tool.str2Int(poiDistance) != null) {
                    distance = GISUtils.formatDistance(Tool.str2Int(poiDistance).intValue(), GISUtils.DistanceUnit.CN, false);
                }
            }
            helper.setText(R.id.item_distance, distance);
            if (!StringUtil.isEmpty(item.getTypeCode())) {
                helper.setGone(R.id.item_type, true);
                helper.setText(R.id.item_type, item.getTypeCode());
            } else {
                helper.setGone(R.id.item_type, false);
            }
            // The divider is hidden only when both the type and the address are gone.
            if (helper.getView(R.id.item_type).getVisibility() == View.GONE
                    && helper.getView(R.id.item_addr).getVisibility() == View.GONE) {
                helper.setGone(R.id.img_line, false);
            } else {
                helper.setGone(R.id.img_line, true);
            }
            //无号码格式化，按钮隐藏
            String phone = item.getPhone();
            // When the main phone is empty, the sale phone is used instead. The call button is
            // shown only if either one is present.
            if (StringUtil.isEmpty(phone)) {
                phone = item.getSalePhone();
            }
            if (!StringUtil.isNull(phone)) {
                helper.getView(R.id.btn_phone).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.btn_phone).setVisibility(View.GONE);
            }
            //号码格式化
            if (!StringUtil.isNull(phone)) {
                // A comma takes precedence over "|". For example, "111,222" and "111|222" each
                // give two numbers, and a single number gives a one-element array.
                if (phone.contains(",")) {
                    phones = phone.split(",");
                } else if (phone.contains("|")) {
                    phones = phone.split("\\|");
                } else {
                    phones = new String[]{phone};
                }
            } else {
                phones = new String[0];
            }
            if (isImg) {
                String price = item.getPriceText();
                // A per-person price of zero is treated as no price and the price view is hidden.
                if (price != null && !StringUtil.isEmpty(price) && !price.equals("人均 \u00a50")) {
                    helper.setGone(R.id.txt_price, true);
                    helper.setText(R.id.txt_price, price);

                } else {
                    helper.setGone(R.id.txt_price, false);
                }
                String star = item.getRank();
                try {
                    // The star drawable is decoded only to read its height and is recycled right
                    // after. If decoding fails, starsImgHeight keeps its last value, which is 0
                    // before the first success.
                    Bitmap fmm = BitmapFactory.decodeResource(GlobalUtil.getContext().getResources(), R.drawable.fdnavi_ic_search_collect1);
                    starsImgHeight = fmm.getHeight();
                    fmm.recycle();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                RatingBar bar = (RatingBar) helper.getView(R.id.ratingBar);
                // Rows are recycled, so the rating is reset before the new value is applied.
                bar.setRating(0);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bar.getLayoutParams(); //取评分控件当前的布局参数
                linearParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                linearParams.height = starsImgHeight;// 控件的高设成星星图片的高
                bar.setLayoutParams(linearParams); //使设置好的布局参数应用到评分控件
                if (star != null && !StringUtil.isEmpty(star)) {
                    helper.setGone(R.id.ratingBar, true);
                    int rank = 0;
                    try {
                        // The rank is parsed as a double, truncated, then divided by 10. For
                        // example, "45" or "45.9" gives 45 and 4.5 stars. Text that does not parse
                        // leaves rank at 0, so the bar stays empty but visible.
                        rank = (int) Double.parseDouble(star.trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (rank > 0) {
                        bar.setRating((float) rank / 10);
                    }
                } else {
                    helper.setGone(R.id.ratingBar, false);
                }
            }

            List<PoiItem> relatedPois = item.getSubPoiItemList();
            if (relatedPois != null && relatedPois.size() > 0) {
                helper.setGone(R.id.subPoiView, true);
                SubPoiView subPoiView = (SubPoiView) helper.getView(R.id.subPoiView);
                subPoiView.setData(relatedPois);
                subPoiView.setOnSubPoiClickListener(onSubPoiClickListener);
            } else {
                helper.setGone(R.id.subPoiView, false);
            }
            //判断界面，改变btn属性
            switch (pageType) {
                case 0:
                case 1:
                    helper.setGone(R.id.btn_go_there, true);
                    helper.setGone(R.id.btn_favorite, false);
                    helper.setGone(R.id.btn_ok, false);
                    break;
                case 2:
                    helper.setGone(R.id.btn_go_there, false);
                    helper.setGone(R.id.btn_favorite, false);
                    helper.setGone(R.id.btn_ok, true);
                    break;
                case 3:
                    helper.setGone(R.id.btn_go_there, false);
                    helper.setGone(R.id.btn_favorite, true);
                    helper.setGone(R.id.btn_ok, false);
                    //是否收藏过图标
                    int favoriteType = isFavorite(item);
                    if (favoriteType == 0) {
                        if (this.favoriteType == 0) {
                            helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                            helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                            helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_n_portrait));
                        } else if (this.favoriteType == 1) {
                            helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                            helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                            helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_n));
                        } else if (this.favoriteType == 2) {
                            helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                            helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                            helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_n));
                        } else {
                            helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                            helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                            helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_n_portrait));
                        }
                    } else if (favoriteType == 1) {
                        helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                        helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                        helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_p));
                    } else if (favoriteType == 2) {
                        helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                        helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                        helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_p));
                    } else if (favoriteType == 3) {
                        helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                        helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                        helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_s_portrait));
                    } else {
                        helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                        helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                        helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_n_portrait));
                    }
                    // The listener is replaced on every bind, so a recycled row never keeps the
                    // previous item's handler. It captures the item and the saved state computed
                    // at bind time.
                    helper.getView(R.id.btn_favorite).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Rapid repeat clicks are ignored, so one tap cannot toggle the
                            // favorite twice.
                            if (FDUtils.isFastClick()) {
                                return;
                            }
                            if (favoriteType == 0) {
                                if (SearchPoiResultListAdapter.this.favoriteType == 0) {
                                    FavoriteUtils.getInstance().addOrDelFavorite(item);
                                    helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                                    helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_color_ffb300));
                                    helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_1_s_portrait));
                                } else if (SearchPoiResultListAdapter.this.favoriteType == 1) {
                                    //先删除已存在的点
                                    Poi h = FavoriteUtils.getInstance().getHome();
                                    if (h != null) {
                                        FavoriteUtils.getInstance().deleteHome(h);
                                    }
                                    // The callbacks are empty. The row switches to the saved look
                                    // right away, whatever the user picks in any dialog.
                                    FavoriteUtils.getInstance().addHomeCheck(item, new FavoriteUtils.FavoriteListener() {
                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onCancelClick() {

                                        }

                                        @Override
                                        public void onConfirmClick() {

                                        }
                                    });
                                    helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                                    helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_have_fav_color));
                                    helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_p));
                                } else if (SearchPoiResultListAdapter.this.favoriteType == 2) {
                                    //先删除已存在的点
                                    Poi c = FavoriteUtils.getInstance().getCompany();
                                    if (c != null) {
                                        FavoriteUtils.getInstance().deleteCompany(c);
                                    }
                                    FavoriteUtils.getInstance().addCompanyCheck(item, new FavoriteUtils.FavoriteListener() {
                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onCancelClick() {

                                        }

                                        @Override
                                        public void onConfirmClick() {

                                        }
                                    });
                                    helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_does);
                                    helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_have_fav_color));
                                    helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_p));
                                }
                            } else if (favoriteType == 1) {
                                FavoriteUtils.getInstance().addOrDelFavorite(item);
                                helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                                helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                                helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_home1_n));
                            } else if (favoriteType == 2) {
                                FavoriteUtils.getInstance().addOrDelFavorite(item);
                                helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                                helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                                helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_company1_n));
                            } else if (favoriteType == 3) {
                                FavoriteUtils.getInstance().addOrDelFavorite(item);
                                helper.setText(R.id.tv_favorite, R.string.fdnavi_fd_favorite_do);
                                helper.setTextColor(R.id.tv_favorite, mContext.getResources().getColor(R.color.fdnavi_map_fav_color));
                                helper.setImageDrawable(R.id.img_favorite, mContext.getResources().getDrawable(R.drawable.fdnavi_ic_search_collect_n_portrait));
                            }
                            // The cache is refreshed before notifyDataSetChanged, so the rebind
                            // recomputes every row's saved state from the new home, company and
                            // favorites.
                            updateFavorite();
                            notifyDataSetChanged();
                        }
                    });
                    break;
                case 4:
                    helper.setGone(R.id.btn_go_there, false);
                    // Here the phone button is made invisible rather than gone, so it keeps its
                    // space in the layout.
                    helper.setVisible(R.id.btn_phone, false);
                    helper.setGone(R.id.btn_add_ele_eye, true);
                    helper.setGone(R.id.btn_ok, false);
                    helper.getView(R.id.btn_add_ele_eye).setOnClickListener(new View.OnClickListener() {//添加电子眼

                        @Override
                        public void onClick(View v) {
                            SettingElectronicEyeMyLocationPage settingPage = new SettingElectronicEyeMyLocationPage();
                            if (item != null) {
                                settingPage.getPageData().setPoi(item);
                                settingPage.getPageData().setType(1);
                                // The settings page opens for a result with request code 1, with
                                // the POI and type 1 set.
                                PageManager.goForResult(settingPage, 1);
                            }
                        }
                    });

                    break;
                case 5://隐藏按钮
                    helper.setGone(R.id.btn_go_there, false);
                    helper.setGone(R.id.btn_phone, false);
                    helper.setGone(R.id.btn_add_ele_eye, false);
                    helper.setGone(R.id.btn_ok, false);

                    break;
            }
            helper.getAdapterPosition();
            ArrayList<String> imgUrl = item.getPhotoList();
            if (imgUrl != null && imgUrl.size() > 0) {
                poiPicUrl = imgUrl.get(0);
                //加载图片元素类型
                final ImageView img = (ImageView) helper.getView(R.id.img_icon);
                // The tag records which URL this view wants. The download callback reads the image
                // back by the view's current tag, so a row recycled for another item gets that
                // item's cached image or the placeholder, not this download.
                img.setTag(poiPicUrl);
                // The placeholder shows until the download callback replaces it.
                helper.setImageDrawable(R.id.img_icon, mContext.getResources().getDrawable(R.drawable.fdnavi_pic_search_food));
                ImageDownloader.getInstance().imageDownload(poiPicUrl, new ImageDownloader.OnImageDownload() {

                    @Override
                    public void onDownloadSucc(Bitmap downloaded, String url) {
                        ImageDownloader.getInstance().addBitmapToMemoryCache(url, downloaded);
                        img.setImageDrawable(getBitmap(img));
                    }
                });
            } else {
                helper.setImageDrawable(R.id.img_icon, mContext.getResources().getDrawable(R.drawable.fdnavi_pic_search_food));
            }
        }
    }

    //添加分割线,需要update listview
    private void updateDividerLine(int count) {
        for (int i = 0; i < imgLine.length; i++) {
            if (i < count - 1) {
                imgLine[i].setVisibility(View.VISIBLE);
            } else {
                imgLine[i].setVisibility(View.GONE);
            }
        }

    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * @return selectedIndex
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }


    /**
     * @return this.pageType
     */
    public int getPageType() {
        return this.pageType;
    }

    /**
     * @param pageType this.pageType
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /***
     * 从内存缓存取图片，没有则用默认图
     *
     * @param imgView
     * @return
     */
    private Drawable getBitmap(ImageView imgView) {
        Drawable drawable = null;
        // A null tag becomes the key "null".
        Bitmap iconBitmap = ImageDownloader.getInstance().getBitmapFromMemCache(imgView.getTag() + "");

        // If the image is not in the memory cache, the food placeholder is returned.
        if (iconBitmap == null) {
            drawable = mContext.getResources().getDrawable(R.drawable.fdnavi_pic_search_food);
            iconBitmap = ((BitmapDrawable) drawable).getBitmap();


        } else {
            drawable = new BitmapDrawable(mContext.getResources(), iconBitmap);
        }
        return drawable;
    }

    public void setIsNearby(boolean isNearby) {
        this.isNearby = isNearby;
    }

    /**
     * 更新home,company,favorite
     */
    public void updateFavorite() {
        // Call this before binding or after any favorite change. isFavorite reads only these
        // cached values.
        home = FavoriteUtils.getInstance().getHome();
        company = FavoriteUtils.getInstance().getCompany();
        favorites = FavoriteUtils.getInstance().getFavorite();
    }
    /**
     * 判断要收藏的点是否已经存在，经纬度判定
     *
     * @param poi 需要判断的点
     */
    public int isFavorite(Poi poi) {
        //地点无效
        if (poi == null || !Poi.isAvailable(poi)) {
            return 0;
        }
        //是否为家
        if (home != null) {
            // The checks run home first, then company, then favorites, so a point saved both as
            // home and as a favorite reports 1.
            if (poi.isLatLonEquals(home)) {
                return 1;
            }
        }
        //是否为公司
        if (company != null) {
            if (poi.isLatLonEquals(company)) {
                return 2;
            }
        }
        //所有地图定点
        if (favorites == null) {
            return 0;
        }
        for (int i = 0; i < favorites.size(); i++) {
            // A favorite matches only when coordinates, name and address are all equal. Home and
            // company match on coordinates alone.
            if (favorites.get(i) != null && poi.isLatLonEquals(favorites.get(i)) && poi.getName().equals(favorites.get(i).getName()) && poi.getAddress().equals(favorites.get(i).getAddress())) {
                return 3;
            }
        }
        return 0;
    }
}
