/*
 * Serializable wrapper whose single list field holds the T15List items of one list page.
 */
package com.selmevia.appbuilder.pojo;

import java.io.Serializable;
import java.util.List;

/*
 * 列表页数据 {"list":[T15List...]}
 */
public class T15ListView implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<T15List> list;

	public List<T15List> getList() {
		return list;
	}
}
