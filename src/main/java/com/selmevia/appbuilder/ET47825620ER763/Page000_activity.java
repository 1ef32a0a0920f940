/*
 * Builds a screen from two data sources: a picture carousel of up to five items at the top and a
 * paged list below it. getData fetches and Gson-parses both sources on a worker thread, stores the
 * results in titleList, listViewList, pageIndex and isGoingAdd, then posts a message whose what is
 * the request type. The Handler applies it on the main thread: INIT builds the header and list,
 * REF rebuilds both from page 0, ADD appends a page, and ERROR carries the failed type in arg1.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selmevia.appbuilder.adapter.ListView_Iamge_Adapter;
import com.selmevia.appbuilder.pojo.T15List;
import com.selmevia.appbuilder.pojo.T15ListView;
import com.selmevia.appbuilder.util.JsonUtil;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.MyListView;
import com.selmevia.appbuilder.views.TextGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//************************************************************************
// 页面[0]      ET47825620ER7638957:  页面类型：JSON列表式， 
// 页面[1]      ET47825620ER7631078:  页面类型：JSON列表式， 
//************************************************************************
public class Page000_activity extends A00_MyExitActivity {

    //*************************************************************
    //   JSON 列表式
    //*************************************************************
    
    /**
     * handler
     */
    private Handler handler = null;
    
    /**
     * 初始化
     */
    private static final int INIT = 0;
    
    /**
     * 刷新
     */
    private static final int REF = 1;
    
    /**
     * 添加
     */
    private static final int ADD = 2;
    
    /**
     * 网络错
     */
    private static final int ERROR = 3;
    
    

    /**
     * 整页索引
     */
    private int pageIndex =0;
    
    /**
     * 是否继续请求
     */
    private boolean isGoingAdd = true;
    
    /**
     * 请求参数
     */
    private Map<String,String> map = null;
    
    
    //JSON列表式列表页面特有变量===============================================	
    
	/**
	 * 头部视图图片轮播
	 */
	private View flipperview = null;
	
	/**
	 * 头部视图
	 */
	private TextGallery flipper = null;
	
	/**
	 * 列表
	 */
	private MyListView listView = null;
	
	/**
	 * 适配器
	 */
	private ListView_Iamge_Adapter listAdapter = null;
    
	/**
	 * 列表数据
	 */
	private List<T15List> listViewList ;
	/**
	 * Holds the carousel items from the first source; it is replaced on every fetch, and only its
	 * first five entries are shown.
	 */
	private List<T15List> titleList ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_000_activity);
        initData();
    }

    
    private void initData(){
    	
    	// Created on the main thread in onCreate, so handleMessage runs there and may touch views.
    	handler = new Handler(){
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case INIT:
					//在数据在子线程里加载完成
					initflipper(0);
					// initflipper(0) must run first, because it inflates flipperview, which
					// initListView adds as the list header.
					initListView();
					// isGoingAdd comes from the last fetch: it is true when a full page arrived,
					// so the load-more footer stays; otherwise the footer is hidden.
					if(isGoingAdd){
						listView.onFenyeComplete();
					}else{
						listView.fenYeGone();
					}
					setProgressBarShow(false);
					break;
					
				case REF:
					//下拉刷新之后
					listView.fenYeReset();
					initflipper(1);
					listView.onRefreshComplete();
					listAdapter.notifyDataSetChanged();
					// listViewList now points at the freshly fetched list, so a new adapter is
					// built around it.
					listAdapter = new ListView_Iamge_Adapter(listViewList, Page000_activity.this,0,0,false);
					listView.setAdapter(listAdapter);
					if(isGoingAdd){
						listView.onFenyeComplete();
					}else{
						listView.fenYeGone();
					}
					setProgressBarShow(false);
					break;
					
				case ADD:
					//刷新列表：新的一页在主线程加进适配器的列表
					listViewList.addAll((List<T15List>) msg.obj);
					if(listAdapter != null){
						listAdapter.notifyDataSetChanged();
					}
					if(isGoingAdd){
						listView.onFenyeComplete();
					}else{
						listView.fenYeGone();
					}
					break;
					
				case ERROR:
					//网络失败：收起刷新头或底部；首次加载则显示空列表，可下拉重试
					Toast.makeText(Page000_activity.this, Page000_activity.this.getResources().getString(R.string.netWorkError), 0).show();
					// arg1 holds the type of the request that failed, so only that request's
					// indicator is collapsed.
					if (msg.arg1 == REF) {
						listView.onRefreshComplete();
					} else if (msg.arg1 == ADD) {
						listView.onFenyeComplete();
					} else {
						// Empty lists make initflipper add no items and the list show no rows;
						// isGoingAdd false hides the footer.
						titleList = new ArrayList<T15List>();
						listViewList = new ArrayList<T15List>();
						isGoingAdd = false;
						sendEmptyMessage(INIT);
					}
					break;
					
				}
			}
		};
		getData(INIT);
    }
    
    /**
     * 获取数据
     * @param type 0 普通加载 	1 下拉刷新	2 加载更多
     */
    private void getData(final int type){
    	// A refresh restarts paging, so load-more is re-enabled up front; the response then sets
    	// the final value.
    	if(type == REF){
    		isGoingAdd = true;
    	}
		// Network access runs off the main thread, where Android rejects it; results come back
		// only through handler messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JsonUtil jsonUtil = new JsonUtil();
					// The same map is reused: the carousel request sends no pageIndex, and then
					// the map is cleared for the paged list request.
					map = new HashMap<String, String>();
		             	map.put("sourceID", "201354151255ET47825620ER7638957");
		            	map.put("sourceType", "infolist");
		            	map.put("pageSize", "10");
		    	    	String res = jsonUtil.t15CheckNetAndgetHttpJsonAndSaveSD(Page000_activity.this,"http://api.example/API/v10/GetDbSourceInfor.ashx", map, false);
		    	    	Gson gson = new Gson();
		    	    	// Any exception here, for example from a response that fromJson cannot
		    	    	// parse, lands in the catch and reports ERROR.
		    	    	T15ListView listInfo = gson.fromJson(res,T15ListView.class);
		    	    	titleList = listInfo.getList();
					
					map.clear();
	             	map.put("sourceID", "201354151346ET47825620ER7631078");
	            	map.put("sourceType", "infolist");
	            	map.put("pageSize", "10");
	            	// 下拉刷新取第一页；页码只在取到之后前移
	            	map.put("pageIndex", (type == REF ? 0 : pageIndex)+"");
	    	    	res = jsonUtil.t15CheckNetAndgetHttpJsonAndSaveSD(Page000_activity.this,"http://api.example/API/v10/GetDbSourceInfor.ashx", map, false);
	    	    	T15ListView listInfo1 = gson.fromJson(res,T15ListView.class);
	    	    	// INIT and REF replace the list with this page; ADD keeps the existing rows.
	    	    	if(type != ADD){
	    	    		listViewList = listInfo1.getList();
	    	    	}
	    	    	// pageSize is 10, so a page of 10 rows means more may follow; a page of 7
	    	    	// rows, for example, ends paging.
	    	    	isGoingAdd = listInfo1.getList().size()>=10?true:false;
	    	    	// This is reached only on success, so a failed load leaves the index
	    	    	// unchanged. Example: INIT asks for page 0 and leaves 1, ADD asks for 1 and
	    	    	// leaves 2, and REF asks for 0 again and leaves 1.
	    	    	pageIndex = (type == REF ? 0 : pageIndex) + 1;
	    	    	handler.sendMessage(handler.obtainMessage(type, listInfo1.getList()));
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(ERROR, type, 0));
				}
			}
		}).start();
    }
    
    /**
     * 设置进度条
     * @param isShow 是否显示
     */
    private void setProgressBarShow(boolean isShow){
    	MyListView listView = (MyListView)findViewById(R.id.widget22);
    	RelativeLayout loading = (RelativeLayout)findViewById(R.id.widget22loading);
    	listView.setVisibility(isShow?View.GONE:View.VISIBLE);
    	loading.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    
    /**
     * 初始化 图片轮播
     * @param type 要动化的类型，0初始化，1刷新
     */
    private void initflipper(int type){
    	// Type 0 inflates and styles the header once; type 1 reuses that flipper and clears its
    	// old items before refilling it.
    	if(type == 0){
    		//初始化
    		flipperview = this.getLayoutInflater().inflate(R.layout.a02_home_imageviewflipper_head, null);
        	flipper = (TextGallery)flipperview.findViewById(R.id.a02_home_imageviewflipper_head);
		    
        	Display display = this.getWindowManager().getDefaultDisplay();
    		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
    		// Sized to the screen width at a 3:2 ratio; for example, 1080 px wide gives 720 px
    		// high.
    		lps.width = display.getWidth();
		    lps.height = display.getWidth()*2/3;
		    
		    flipper.setLayoutParams(lps);
		    flipper.setNullImage(BitmapFactory.decodeResource(getResources(), R.drawable.muyoutupian));
		    
			flipper.setTextBGColor(Color.argb(128, 0, 0, 0));
			flipper.setTextBGLineColor(Color.GRAY);
			flipper.setTextColor(Color.WHITE);
		    flipper.setTextSize(12);
		    flipper.setTextPadding(12);
    	}
    	
    	if(type==1){
    		flipper.clear();
    	}
    	
    	// 最多显示5张轮播图
    	for(int i=0;i<(titleList.size()>5?5:titleList.size());i++){
    		// The loop bound caps the items at five, so 8 titles add indexes 0 to 4; each image
    		// URL is a fixed prefix plus the item's pic name.
    		String str = titleList.get(i).getTitle(); 
    		flipper.addElement(str,i,"http://images.example/app/ET47825620ER763/images/"+titleList.get(i).getPic());
    	}
    	
    	flipper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> arg0, View arg1,
    				int id, long arg3) {
    			Bundle bundle = new Bundle(); 
    	    	 bundle.putString("iid", titleList.get(id).getIid());
                 
                 bundle.putString("sourceID", "201354151255ET47825620ER7638957");
                 
                 bundle.putInt("contentPageNavBackgroundImage", R.drawable.a201306271617220);
                      
                 bundle.putString("title", titleList.get(id).getTitle());
                      
                 bundle.putString("Pnum", titleList.get(id).getPnum());
                 
                 Intent intent2 = new Intent(Page000_activity.this, A04_ImgInfoHtmlActivity.class); 
                 startActivity(intent2.putExtra("bundle", bundle)); 
    			
    		}
    	});
    }
    
    
    
    /**
     * 初始化listView
     */
    private void initListView() {
		listView = (MyListView)findViewById(R.id.widget22);
		// The header is added before setAdapter, which is the order older Android list views
		// require.
		listView.addHeaderView(flipperview);
		listAdapter = new ListView_Iamge_Adapter(listViewList, this,0,0,false);
		listView.setAdapter(listAdapter);
		// Pull-to-refresh requests REF and tapping the last item requests ADD; both go through
		// getData.
		listView.setonRefreshListener(new MyListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				getData(REF);//下拉刷新
			}
		});
		
		listView.setLastItemOnclickLinsner(new MyListView.RefreshListViewLastItemOnclickLinsner() {
			@Override
			public void onRefresh() {
				getData(ADD);//点击加载
			}
		});
		
		
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> arg0, View arg1,
    				int id, long arg3) {
    			Bundle bundle = new Bundle(); 
    	    	 // Positions count the list's leading rows, and the code takes the first data row
    	    	 // as position 2, so position 2 opens listViewList.get(0).
    	    	 bundle.putString("iid", listViewList.get(id-2).getIid());
                 
                 bundle.putString("sourceID", "201354151346ET47825620ER7631078");
                 
                 bundle.putInt("contentPageNavBackgroundImage", R.drawable.a201306271617220);
                      
                 bundle.putString("title", listViewList.get(id-2).getTitle());
                      
                 bundle.putString("Pnum", listViewList.get(id-2).getPnum());
                 
                 Intent intent2 = new Intent(Page000_activity.this, A04_ImgInfoHtmlActivity.class); 
                 startActivity(intent2.putExtra("bundle", bundle)); 
    			
    		}
    	});
    	
	}
    
    
    /**
     * The switch has no cases yet, so clicks routed here do nothing.
     */
    public void kOnClick(View view) {
        switch(view.getId()) {
            
        }
    }
    
    
    /***
	 * 关闭
	 */
    public void finish(View view){
    	// Taking a View gives this the form a layout onClick attribute can call; closing is
    	// delegated to PublicUitl.
    	PublicUitl.colseSelf(this);
    };
    
}
