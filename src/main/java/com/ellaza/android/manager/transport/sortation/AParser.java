package com.ellaza.android.manager.transport.sortation;

import com.ellaza.android.bean.transport.IRequest;
import com.ellaza.android.bean.transport.IResponse;

/**
 * @Description:处理器基类，此类提供将源类型转化为目的类型
 *
 */
public abstract class AParser<Source, BSource extends IRequest, BTarget extends IResponse, Target> {
	/**
	 * 将源数据转化返回目的数据
	 * 
	 * @param source
	 *            源请求数据
	 * @return 返回目的请求数据
	 */
	public abstract BSource parseToBSource(Source source);
	/**
	 * 将源数据转化返回目的数据
	 * 
	 * @param source
	 *            源返回数据
	 * @return 返回目的返回数据
	 */
	public abstract Target parseToTarget(BTarget source);
	
}
