/*
 * Converts between local report beans and the service's AccidentBean. The outgoing conversion
 * dispatches on the bean's type code, casts to the matching subclass and copies address,
 * coordinates and picture path. It labels the report with a localized string resource. The
 * incoming conversion compares the received label against those same strings and only creates an
 * empty bean of the matching class. getPic extracts a picture path by the same type dispatch so
 * UploadRequest can attach the file.
 */
package com.fenmerex.navi.util.uploadhelper.uploadrequest;

import com.fenmerex.navi.model.ReportAccidentModel;
import com.fenmerex.navi.util.uploadhelper.bean.BaseBean;
import com.fenmerex.navi.util.uploadhelper.bean.CheckPointBean;
import com.fenmerex.navi.util.uploadhelper.bean.ErrorBean;
import com.fenmerex.navi.util.uploadhelper.bean.PeccancyBean;
import com.fenmerex.navi.util.uploadhelper.bean.RestrictAreaBean;
import com.fenmerex.navi.util.uploadhelper.bean.RestrictInfoBean;
import com.fenmerex.navi.util.uploadhelper.bean.ServiceBean;
import com.fenmerex.navi.util.uploadhelper.bean.TollBean;
import com.fenmerex.navi.util.uploadhelper.bean.UploadType;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

public class UploadUtils {

	// Bean types: 0 restrict info, 1 restrict area, 2 check point, 3 service, 4 toll, 5 peccancy, 6 error
	public static ReportAccidentModel.AccidentBean changeBean2Http(BaseBean bean) {
		// An unknown type code still returns this bean with no fields set, not null.
		ReportAccidentModel.AccidentBean accidentBean = new ReportAccidentModel.AccidentBean();
		if (bean == null) {
			return null;
		}
		// Each branch casts on the type code alone, so a bean whose code does not match its class
		// throws ClassCastException.
		if (bean.getType() == UploadType.TYPE_RESTRICTINFO) {
			RestrictInfoBean infoBean = (RestrictInfoBean) bean;
			accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_limit_info));
			accidentBean.setPosition(infoBean.getAddress());
			accidentBean.setLat(infoBean.getLat());
			accidentBean.setLon(infoBean.getLon());
			accidentBean.setPicture(infoBean.getPic());
			// Width, height and weight limits are joined with commas, e.g. 2, 3 and 10 give
			// "2,3,10"; the free-text detail goes in a separate field.
			accidentBean.setDetail(infoBean.getLimitWidth() + "," + infoBean.getLimitHeight()
					+ "," + infoBean.getLimitHeavy());
			accidentBean.setMoredetailText(infoBean.getDetail());
		} else if (bean.getType() == UploadType.TYPE_RESTRICTAREA) {
			RestrictAreaBean areaBean = (RestrictAreaBean) bean;
			accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_limit_area));
			accidentBean.setPosition(areaBean.getAddress());
			accidentBean.setLat(areaBean.getLat());
			accidentBean.setLon(areaBean.getLon());
			accidentBean.setPicture(areaBean.getPic());
		} else if (bean.getType() == UploadType.TYPE_PECCANCY) {
			PeccancyBean areaBean = (PeccancyBean) bean;
			accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_violation_point));
			accidentBean.setPosition(areaBean.getAddress());
			accidentBean.setLat(areaBean.getLat());
			accidentBean.setLon(areaBean.getLon());
			accidentBean.setPicture(areaBean.getPic());
		} else if (bean.getType() == UploadType.TYPE_SERVICE) {
			ServiceBean areaBean = (ServiceBean) bean;
			accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_maintenance));
			accidentBean.setPosition(areaBean.getAddress());
			accidentBean.setLat(areaBean.getLat());
			accidentBean.setLon(areaBean.getLon());
			accidentBean.setPicture(areaBean.getPic());
		} else if (bean.getType() == UploadType.TYPE_CHECKPOINT) {
			CheckPointBean areaBean = (CheckPointBean) bean;
			accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_query));
			accidentBean.setPosition(areaBean.getAddress());
			accidentBean.setLat(areaBean.getLat());
			accidentBean.setLon(areaBean.getLon());
			accidentBean.setPicture(areaBean.getPic());
		} else if (bean.getType() == UploadType.TYPE_TOLL) {
			TollBean areaBean = (TollBean) bean;
			accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toll_station));
			accidentBean.setPosition(areaBean.getAddress());
			accidentBean.setLat(areaBean.getLat());
			accidentBean.setLon(areaBean.getLon());
			accidentBean.setPicture(areaBean.getPic());
		} else if(bean.getType()==UploadType.TYPE_ERROR){
			ErrorBean areaBean = (ErrorBean) bean;
			accidentBean.setType(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_error));
			accidentBean.setPosition(areaBean.getAddress());
			accidentBean.setLat(areaBean.getLat());
			accidentBean.setLon(areaBean.getLon());
		} 
		return accidentBean;
	}

	/**
	 * Only the class is chosen from the label; no fields are copied. The error label and any
	 * unmatched label give null.
	 */
	public static BaseBean changeHttp2Bean(ReportAccidentModel.AccidentBean accidentBean) {
		BaseBean bean = null;
		if (accidentBean == null) {
			return null;
		}
		// Labels come from the current resources, so one written in another language does not
		// match; a null label throws NullPointerException.
		if (accidentBean.getType().equals(GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_limit_info))) {
			bean = new RestrictInfoBean();
		} else if (accidentBean.getType().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_limit_area))) {
			bean = new RestrictAreaBean();
		} else if (accidentBean.getType().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_violation_point))) {
			bean = new PeccancyBean();
		} else if (accidentBean.getType().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_maintenance))) {
			bean = new ServiceBean();
		} else if (accidentBean.getType().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_query))) {
			bean = new CheckPointBean();
		} else if (accidentBean.getType().equals(
				GlobalUtil.getResources().getString(R.string.fdnavi_fd_report_toll_station))) {
			bean = new TollBean();
		}
		return bean;
	}

	/**
	 * Returns "" for a null bean, error reports and unknown types; otherwise the subclass's
	 * picture path, which may itself be empty.
	 */
	public static String getPic(BaseBean bean) {
		if (bean == null) {
			return "";
		}
		if (bean.getType() == UploadType.TYPE_RESTRICTINFO) {
			RestrictInfoBean infoBean = (RestrictInfoBean) bean;
			return infoBean.getPic();
		} else if (bean.getType() == UploadType.TYPE_RESTRICTAREA) {
			RestrictAreaBean areaBean = (RestrictAreaBean) bean;
			return areaBean.getPic();
		} else if (bean.getType() == UploadType.TYPE_PECCANCY) {
			PeccancyBean areaBean = (PeccancyBean) bean;
			return areaBean.getPic();
		} else if (bean.getType() == UploadType.TYPE_SERVICE) {
			ServiceBean areaBean = (ServiceBean) bean;
			return areaBean.getPic();
		} else if (bean.getType() == UploadType.TYPE_CHECKPOINT) {
			CheckPointBean areaBean = (CheckPointBean) bean;
			return areaBean.getPic();
		} else if (bean.getType() == UploadType.TYPE_TOLL) {
			TollBean areaBean = (TollBean) bean;
			return areaBean.getPic();
		}
		return "";
	}
	
}
