package net.dravator.player.entity;

/**
 * One entry of the player's programme list: its address, title and (for live lists) issue date.
 */
public class DemandProgramListItemEntity {
	private String VIDEO_URL;
	private String VOD_TITLE;
	private String PUBLISH_DATE_STR;

	public String getVIDEO_URL() {
		return VIDEO_URL;
	}

	public void setVIDEO_URL(String VIDEO_URL) {
		this.VIDEO_URL = VIDEO_URL;
	}

	public String getVOD_TITLE() {
		return VOD_TITLE;
	}

	public void setVOD_TITLE(String VOD_TITLE) {
		this.VOD_TITLE = VOD_TITLE;
	}

	public void setPUBLISH_DATE_STR(String PUBLISH_DATE_STR) {
		this.PUBLISH_DATE_STR = PUBLISH_DATE_STR;
	}

	/** The text the player's list shows. */
	@Override
	public String toString() {
		return VOD_TITLE != null ? VOD_TITLE : "";
	}
}
