package net.dravator.db.entity;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * Rows are stored under these table and column name strings, not the Java field names. Renaming a
 * string detaches existing rows.
 */
@Table(name = "DownLoadEntity")
public class DownLoadEntity {
	//节目id
	@Column(name = "progId")
    private String progId;
	//节目集数
	@Column(name = "progIndex")
    private String progIndex;
	//节目名称
	@Column(name = "itemName")
	private String itemName;
	//节目路径
	@Column(name = "itemUrl")
	private String itemUrl;
	//节目保存路径
	@Column(name = "itemCachePath")
	private String itemCachePath;
	//节目图片路径
	@Column(name = "itemImageUrl")
	private String itemImageUrl;
	//节目下载时间
	@Column(name = "dateTime")
	private String dateTime;
	//节目状态
	@Column(name = "itemState")
	private int itemState=0;
	//节目集总数
	@Column(name = "totalCount")
	private int totalCount;
	//内容类型
	@Column(name = "itemType")
	private String itemType;
	//临时名称
	@Column(name = "tempTitle")
	private String tempTitle;
	/**
	 * Defaults are what a new entity holds until set: downSize 0, fileSize -2, itemState 0. Code
	 * reading them must expect these values on rows never updated.
	 */
	@Column(name = "downSize")
	private int downSize = 0;
	@Column(name = "fileSize")
	private int fileSize = -2;
	//主键
	@Id
	@Column(name = "id")
	private int id;
	/**
	 * @return the progId
	 */
	public String getProgId() {
		return progId;
	}
	/**
	 * @param progId the progId to set
	 */
	public void setProgId(String progId) {
		this.progId = progId;
	}
	/**
	 * @return the progIndex
	 */
	public String getProgIndex() {
		return progIndex;
	}
	/**
	 * @param progIndex the progIndex to set
	 */
	public void setProgIndex(String progIndex) {
		this.progIndex = progIndex;
	}
	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}
	/**
	 * @param itemName the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	/**
	 * @return the itemUrl
	 */
	public String getItemUrl() {
		return itemUrl;
	}
	/**
	 * @param itemUrl the itemUrl to set
	 */
	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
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
	 
	public DownLoadEntity() 
	{ 
        super(); 
    } 
	/**
	 * @return the itemImageUrl
	 */
	public String getItemImageUrl() {
		return itemImageUrl;
	}
	/**
	 * @param itemImageUrl the itemImageUrl to set
	 */
	public void setItemImageUrl(String itemImageUrl) {
		this.itemImageUrl = itemImageUrl;
	}
	/**
	 * @return the itemCachePath
	 */
	public String getItemCachePath() {
		return itemCachePath;
	}
	/**
	 * @param itemCachePath the itemCachePath to set
	 */
	public void setItemCachePath(String itemCachePath) {
		this.itemCachePath = itemCachePath;
	}
	/**
	 * @return the itemType
	 */
	public String getItemType() {
		return itemType;
	}
	/**
	 * @param itemType the itemType to set
	 */
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}
	public String getTempTitle() {
		return tempTitle;
	}
	public void setTempTitle(String tempTitle) {
		this.tempTitle = tempTitle;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the itemState
	 */
	public int getItemState() {
		return itemState;
	}
	/**
	 * @param itemState the itemState to set
	 */
	public void setItemState(int itemState) {
		this.itemState = itemState;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getDownSize() {
		return downSize;
	}
	public void setDownSize(int downSize) {
		this.downSize = downSize;
	}
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	
}
