/*
 * Lists past fortune threads for a chosen year, month and type, and opens FortuneDetailsActivity
 * for a tapped thread. onCreate finds the views inside the inflated layout held in view, builds a
 * month picker from 2015-12 up to the current month, registers this activity as click and
 * item-click listener, then calls refresh. Fetches go through FortuneBeforeMWProtocol using the
 * shared year, month and type fields. Both getDataInBackground and the NetWorkTask path through
 * loadData treat a code of "1" as success and post their adapter update to the UI thread.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FortuneBeforeAdapter;
import com.prisano.lxm.adapter.FortuneBeforeTimeAdapter;
import com.prisano.lxm.base.SuperBaseActivity;
import com.prisano.lxm.bean.FortuneBeforeMWBean;
import com.prisano.lxm.protocol.FortuneBeforeMWProtocol;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FortuneBeforeActivity extends SuperBaseActivity implements AdapterView.OnItemClickListener {
	private View view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setEvent();
		refresh();
	}

	private void initView() {
		// Most views are looked up through view, the layout returned by initContent, so
		// initContent must have run before this. The month row and its label are found through the
		// activity instead.
		returnImageView= (ImageView) view.findViewById(R.id.title_bar_return_ImageView);
		timeListView= (ListView) view.findViewById(R.id.fortune_before_time_ListView);
		selectTimeRelativeLayout= (RelativeLayout) findViewById(R.id.fortune_before_time_month_RelativeLayout);
		selectTimeTextView= (TextView) findViewById(R.id.fortune_before_time_month_TextView);
		fortune_before_ListView= (ListView) view.findViewById(R.id.fortune_before_ListView);
		firstRadioButton= (RadioButton) view.findViewById(R.id.title_time_first_RadioButton);
		secondRadioButton= (RadioButton) view.findViewById(R.id.title_time_second_RadioButton);
		thirdRadioButton= (RadioButton) view.findViewById(R.id.title_time_third_RadioButton);
		// Calendar.MONTH counts from 0, so 1 is added. March gives "3", unpadded, which matches
		// the months getData writes.
		Calendar calendar=Calendar.getInstance();
		year=calendar.get(Calendar.YEAR)+"";
		month=(calendar.get(Calendar.MONTH)+1)+"";
		selectTimeTextView.setText(year + "-" + month);
		// getData reads year and month and fills timeListView, so it must come after both are set.
		getData();
	}

	private void setEvent(){
		returnImageView.setOnClickListener(this);
		timeListView.setOnItemClickListener(this);
		selectTimeRelativeLayout.setOnClickListener(this);
		fortune_before_ListView.setOnItemClickListener(this);
		firstRadioButton.setOnClickListener(this);
		secondRadioButton.setOnClickListener(this);
		thirdRadioButton.setOnClickListener(this);
	}
	private FortuneBeforeMWProtocol protocol;
	private FortuneBeforeMWBean bean;
	private String year;
	private String month;
	/**
	 * Starts as "0", matching the first radio button. Every fetch sends the current year, month
	 * and type.
	 */
	private String type="0";
	@Override
	protected SuperBaseActivity.Result getDataInBackground() {
		protocol=new FortuneBeforeMWProtocol();
		protocol.setDate(year, month, type);
		try {
			bean=protocol.loadData();
			Log.e("bean",new Gson().toJson(bean));
			// Only code "1" counts as success. The adapter is built on the UI thread and only when
			// none exists yet, so a later result through this method leaves the shown list as it
			// is.
			if("1".equals(bean.code)){
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						if(adapter==null){
							adapter=new FortuneBeforeAdapter(UIUtils.getContext());
							adapter.setData(bean.data.lst_fortune_thread);
							fortune_before_ListView.setAdapter(adapter);
						}
					}
				});
				return SuperBaseActivity.Result.SUCCESS;
			}
		} catch (Exception e) {
			Log.e("ssss", "发生异常");
			e.printStackTrace();
			return SuperBaseActivity.Result.ERRO;
		}
		return SuperBaseActivity.Result.ERRO;
	}

	/**
	 * Fetches on the calling thread, which NetWorkTask makes a background one, and hands the
	 * result to the UI thread. bean is replaced inside the posted Runnable rather than here, so
	 * onItemClick reads bean and the adapter's list from the same result. The first result creates
	 * and attaches the adapter; later ones swap its data and call notifyDataSetChanged. Returns
	 * true only for code "1". An exception is printed and gives false.
	 */
	private boolean loadData(){
		protocol=new FortuneBeforeMWProtocol();
		protocol.setDate(year,month,type);
		try {
			final FortuneBeforeMWBean result=protocol.loadData();
			if("1".equals(result.code)){
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						bean=result;
						if(adapter==null){
							adapter=new FortuneBeforeAdapter(UIUtils.getContext());
							adapter.setData(bean.data.lst_fortune_thread);
							fortune_before_ListView.setAdapter(adapter);
						}else{
							adapter.setData(bean.data.lst_fortune_thread);
							adapter.notifyDataSetChanged();
						}
					}
				});
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}
	@Override
	protected View initContent() {
		// The layout is inflated once and reused, so repeated calls return the same view that
		// initView searches.
		if(view==null){
			view=View.inflate(UIUtils.getContext(),R.layout.activity_fortune_before,null);
		}
		return view;
	}
	//返回按钮
	private ImageView returnImageView;
	private FortuneBeforeTimeAdapter timeAdapter;
	private ListView timeListView;
	private RelativeLayout selectTimeRelativeLayout;
	private TextView selectTimeTextView;
	private ListView fortune_before_ListView;
	private FortuneBeforeAdapter adapter;
	private RadioButton firstRadioButton;
	private RadioButton secondRadioButton;
	private RadioButton thirdRadioButton;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_bar_return_ImageView:
				onBackPressed();
				break;
			case R.id.fortune_before_time_month_RelativeLayout:
				// Tapping the month row toggles the picker list between shown and gone.
				if(timeListView.getVisibility()==View.GONE){
					timeListView.setVisibility(View.VISIBLE);
				}else{
					timeListView.setVisibility(View.GONE);
				}
				break;
			case R.id.title_time_first_RadioButton:
				// Each radio button sets its type and starts a new NetWorkTask, closing the picker
				// if it is open. Year and month stay as chosen.
				type="0";
				new NetWorkTask().execute();
				if(timeListView.getVisibility()==View.VISIBLE){
					timeListView.setVisibility(View.GONE);
				}
				break;
			case R.id.title_time_second_RadioButton:
				type="1";
				new NetWorkTask().execute();
				if(timeListView.getVisibility()==View.VISIBLE){
					timeListView.setVisibility(View.GONE);
				}
				break;
			case R.id.title_time_third_RadioButton:
				type="2";
				new NetWorkTask().execute();
				if(timeListView.getVisibility()==View.VISIBLE){
					timeListView.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
			case R.id.fortune_before_ListView:
				Intent intent=new Intent(UIUtils.getContext(),FortuneDetailsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// position indexes bean's thread list, the same list given to the adapter, so a
				// tap maps to the matching ftid. The launch goes through UIUtils.getContext()
				// rather than this activity, with FLAG_ACTIVITY_NEW_TASK set.
				intent.putExtra("ftid",bean.data.lst_fortune_thread.get(position).ftid);
				UIUtils.getContext().startActivity(intent);
				break;
			case R.id.fortune_before_time_ListView:
				// A picked month updates the label, hides the picker, resets type to "0" with the
				// first radio button checked, and refetches for that month.
				selectTimeTextView.setText(timeList.get(position).get("year") + "-" + timeList.get(position).get("month"));
				timeListView.setVisibility(View.GONE);
				year=timeList.get(position).get("year");
				month=timeList.get(position).get("month");
				type="0";
				firstRadioButton.setChecked(true);
				new NetWorkTask().execute();
				break;
		}
	}
	/**
	 * Each entry maps "year" and "month" to unpadded strings, and its position matches a row of
	 * timeListView.
	 */
	private List<Map<String,String>> timeList;
	/**
	 * Builds the month picker. It always starts with 2015-12. Then, with count = year - 2016, it
	 * adds every month from 2016-1 up to the current month.
	 * Example: year 2018 gives 2015-12, then 2016-1..12, 2017-1..12, then 2018-1 up to the current month.
	 */
	public void getData(){
		timeList=new ArrayList<Map<String, String>>();

		Map<String, String> map=new HashMap<String, String>();
		map.put("year","2015");
		map.put("month","12");
		timeList.add(map);

		int count=Integer.parseInt(year)-2016;
		// count 0 means the current year is 2016, so months 1 up to the current month follow
		// 2015-12. For example, March 2016 gives 2015-12, 2016-1, 2016-2 and 2016-3.
		if(count==0){
			for(int i=0;i<Integer.parseInt(month);i++){
				Map<String, String> map2=new HashMap<String, String>();
				map2.put("year",year);
				map2.put("month",(i+1)+"");
				timeList.add(map2);
			}
		}else{
			for(int i=0;i<=count;i++){
				// Full years add 12 months, and the last year (i == count) stops at the current
				// month. For May 2017, count is 1, so 12 plus 5 months are added, 18 entries with
				// 2015-12.
				for(int j=0;j<(i==count?Integer.parseInt(month):12);j++){
					Map<String, String> map2=new HashMap<String, String>();
					map2.put("year",(i+2016)+"");
					map2.put("month",(j+1)+"");
					timeList.add(map2);
				}
			}
		}
		timeAdapter=new FortuneBeforeTimeAdapter(UIUtils.getContext(), timeList);
		timeListView.setAdapter(timeAdapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.titlebar);//通知栏所需颜色
			getWindow().getDecorView().setFitsSystemWindows(true);
		}
	}
	/**
	 * A raw AsyncTask that runs loadData off the UI thread. Its result is dropped; UI changes
	 * arrive through the Runnable that loadData posts.
	 */
	class NetWorkTask extends AsyncTask{
		@Override
		protected Object doInBackground(Object[] params) {
			loadData();
			return null;
		}
	}
}
