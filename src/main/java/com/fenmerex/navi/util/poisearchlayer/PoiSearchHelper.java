/*
 * Caches POI search results, en-route results and the home, company and normal favourite points in
 * memory, shared through one lazily created instance. The constructor registers a favourite-change
 * listener with FavoriteProviderUtil. That listener routes each event into the matching add or
 * clear method. Each single-category favourite method then notifies the one OnFavUpdateListener
 * set through setmListener, if there is one. Getters return the live lists rather than copies, so
 * callers see later changes and can change the stored data.
 */
package com.fenmerex.navi.util.poisearchlayer;

import com.ellaza.android.mapbarmap.db.FavoriteEvent;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.mapdal.PoiItem;

import java.util.ArrayList;
import java.util.Vector;

public class PoiSearchHelper {

    /**
     * Set by getInstance on its first call and reused on every later call.
     */
    static PoiSearchHelper g_instance;
    private ArrayList<PoiItem> mPoiItemList = new ArrayList<>();
    private ArrayList<Poi> mPoiList = new ArrayList<>();
    private ArrayList<PoiItem> mListEnroute = new ArrayList<>();
    private ArrayList<Poi> mListEnroutePoi = new ArrayList<>();
    /**
     * mHomeFav and mCompanyFav hold at most one element, because addHomeFav and addCompanyFav
     * clear the list before adding and the getters read only element 0.
     */
    private ArrayList<Poi> mHomeFav = new ArrayList<>();
    private ArrayList<Poi> mCompanyFav = new ArrayList<>();
    private ArrayList<Poi> mNormalFav = new ArrayList<>();
    private OnFavUpdateListener mListener;
    /**
     * For home and company, ADD and UPDATE both replace the single cached point and DELETE empties
     * it. For normal favourites, ADD appends one point, while DELETE and UPDATE reload the whole
     * list through initFav. Categories outside 1 to 3 and other modes are ignored.
     */
    private Listener.GenericListener<FavoriteEvent> favoritedUpdateListeners = new Listener.GenericListener<FavoriteEvent>() {

        @Override
        public void onEvent(FavoriteEvent event) {
            int category = event.getCategoryFlag();
            FavoriteEvent.EventMode mode = event.getEventMode();
            Poi mPoi = event.getNewPoi();
            // category 2: company, 1: home, 3: normal favorites
            if (category == 2) {
                if (FavoriteEvent.EventMode.ADD == mode) {
                    addCompanyFav(mPoi);
                } else if (FavoriteEvent.EventMode.DELETE == mode) {
                    clearCompanyFav();
                } else if (FavoriteEvent.EventMode.UPDATE == mode) {
                    addCompanyFav(mPoi);
                }
            } else if (category == 1) {
                if (FavoriteEvent.EventMode.ADD == mode) {
                    addHomeFav(mPoi);
                } else if (FavoriteEvent.EventMode.DELETE == mode) {
                    clearHomeFav();
                } else if (FavoriteEvent.EventMode.UPDATE == mode) {
                    addHomeFav(mPoi);
                }
            } else if (category == 3) {

                if (FavoriteEvent.EventMode.ADD == mode) {
                    addNormalSingleFav(mPoi);
                } else if (FavoriteEvent.EventMode.DELETE == mode) {
                    initFav();
                } else if (FavoriteEvent.EventMode.UPDATE == mode) {
                    initFav();
                }
            }
        }
    };

