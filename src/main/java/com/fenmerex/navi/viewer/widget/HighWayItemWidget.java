/*
 * Shows one highway guidance item: a name, a distance split into number and unit, a background and
 * icon that depend on the type, and for service areas a row of up to three facility icons. Each
 * update call stores the info, fills the texts, then passes the info to an updateHighWayType
 * variant. Both variants share currentType and skip restyling when the type is unchanged, except
 * for service areas. Facilities come from bit flags in getServiceAreaEstablishment, and
 * getServiceGasStationType chooses the gas station image.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.manager.bean.HighwayGuideInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

/**
 * 高速引导的item
 */
public class HighWayItemWidget extends RelativeLayout {
    private LinearLayout guide_service;
    private ImageView image_guide_service;
    private TextView txt_guide_service_distance, txt_guide_service_description, txt_guide_service_name;
    private LinearLayout rel_high_way_type;
    private ImageView image_restaurant, image_shop, image_hotel, image_toilet, image_gasstation, image_chargingstation, image_autorepair, image_atm;
    private Context mContext;
    /**
     * Facility icons indexed by flag bit: bit i of getServiceAreaEstablishment shows or hides
     * group[i].
     */
    private ImageView[] group = new ImageView[8];
    /**
     * The same eight icons in priority order for the three-icon limit; newGroup[0] is the gas
     * station icon, whose image updateGasStationType replaces.
     */
    private ImageView[] newGroup = new ImageView[8];
    private HighwayGuideInfo highwayGuideInfo = null;
    /**
     * Starts as invalid so the first update always applies the type styling. Later updates with an
     * unchanged type skip restyling, except service areas, whose facility icons differ by area.
     */
    private HighwayGuideInfo.HighWayGuideType currentType = HighwayGuideInfo.HighWayGuideType.invalid;

    public HighWayItemWidget(@NonNull Context context) {
        super(context);
        init(context);
    }


