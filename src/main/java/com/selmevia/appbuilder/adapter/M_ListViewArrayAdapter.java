/*
 * Array adapter that shows each string of the list as one row of the platform's simple single-text
 * layout.
 */
package com.selmevia.appbuilder.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/*
 * “更多”列表：每行一个页面名称
 */
public class M_ListViewArrayAdapter extends ArrayAdapter<String> {

	public M_ListViewArrayAdapter(Context context, List<String> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
