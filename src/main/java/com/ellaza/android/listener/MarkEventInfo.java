/*
 * Describes an event on a map mark: the event type kept by the base class, the Mark, the touched
 * area code and the drag touch point. The copy constructor lets subclasses start from an existing
 * event, and toString prints the area through areaToString.
 */
package com.ellaza.android.listener;

import android.graphics.Point;

import com.ellaza.android.mapbarmap.util.listener.BaseEventInfo;
import com.ellaza.map.Mark;

/**
 * @========================
 * 
 *           Fuction ：标注相关事件信息
 * 
 * @========================
 */
public class MarkEventInfo extends BaseEventInfo<MarkEventType> {
    public MarkEventInfo(){}
    /**
     * Copies references, not objects, so the Mark and grabbed Point are shared with the source
     * info.
     */
    public MarkEventInfo(MarkEventInfo markEventInfo){
        this.setEvent(markEventInfo.getEvent());
        this.mark = markEventInfo.mark;
        this.area = markEventInfo.area;
        this.grabbedPoint = markEventInfo.grabbedPoint;
    }
	/** 对应的Mark */
	private Mark mark;
	/** 点击区域，取值见{@link #areaToString(int)} */
	private int area;
	/** 拖动相关事件的触屏点 */
	private Point grabbedPoint;
	public Mark getMark() {
		return mark;
	}
	public void setMark(Mark mark) {
		this.mark = mark;
	}
	public int getArea() {
		return area;
	}
	public void setArea(int area) {
		this.area = area;
	}
	public Point getGrabbedPoint() {
		return grabbedPoint;
	}
	public void setGrabbedPoint(Point initGrabbedPoint) {
		this.grabbedPoint = initGrabbedPoint;
	}
	@Override
	public String toString() {
		return "MarkEventInfo{" +
				"mark=" + mark +
				", area=" + areaToString(area) +
				", grabbedPoint=" + grabbedPoint +
				'}';
	}
	/**
	 * Maps area codes 0 to 4 to names, for example 3 gives middleButton; any other value, negative
	 * ones included, gives Undefined.
	 */
	public static String areaToString(int area)
	{ 
		if(area == 2)
			return "leftButton";
		else if(area == 3)
			return "middleButton";
		else if(area == 4)
			return "rightButton";				
		else if(area == 1)
			return "icon";
        else if(area == 0)
            return "none";
		else
			return "Undefined";
	}

}
