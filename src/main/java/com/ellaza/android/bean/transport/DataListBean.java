/*
 * One data set offered to another device, serialised through Jsonable. parseToJson writes the
 * metadata fields and hands the file list to ParserUtil.packList.
 */
package com.ellaza.android.bean.transport;

import com.ellaza.android.util.transport.ParserUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One data set offered to another device, with its files.
 */
public class DataListBean implements Jsonable {

	private String dataId;
	private String name;
	private int version;
	private String description;
	private String releaseDate;
	private String releaseNotes;
	private List<FileListBean> fileList;

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public void setReleaseNotes(String releaseNotes) {
		this.releaseNotes = releaseNotes;
	}

	public List<FileListBean> getFileList() {
		return fileList;
	}

	public void setFileList(List<FileListBean> fileList) {
		this.fileList = fileList;
	}

	@Override
	public JSONObject parseToJson() {
		JSONObject json = new JSONObject();
		try {
			// org.json's put with a null value removes the key, so unset strings are absent from
			// the output. version is always written, as 0 if never set.
			json.put("dataId", dataId);
			json.put("name", name);
			json.put("version", version);
			json.put("description", description);
			json.put("releaseDate", releaseDate);
			json.put("releaseNotes", releaseNotes);
			// A null list goes through the same put-null path, so the fileList key is then absent
			// rather than an empty array.
			json.put("fileList", fileList == null ? null : ParserUtil.packList(fileList));
		} catch (JSONException e) {
			// JSONException is rethrown unchecked, so callers of parseToJson need no try block.
			throw new IllegalStateException(e);
		}
		return json;
	}
}