    /**
     * Only one listener is held: a later call replaces the earlier one, and passing null stops
     * notifications.
     */
    public void setmListener(OnFavUpdateListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Registration happens for each constructed instance, and the constructor is public. Every
     * extra instance built directly therefore adds another listener that updates its own lists.
     */
    public PoiSearchHelper() {
        FavoriteProviderUtil.addFavoriteListeners(favoritedUpdateListeners);
    }

    public static PoiSearchHelper getInstance() {
        if (null == g_instance) {
            g_instance = new PoiSearchHelper();
        }
        return g_instance;
    }

    /**
     * Appends to the existing contents, so a new result set replaces the old one only if
     * clearPoiItems runs first.
     */
    public void addPoiItems(ArrayList<PoiItem> poiitems) {
        mPoiItemList.addAll(poiitems);
    }

    public void addPois(ArrayList<Poi> pois) {
        mPoiList.addAll(pois);
    }

    public void clearPoiItems() {
        mPoiItemList.clear();
    }

    public void clearPois() {
        mPoiList.clear();
    }

    /**
     * Returns the stored list itself, so a caller's edits change the cached results.
     */
    public ArrayList<PoiItem> getPoiItems() {
        return mPoiItemList;
    }

    public ArrayList<Poi> getPois() {
        return mPoiList;
    }

    public void addEnroute(ArrayList<PoiItem> list) {
        mListEnroute.addAll(list);
    }

    public void clearEnroutePoi() {
        mListEnroutePoi.clear();
    }

    public void addEnroutePoi(ArrayList<Poi> pois) {
        mListEnroutePoi.addAll(pois);
    }

    public void clearEnroute() {
        mListEnroute.clear();
    }

    public ArrayList<PoiItem> getEnroute() {
        return mListEnroute;
    }

    public ArrayList<Poi> getEnroutePoi() {
        return mListEnroutePoi;
    }

    /**
     * Returns the index of the first stored item whose name, address and position (compared
     * against the stored x and y) match curitem, or -1 when the list is empty or nothing matches.
     * For stored items A, B, C and curitem equal to B, the result is 1. curitem and its name must
     * be non-null, or the first comparison throws.
     */
    public int getSelectedPoiIndex(PoiItem curitem) {
        if (mPoiItemList != null && mPoiItemList.size() > 0) {
            for (int i = 0; i < mPoiItemList.size(); i++) {
                if (curitem.name.equals(mPoiItemList.get(i).name) && curitem.address.equals(mPoiItemList.get(i).address) &&
                        curitem.position.equals(mPoiItemList.get(i).position.x, mPoiItemList.get(i).position.y)
                ) {
                    return i;
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    /**
     * Same matching as getSelectedPoiIndex, but searches the en-route item list.
     */
    public int getSelectedPoiEnrouteIndex(PoiItem curitem) {
        if (mListEnroute != null && mListEnroute.size() > 0) {
            for (int i = 0; i < mListEnroute.size(); i++) {
                if (curitem.name.equals(mListEnroute.get(i).name) && curitem.address.equals(mListEnroute.get(i).address) &&
                        curitem.position.equals(mListEnroute.get(i).position.x, mListEnroute.get(i).position.y)
                ) {
                    return i;
                }
            }
        } else {
            return -1;
        }
        return -1;
    }

    /**
     * Empties all three favourite caches without notifying the listener, unlike the
     * single-category clear methods.
     */
    public void clearFavs() {
        mHomeFav.clear();
        mCompanyFav.clear();
        mNormalFav.clear();
    }

    public void addHomeFav(Poi poi) {
        mHomeFav.clear();
        mHomeFav.add(poi);
        if (mListener != null)
            mListener.onHomeUpdate();
    }

    public void clearHomeFav() {
        mHomeFav.clear();
        if (mListener != null)
            mListener.onHomeUpdate();
    }

    public void addCompanyFav(Poi poi) {
        mCompanyFav.clear();
        mCompanyFav.add(poi);
        if (mListener != null)
            mListener.onCompanyUpdate();
    }

    public void clearCompanyFav() {
        mCompanyFav.clear();
        if (mListener != null)
            mListener.onCompanyUpdate();
    }

    /**
     * Replaces the whole normal list with the given points and sends one onNormalUpate.
     */
    public void addNormalFav(ArrayList<Poi> normal) {
        mNormalFav.clear();
        mNormalFav.addAll(normal);
        if (mListener != null)
            mListener.onNormalUpate();
    }

    /**
     * Appends without checking for duplicates, so adding the same point twice keeps two entries.
     */
    public void addNormalSingleFav(Poi poi) {
        mNormalFav.add(poi);
        if (mListener != null)
            mListener.onNormalUpate();
    }

    public void clearNormalFav() {
        mNormalFav.clear();
        if (mListener != null)
            mListener.onNormalUpate();
    }

    /**
     * Returns the cached home point, or null when none is cached.
     */
    public Poi getmHomeFav() {
        if (mHomeFav.size() > 0) {
            return mHomeFav.get(0);
        } else {
            return null;
        }

    }

    public Poi getmCompanyFav() {
        if (mCompanyFav.size() > 0) {
            return mCompanyFav.get(0);
        } else {
            return null;
        }
    }

    public ArrayList<Poi> getmNormalFav() {
        return mNormalFav;
    }

    /**
     * Queries the provider with category 1 and copies the resulting Vector into an ArrayList.
     * Because it goes through addNormalFav, the listener receives onNormalUpate.
     */
    private void initFav() {
        Vector<Poi> mListFavPoi = FavoriteProviderUtil.queryDatasByCategory(GlobalUtil.getContext(), 1);
        addNormalFav(new ArrayList<Poi>(mListFavPoi));

    }

    /**
     * Called by the single-category add and clear methods after they change the matching cache.
     */
    public interface OnFavUpdateListener {
        public void onHomeUpdate();

        public void onCompanyUpdate();

        public void onNormalUpate();
    }
}
