/*
 * Lists the entries from the sixth one on in parallel class and name arrays passed in the intent,
 * and opens the matching activity when one is tapped. The back key is swallowed, so this screen is
 * not left through it.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmevia.appbuilder.adapter.M_ListViewArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class A10_MoreActivity extends Activity{
	
	private ListView listView = null;
	private TextView title = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a10_more);
		
		listView = (ListView) findViewById(R.id.listView);
		title = (TextView) findViewById(R.id.titletext);
		title.setText("更多");
		
		List<String> list = new ArrayList<String>();
		final Class[] activitys = (Class[]) getIntent().getSerializableExtra("activityArray");
		final String[] activityNames = (String[]) getIntent().getStringArrayExtra("activityNames");
		
		// The first five names are skipped; with 8 names the list shows names 5 to 7, and tapping
		// row 0 opens activitys[5]. Both arrays must line up index for index.
		for (int i = 5; i < activityNames.length; i++) {
			list.add(activityNames[i]);
		}
		
		listView.setAdapter(new M_ListViewArrayAdapter(this, list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				Intent intent = new Intent(A10_MoreActivity.this,
						activitys[position + 5]);
				startActivity(intent);
			}
		});
	}
	
// 禁止返回
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called, so the default back handling does not run, and every
		// key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
			}
		return false;
	}
	
}
