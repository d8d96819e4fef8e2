/*
 * Orders entries by the date strings formatted from their update stamps, in reverse string order,
 * with the marker "@" sorted first and "#" sorted last.
 */
package com.fenmerex.navi.viewer.widget.schedulemanagementwidget;

import com.fenmerex.navi.model.MultiStTripDest;
import com.fenmerex.navi.utils.DateFormatUtils;

import java.util.Comparator;

public class DateComparator implements Comparator<MultiStTripDest> {

    @Override
    public int compare(MultiStTripDest o1, MultiStTripDest o2) {
        String d1 = DateFormatUtils.stampToDate(o1.getSttripDest().getUpdatetime());
        String d2 = DateFormatUtils.stampToDate(o2.getSttripDest().getUpdatetime());
        if (d1.equals(d2)) {
            return 0;
        }
        // The marker checks run before the string comparison, so "@" comes before any other value
        // and "#" after any other value.
        if (d1.equals("@") || d2.equals("#")) {
            return -1;
        } else if (d1.equals("#") || d2.equals("@")) {
            return 1;
        } else {
            return d2.compareTo(d1);
        }
    }
}
