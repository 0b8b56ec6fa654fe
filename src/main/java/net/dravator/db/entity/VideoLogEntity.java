/*
 * Maps one row of the VideoLogEntity table through the ORM's Table and Column annotations: a
 * programme id, an episode index and a playback position, all kept as strings. The getters and
 * setters only read and write those fields, with no checks or conversion.
 */
package net.dravator.db.entity;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

/**
 * Where playback of one episode stopped, as "H:MM:SS" text.
 */
@Table(name = "VideoLogEntity")
public class VideoLogEntity {
	//节目id
	@Column(name = "progId")
	private String progId;
	//节目集数
	@Column(name = "progIndex")
	private String progIndex;
	//播放时间
	@Column(name = "time")
	private String time;

	public String getProgId() {
		return progId;
	}

	public void setProgId(String progId) {
		this.progId = progId;
	}

	public String getProgIndex() {
		return progIndex;
	}

	public void setProgIndex(String progIndex) {
		this.progIndex = progIndex;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
