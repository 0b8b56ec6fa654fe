/*
 * Plain record of a viewed programme, mapped by annotations to the HistoryEntity table with one
 * column per field.
 */
package net.dravator.db.entity;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

@Table(name = "HistoryEntity")
public class HistoryEntity  {
	 
 
	/**
	 * Column names repeat the field names exactly, including selectpoaition and mPosition.
	 * Changing a column string changes which stored column the field maps to.
	 */
	@Column(name = "progId")
    private String progId;
	 
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Column(name = "url")
	private String url;
	@Column(name = "title")
	private String title;
	@Column(name = "mLiveType")
	private boolean mLiveType;
	@Column(name = "PgType")
	private int PgType;
	
	
	/**
	 * Held as a String, unlike the int selectpoaition.
	 */
	@Column(name = "mPosition")
	private String  mPosition;
	
	@Column(name = "selectpoaition")
	private int selectpoaition;
	@Column(name = "count")
	private int count;
	@Column(name = "dateTime")
	private String dateTime;
	/**
	 * A new instance starts with isCollected and mLiveType false, count, PgType and selectpoaition
	 * zero, and the strings null until set.
	 */
	@Column(name = "isCollected")
	private boolean isCollected;
	
	 
	    public boolean ismLiveType() {
		return mLiveType;
	}
	public void setmLiveType(boolean mLiveType) {
		this.mLiveType = mLiveType;
	}
	public int getPgType() {
		return PgType;
	}
	public void setPgType(int pgType) {
		// No this. prefix is needed because the parameter is pgType and the field is PgType.
		PgType = pgType;
	}
	 
	/**
	 * @return the selectpoaition
	 */
	public int getSelectpoaition() {
		return selectpoaition;
	}
	/**
	 * @param selectpoaition the selectpoaition to set
	 */
	public void setSelectpoaition(int selectpoaition) {
		this.selectpoaition = selectpoaition;
	}
	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}
	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * @return the isCollected
	 */
	public boolean isCollected() {
		return isCollected;
	}
	/**
	 * @param isCollected the isCollected to set
	 */
	public void setCollected(boolean isCollected) {
		this.isCollected = isCollected;
	}
	public String getProgId() {
		return progId;
	}
	public void setProgId(String progId) {
		this.progId = progId;
	}
	 
	public String getmPosition() {
		return mPosition;
	}
	public void setmPosition(String mPosition) {
		this.mPosition = mPosition;
	}
	/**
	 * @return the dateTime
	 */
	public String getDateTime() {
		return dateTime;
	}
	/**
	 * @param dateTime the dateTime to set
	 */
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	
	
}
