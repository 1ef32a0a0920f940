/*
 * Read-only, serializable bean for one album, holding the Bname and Bpic strings with getters and
 * no setters.
 */
package com.selmevia.appbuilder.pojo;

import java.io.Serializable;

/*
 * 相册：名称和封面图片
 */
public class T15_XCList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Bname;
	private String Bpic;

	public String getBname() {
		return Bname;
	}

	public String getBpic() {
		return Bpic;
	}
}
