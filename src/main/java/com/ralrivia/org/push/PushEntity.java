/*
 * Holds a push message's content, flag, type and target id as strings, with getters only, so the
 * values come from Gson filling the fields directly.
 */
package com.ralrivia.org.push;

import java.io.Serializable;

/**
 * A push payload (read with Gson): has "0" opens no page; type 1 programme, 2 subject, 3 web
 * page, with progid naming the programme, subject or address.
 */
public class PushEntity implements Serializable {
	private String content;
	private String has;
	private String type;
	private String progid;
	public String getContent() {
		return content;
	}
	public String getHas() {
		return has;
	}
	public String getType() {
		return type;
	}
	public String getProgid() {
		return progid;
	}
}
