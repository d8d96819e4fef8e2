/*
 * Pairs an existing mark event with the CommonMark it concerns, copying the base event and
 * exposing the mark through a getter.
 */
package com.ellaza.android.listener;

import com.ellaza.android.manager.overlay.CommonMark;

/**
 * @========================
 * 
 *           Fuction ： 事件信息的一个扩展类
 * 
 * @========================
 */
public class CommomMarkEventInfo extends MarkEventInfo {
	/**
	 * 需要将私有的构造函数屏蔽掉
	 */
	private CommomMarkEventInfo() {
	}
	/**
	 * 采用原来的MarkEventInfo + 其他信息
	 */
	public CommomMarkEventInfo(MarkEventInfo markEventInfo, CommonMark mark) {
		// Copies event, mark, area and grabbed point from the given info, so a null argument
		// throws here.
		super(markEventInfo);
		commonMark = mark;
	}

	private CommonMark commonMark;

	public CommonMark getCommonMark() {
		return commonMark;
	}

}
