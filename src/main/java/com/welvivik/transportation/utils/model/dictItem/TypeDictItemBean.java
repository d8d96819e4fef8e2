/*
 * Read-only dictionary item record: no constructor or setter assigns any field except text, so a
 * new instance returns null from every String getter and 0 from getSortIndex, getMask and
 * getStatus until its fields are filled in.
 */
package com.welvivik.transportation.utils.model.dictItem;

public class TypeDictItemBean {

	private long sortIndex;
	private String searchCode;
	private String dictId;
	private String path;
	private String valueType;
	private String name;
	private String id;
	private String text;
	private String describe;
	private String value;
	private String ordinal;
	private long mask;
	private int status;

	public long getSortIndex() {
		return sortIndex;
	}

	public String getSearchCode() {
		return searchCode;
	}

	public String getDictId() {
		return dictId;
	}

	public String getPath() {
		return path;
	}

	public String getValueType() {
		return valueType;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getDescribe() {
		return describe;
	}

	public String getValue() {
		return value;
	}

	public String getOrdinal() {
		return ordinal;
	}

	public long getMask() {
		return mask;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * This is the only mutator, so the display text can be replaced while the id, value and every
	 * other field stay as loaded.
	 */
	public void setText(String text) {
		this.text = text;
	}
}
