/*
 * Serializable bean for a recursive structure. The outer object carries the morePage list, and
 * each entry uses the same class for its type and value.
 */
package com.selmevia.appbuilder.pojo;

import java.io.Serializable;
import java.util.List;

/*
 * “更多”页配置 {morePage:[{type, value}...]}
 */
public class MorePojo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<MorePojo> morePage;
	private String type;
	private String value;

	public List<MorePojo> getMorePage() {
		return morePage;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
