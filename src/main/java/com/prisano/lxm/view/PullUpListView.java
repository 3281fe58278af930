/*
 * A ListView that loads more rows when scrolling stops at the end. onScroll records the total
 * count and the position just past the last visible row. When the list goes idle with those equal,
 * the footer's loading view is shown and load() is called once. loadingComplete hides it and
 * permits the next load.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prisano.lxm.R;

public class PullUpListView extends ListView implements AbsListView.OnScrollListener {

	private int lastVisiableItem;
	private int totalItemCount;
	private View foot;
	private LoadListerer loadListerer;
	private boolean isLoading;

	public PullUpListView(Context context) {
		super(context);
		initView(context);
	}

	public PullUpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public PullUpListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		foot=LayoutInflater.from(context).inflate(R.layout.foot_layout,null);
		// The loading area starts hidden; only the footer shell stays in the list, and it counts
		// in totalItemCount.
		foot.findViewById(R.id.load_layput).setVisibility(View.GONE);
		//将底部添入listView中
		this.addFooterView(foot);

		//注册监听
		this.setOnScrollListener(this);
	}

	public interface  LoadListerer{
		public void load();
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
       // Example: first visible 10, 5 visible and 15 total gives 10 + 5 = 15, which triggers once
       // scrolling is idle. The listener must have been set through setInterface by then.
       if (totalItemCount==lastVisiableItem&&scrollState==SCROLL_STATE_IDLE){
		   // isLoading blocks repeated load() calls until the caller invokes loadingComplete.
		   if (isLoading==false){
		   //改为加载状态
		   isLoading=true;
            //更改footer的可见性
		   foot.findViewById(R.id.load_layput).setVisibility(View.VISIBLE);
		   //加载数据
		   loadListerer.load();}
	   }
	}
   public void loadingComplete(){
	   //设置为完成状态
	   isLoading=false;
	   //隐藏更新标识
	   foot.findViewById(R.id.load_layput).setVisibility(View.GONE);
   }
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
         this.lastVisiableItem=firstVisibleItem+visibleItemCount;
		this.totalItemCount=totalItemCount;
	}

	public void setInterface(LoadListerer loadListerer) {
		this.loadListerer = loadListerer;
	}
}
