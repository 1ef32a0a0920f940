/*
 * Serializable, read-only bean for one comment, holding user name, content and added date as
 * strings.
 */
package com.selmevia.appbuilder.pojo;

import java.io.Serializable;

/*
 * 评论
 */
public class PinglunInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String username;
	private String content;
	private String adddate;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getAdddate() {
		return adddate;
	}
}
