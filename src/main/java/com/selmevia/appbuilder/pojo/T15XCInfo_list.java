/*
 * Read-only, serializable bean for one picture, with the Pics and Content strings exposed through
 * getters.
 */
package com.selmevia.appbuilder.pojo;

import java.io.Serializable;

/*
 * 图集里的一张图片和说明
 */
public class T15XCInfo_list implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Pics;
	private String Content;

	public String getPics() {
		return Pics;
	}

	public String getContent() {
		return Content;
	}
}