    public HighWayItemWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighWayItemWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdmap_widget_guide_hight_way_item, this, true);
        guide_service = (LinearLayout) findViewById(R.id.guide_service);

        image_guide_service = (ImageView) findViewById(R.id.image_guide_service);
        txt_guide_service_distance = (TextView) findViewById(R.id.txt_guide_service_distance);
        txt_guide_service_description = (TextView) findViewById(R.id.txt_guide_service_description);
        txt_guide_service_name = (TextView) findViewById(R.id.txt_guide_service_name);


        rel_high_way_type = (LinearLayout) findViewById(R.id.rel_high_way_type);
        image_restaurant = (ImageView) findViewById(R.id.image_restaurant);
        image_shop = (ImageView) findViewById(R.id.image_shop);
        image_hotel = (ImageView) findViewById(R.id.image_hotel);
        image_toilet = (ImageView) findViewById(R.id.image_toilet);
        image_gasstation = (ImageView) findViewById(R.id.image_gasstation);
        image_chargingstation = (ImageView) findViewById(R.id.image_chargingstation);
        image_autorepair = (ImageView) findViewById(R.id.image_autorepair);
        image_atm = (ImageView) findViewById(R.id.image_atm);
        // group and newGroup hold the same eight views, so hiding an icon through either array
        // hides it in both.
        group[0] = image_restaurant;
        group[1] = image_shop;
        group[2] = image_hotel;
        group[3] = image_toilet;
        group[4] = image_gasstation;
        group[5] = image_chargingstation;
        group[6] = image_autorepair;
        group[7] = image_atm;
        newGroup[0] = image_gasstation;
        newGroup[1] = image_restaurant;
        newGroup[2] = image_toilet;
        newGroup[3] = image_shop;
        newGroup[4] = image_autorepair;
        newGroup[5] = image_atm;
        newGroup[6] = image_hotel;
        newGroup[7] = image_chargingstation;
    }

    /**
     * @param highwayGuideInfo 刷新数据
     */
    public void updateInfo(HighwayGuideInfo highwayGuideInfo) {
        // Name and distance are refreshed on every call. Background, icon and facility row change
        // only when the type differs from currentType, or for each service area.
        this.highwayGuideInfo = highwayGuideInfo;
        setHighwayGuideInfo();
        // highwayGuideInfo must be non-null here, as updateHighWayType reads its type.
        updateHighWayType(this.highwayGuideInfo);
    }

    /**
     * @param highwayGuideInfo 刷新数据
     */
    public void updateInfo(HighwayGuideInfo highwayGuideInfo, int i) {
        // The extra i selects one of three styles in the two-argument updateHighWayType; the
        // facility row and name visibility also depend on it.
        this.highwayGuideInfo = highwayGuideInfo;
        setHighwayGuideInfo();
        updateHighWayType(this.highwayGuideInfo, i);
    }

    /**
     * @param highwayGuideInfo 刷新数据
     */
    public void updateExitInfo(HighwayGuideInfo highwayGuideInfo) {
        // Same flow as updateInfo, but the name is shown exactly as given, without removing the
        // service area or toll station words.
        this.highwayGuideInfo = highwayGuideInfo;
        setHighwayExitInfo();
        updateHighWayType(this.highwayGuideInfo);
    }

    private void setHighwayGuideInfo() {
        if (highwayGuideInfo == null) {
            return;
        }

            String name = highwayGuideInfo.getInfo();
            // setText is skipped when the shown text already equals the name. A name that is
            // exactly 服务区 or 收费站 is kept; any other name has those words removed, so "XX服务区" shows
            // as "XX".
            if (!txt_guide_service_name.getText().equals(name)) {
                if (name.equals("服务区") || name.equals("收费站")) {
                    txt_guide_service_name.setText(name);
                } else {
                    name = name.replace("服务区", "").replace("收费站", "");
                    txt_guide_service_name.setText(name);
                }
            }
            // Both texts come from one distance string: for "1.2km", getNumber gives "1.2" and
            // formDistanceUnit gives "km".
            String num = getNumber(highwayGuideInfo.getDistanceStr());
            txt_guide_service_distance.setText(num);

            String distanceUnit = formDistanceUnit(highwayGuideInfo.getDistanceStr());
            txt_guide_service_description.setText(distanceUnit);


    }

    private void setHighwayExitInfo() {
        if (highwayGuideInfo == null) {
            return;
        }
            String name = highwayGuideInfo.getInfo();
            txt_guide_service_name.setText(name);
            String num = getNumber(highwayGuideInfo.getDistanceStr());
            txt_guide_service_distance.setText(num);
            String distanceUnit = formDistanceUnit(highwayGuideInfo.getDistanceStr());
            txt_guide_service_description.setText(distanceUnit);
    }

    /**
     * 更新数据类型
     *
     * @param highwayGuideInfo
     */
    private void updateHighWayType(HighwayGuideInfo highwayGuideInfo) {
        // A type other than SA, TG, IC or JC still becomes currentType but leaves the previous
        // background and icon in place.
        if (currentType == highwayGuideInfo.getType() && currentType != HighwayGuideInfo.HighWayGuideType.SA) {
            return;
        } else {
            currentType = highwayGuideInfo.getType();
            Log.e("min", "type:" + currentType);
            if (currentType == HighwayGuideInfo.HighWayGuideType.SA) {
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_map_high_speed_road1);
                image_guide_service.setImageResource(R.drawable.fdnavi_ic_map_high_speed_road2);
                // The row is shown first; updateHighWayServiceType hides it again when there are
                // no facilities.
                rel_high_way_type.setVisibility(VISIBLE);
                updateHighWayServiceType(highwayGuideInfo);
            } else if (currentType == HighwayGuideInfo.HighWayGuideType.TG) {
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_map_high_speed_road2);
                image_guide_service.setImageResource(R.drawable.fdnavi_ic_map_high_speed_road1);
                rel_high_way_type.setVisibility(GONE);
            } else if (currentType == HighwayGuideInfo.HighWayGuideType.IC || currentType == HighwayGuideInfo.HighWayGuideType.JC) {
                guide_service.setBackgroundResource(R.drawable.bg_map_high_speed_road5);
                image_guide_service.setImageResource(R.drawable.ic_map_high_speed_exit);
                rel_high_way_type.setVisibility(GONE);
            }

        }
    }

    /**
     * Matches the length of gasDrawable.
     */
    public static int GAS_TYPE_SIZE = 6;
    /**
     * Index j holds the icon for bit j of getServiceGasStationType; the lowest set bit wins.
     */
    private int[] gasDrawable = new int[]{R.drawable.fdnavi_sae_16_1, R.drawable.fdnavi_sae_16_2, R.drawable.fdnavi_sae_16_4,
            R.drawable.fdnavi_sae_16_8, R.drawable.fdnavi_sae_16_16, R.drawable.fdnavi_sae_16_32};

    /**
     * 更新数据类型
     *
     * @param highwayGuideInfo
     */
    private void updateHighWayType(HighwayGuideInfo highwayGuideInfo, int i) {
        // Uses the same skip rule and currentType as the one-argument variant; IC and JC types are
        // not styled here and only update currentType.
        if (currentType == highwayGuideInfo.getType() && currentType != HighwayGuideInfo.HighWayGuideType.SA) {
            return;
        } else {
            currentType = highwayGuideInfo.getType();
            if (currentType == HighwayGuideInfo.HighWayGuideType.SA) {
                // An i of 0, 1 or 2 picks the fdnavi_sp_22, _17 or _16 distance size and the dark,
                // medium or shallow green background; any other i keeps size and background but
                // still sets the service icon.
                if (i == 0) {
                    // Sizes are read in pixels from dimension resources, hence COMPLEX_UNIT_PX.
                    txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_22));
                    guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_dark);
                    updateHighWayServiceType(highwayGuideInfo);
                } else if (i == 1) {
                    txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                    guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_medium);
                    // With no facility flags, the name shows in place of the icon row; otherwise
                    // the name is hidden and the icons fill the row. Within this class the name is
                    // made visible again only on this branch.
                    if (highwayGuideInfo.getServiceAreaEstablishment() == 0) {
                        rel_high_way_type.setVisibility(GONE);
                        txt_guide_service_name.setVisibility(VISIBLE);
                    } else {
                        txt_guide_service_name.setVisibility(GONE);
                        updateHighWayServiceType(highwayGuideInfo);
                    }
                } else if (i == 2) {
                    txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                    guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_shallow);
                    // The smallest style shows only the icon and the distance, with both name and
                    // facility row hidden.
                    txt_guide_service_name.setVisibility(GONE);
                    rel_high_way_type.setVisibility(GONE);
                }
                image_guide_service.setImageResource(R.drawable.fdnavi_ic_service);
            } else if (currentType == HighwayGuideInfo.HighWayGuideType.TG) {
                // Only the text size, and for i == 2 the name visibility, depend on i; the
                // background, icon and hidden facility row are the same for every i.
                if (i == 0) {
                    txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                } else if (i == 1) {
                    txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                } else if (i == 2) {
                    txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                    txt_guide_service_name.setVisibility(GONE);
                }
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_bule);
                image_guide_service.setImageResource(R.drawable.fdnavi_ic_p);
                rel_high_way_type.setVisibility(GONE);
            } else if (currentType == HighwayGuideInfo.HighWayGuideType.PA) {
                if (i == 0) {
                    txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                } else if (i == 1) {
                    txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_17));
                } else if (i == 2) {
                    txt_guide_service_distance.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.getPxByDimens(R.dimen.fdnavi_sp_16));
                    txt_guide_service_name.setVisibility(GONE);
                }
                guide_service.setBackgroundResource(R.drawable.fdnavi_bg_highway_green_medium);
                image_guide_service.setImageResource(R.drawable.fdnavi_ic_pa);
                rel_high_way_type.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新服务区设施类型
     *
     * @param highwayGuideInfo
     */
    private void updateHighWayServiceType(HighwayGuideInfo highwayGuideInfo) {
        // A value of 0 means no facilities and hides the whole row.
        int serviceAreaEstablishment = highwayGuideInfo.getServiceAreaEstablishment();
        if (serviceAreaEstablishment == 0) {
            rel_high_way_type.setVisibility(GONE);
        } else {
            rel_high_way_type.setVisibility(VISIBLE);
            for (int i = 0; i < group.length; i++) {
                // Shifting right by i and testing the low bit reads flag bit i. For example, 27
                // (binary 11011) shows restaurant, shop, toilet and gas station.
                int position = serviceAreaEstablishment >> i;
                boolean mantissa = position % 2 == 1;
                if (mantissa) {
                    group[i].setVisibility(VISIBLE);
                } else {
                    group[i].setVisibility(GONE);
                }
            }
            // 最多显示三个设施图标
            int max = 0;
            // Counts visible icons in newGroup order and hides each one after the third;
            // continuing the example, gas station, restaurant and toilet stay and shop is hidden.
            for (int i = 0; i < newGroup.length; i++) {
                if (newGroup[i].getVisibility() == VISIBLE) {
                    max++;
                }
                if (max > 3) {
                    newGroup[i].setVisibility(GONE);
                }
                // Runs once, for the gas station slot, whether or not that icon is visible.
                if (i == 0) {
                    updateGasStationType(highwayGuideInfo, 0);
                }
            }
        }
    }

    private void updateGasStationType(HighwayGuideInfo highwayGuideInfo, int i) {
        int serviceGasStationType = highwayGuideInfo.getServiceGasStationType();
        // A value of 0 leaves the current gas icon unchanged.
        if (serviceGasStationType == 0) {
            return;
        } else {
            // The lowest set bit among the six is taken: for 4 it sets gasDrawable[2]. Each unset
            // bit before it sets the fdnavi_sae_16_32 icon, so that icon remains when none of the
            // six bits is set, as with 64.
            for (int j = 0; j < gasDrawable.length; j++) {
                if ((serviceGasStationType >> j) % 2 == 1) {
                    newGroup[i].setImageResource(gasDrawable[j]);
                    break;
                } else {
                    newGroup[i].setImageResource(R.drawable.fdnavi_sae_16_32);
                }
            }
        }
    }


    /**
     * @return 去除数字后的字符串
     */
    private String formDistanceUnit(String distanceStr) {
        // Removes every occurrence of the characters found by getNumber from the untrimmed string.
        String num = getNumber(distanceStr);
        distanceStr = distanceStr.replace(num, "");
        return distanceStr;
    }

    /**
     * @return 获取数字的字符串
     */
    private String getNumber(String distanceStr) {
        // Collects the characters '0' to '9' (codes 48 to 57) and '.' (46) from anywhere in the
        // string, in order; a string without them gives an empty result.
        String distanceSrc = distanceStr.trim();
        String distanceDest = "";
        if (distanceSrc != null && !"".equals(distanceSrc)) {
            for (int i = 0; i < distanceSrc.length(); i++) {
                if (distanceSrc.charAt(i) >= 48 && distanceSrc.charAt(i) <= 57 || distanceSrc.charAt(i) == 46) {
                    distanceDest += distanceSrc.charAt(i);
                }
            }
        }
        return distanceDest;
    }

}
