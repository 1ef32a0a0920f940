/*
 * Serializable wrapper whose only field is the list of T15XCInfo_list entries for one image set.
 */
package com.selmevia.appbuilder.pojo;

import java.io.Serializable;
import java.util.List;

/*
 * 图集数据 {"list":[T15XCInfo_list...]}
 */
public class T15XCInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<T15XCInfo_list> list;

	public List<T15XCInfo_list> getList() {
		return list;
	}
}
