/*
 * Hosts two child fragments behind two tab buttons and a full-screen popup where the user manages
 * followed labels. Switching tabs hides both child fragments, then shows the chosen one or adds it
 * the first time. The popup holds two grids: followed labels, built from a JSON array cached in
 * user preferences, and recommended labels, fetched on each opening. Every network call runs one
 * of four runnables on a new thread and posts its response map to the main-thread handler. The
 * handler validates the response with checkGetResult, then updates focusLabelList,
 * recommendLabelList, cidMap and the adapters, which only ever change on the main thread.
 */
package com.prisano.lxm.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.SearchActivity;
import com.prisano.lxm.adapter.CommonLabelAdapter;
import com.prisano.lxm.logic.CircleInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both tab buttons, both title-bar icons and the popup's backdrop,
 * dispatching on view id in onClick.
 */
public class ForumFragment extends BaseViewPagerFragment implements
		OnClickListener
{
	/**
	 * An anonymous class's name is the enclosing class name plus a "$" suffix, so cutting at the
	 * last '$' yields the fully qualified name of this class, to which ":" is appended.
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	/**
	 * Created with the no-argument constructor in initHandler, called from onCreateView, so it is
	 * bound to the main thread's looper and its handleMessage may touch views.
	 */
	private Handler handler;
	/**
	 * Holds at most one entry, keyed "focus_label_list": the focus fetch thread started by
	 * getFromCache and not yet answered.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();

	/**
	 * Each runnable makes one blocking call, then posts the response map with its own what code;
	 * none of them touch views.
	 */
	private Runnable getFocusLabelInfoRunnable;
	private Runnable getRecommendLabelInfoRunnable;
	private Runnable addLabelInfoRunnable;
	private Runnable cancelLabelInfoRunnable;

	private View ForumFragmentView;
	private Button squareButton, circleButton;
	private ImageView searchImageView, addLabelImageView;
	private SquareFragment squareFragment;
	private CircleFragment circleFragment;
	private FragmentManager fragmentManger;
	private PopupWindow popupWindowLabel;
	private View PopupwindowLabelView;
	private GridView focusGridView, recommendGridView;
	private CommonLabelAdapter focusLabelAdapter, recommendLabelAdapter;
	/**
	 * focusLabelList is rebuilt by refreshView, grows on a successful add and shrinks on a
	 * successful cancel; recommendLabelList is replaced on each recommend response.
	 */
	private List<Map<String, String>> focusLabelList, recommendLabelList;
	private RelativeLayout popupWindowRelativeLayout;
	/**
	 * Maps cid to the label's index in focusLabelList at the time it was put; it is null until
	 * refreshView first parses cached data, and the recommend grid only uses it to test
	 * membership.
	 */
	private Map<String, String> cidMap;

	private int focusLabelIndex = 0, cancelLabelIndex = 0;
	/**
	 * Size of focusLabelList right after the last refreshView, compared on dismiss to decide
	 * whether to broadcast.
	 */
	private int beforeFocusListSize = 0;

	/**
	 * what codes that route each posted response to its case in handleMessage.
	 */
	private final int GET_FOCUS_LABEL_INFO = 0x204;
	private final int GET_RECOMMEND_LABEL_INFO = 0x205;
	private final int ADD_LABEL_INFO = 0x206;
	private final int CANCEL_LABEL_INFO = 0x207;

	/**
	 * Sent as the broadcast action string, which RECEIVER_INFO + "" makes "9".
	 */
	private final int RECEIVER_INFO = 9;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		// attachToRoot is false because the returned view is attached by the fragment framework.
		ForumFragmentView = inflater.inflate(R.layout.fragment_forum,
				container, false);
		// The handler and runnables are built first, so they exist before any listener set up in
		// initView can fire.
		initHandler();
		initView();
		return ForumFragmentView;
	}

	@SuppressLint("InflateParams")
	private void initView()
	{
		// Inflated with no parent because the popup owns this view; its root layout acts as a
		// backdrop whose click dismisses the popup.
		PopupwindowLabelView = getActivity().getLayoutInflater().inflate(
				R.layout.item_popupwindow_circle_label, null, false);
		popupWindowRelativeLayout = (RelativeLayout) PopupwindowLabelView
				.findViewById(R.id.item_popupwindow_parent_RelativeLayout);
		popupWindowRelativeLayout.setOnClickListener(this);
		focusGridView = (GridView) PopupwindowLabelView
				.findViewById(R.id.item_popupwindow_label_focus_label_GridView);
		recommendGridView = (GridView) PopupwindowLabelView
				.findViewById(R.id.item_popupwindow_recommend_label_GridView);

		// Tapping a followed label asks the server to unfollow it.
		focusGridView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				cancelLabelIndex = position;
				// The cid is read here on the main thread and carried as the thread name.
				new Thread(cancelLabelInfoRunnable,
						focusLabelList.get(position).get("cid")).start();
			}
		});
		recommendGridView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				// Taps are ignored until the followed list has been loaded, since membership
				// cannot be checked yet.
				if (cidMap == null)
				{
					return;
				}
				// Only labels whose cid is not already followed start a request; otherwise a toast
				// is shown.
				if (!cidMap
						.containsKey(recommendLabelList.get(position).get("cid")))
				{
					focusLabelIndex = position;
					// The position travels as the thread name and is parsed back with
					// Integer.parseInt in addLabelInfoRunnable.
					new Thread(addLabelInfoRunnable, String.valueOf(position)).start();
				} else
				{
					Toast.makeText(mContext, "亲，你已经关注了！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// The popup fills the screen; a non-null background lets the focusable popup close on an
		// outside touch or the back key.
		popupWindowLabel = new PopupWindow(getActivity());
		popupWindowLabel.setWidth(LayoutParams.MATCH_PARENT);
		popupWindowLabel.setHeight(LayoutParams.MATCH_PARENT);
		popupWindowLabel.setBackgroundDrawable(new BitmapDrawable());
		popupWindowLabel.setFocusable(true);
		popupWindowLabel.setOutsideTouchable(true);
		popupWindowLabel.setContentView(PopupwindowLabelView);

		squareButton = (Button) ForumFragmentView
				.findViewById(R.id.square_Button);
		circleButton = (Button) ForumFragmentView
				.findViewById(R.id.circle_Button);
		addLabelImageView = (ImageView) ForumFragmentView
				.findViewById(R.id.title_bar_return_ImageView);
		searchImageView = (ImageView) ForumFragmentView
				.findViewById(R.id.title_bar_setting_Button);
		searchImageView.setOnClickListener(this);
		squareButton.setOnClickListener(this);
		circleButton.setOnClickListener(this);
		addLabelImageView.setOnClickListener(this);
		fragmentManger = getChildFragmentManager();
		// After recreation the manager may already hold the child fragments under these tags;
		// finding them here keeps setTabSelection from adding second copies.
		squareFragment = (SquareFragment) fragmentManger.findFragmentByTag("acid");
		circleFragment = (CircleFragment) fragmentManger.findFragmentByTag("appliance");
		setTabSelection(0);
	}

	/**
	 * Resets both buttons, hides every existing child fragment, then styles the chosen button and
	 * shows or adds its fragment in the same transaction; the add-label icon is visible only on
	 * tab 1, and an index other than 0 or 1 leaves both fragments hidden.
	 */
	private void setTabSelection(int index)
	{
		clearSelection();
		FragmentTransaction transaction = fragmentManger.beginTransaction();
		hideFragments(transaction);
		switch (index)
		{
			case 0:
				squareButton.setBackgroundResource(R.drawable.btn_forumselect_header_fg);
				squareButton.setTextColor(Color.parseColor("#78CDEE"));
				addLabelImageView.setVisibility(View.GONE);
				if (null == squareFragment)
				{
					squareFragment = new SquareFragment();
					transaction.add(R.id.fragment_forum_FrameLayout, squareFragment, "acid");
				} else
				{
					transaction.show(squareFragment);
				}
				break;
			case 1:
				circleButton.setBackgroundResource(R.drawable.btn_forumselect_header_fg);
				circleButton.setTextColor(Color.parseColor("#78CDEE"));
				addLabelImageView.setVisibility(View.VISIBLE);
				if (null == circleFragment)
				{
					circleFragment = new CircleFragment();
					transaction.add(R.id.fragment_forum_FrameLayout, circleFragment, "appliance");
				} else
				{
					transaction.show(circleFragment);
				}
				break;
		}
		// commit schedules the transaction; the fragments change on a later pass of the main loop.
		transaction.commit();
	}

	/**
	 * hideFragments(hide fragment)
	 *
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction)
	{
		// Either fragment is still null until its tab has been opened for the first time.
		if (squareFragment != null)
		{
			transaction.hide(squareFragment);
		}
		if (circleFragment != null)
		{
			transaction.hide(circleFragment);
		}
	}

	@SuppressWarnings("deprecation")
	private void clearSelection()
	{
		// Fully transparent backgrounds and the same text colour mark both buttons as unselected
		// before one is highlighted.
		squareButton.setBackgroundColor(Color.parseColor("#00000000"));
		circleButton.setBackgroundColor(Color.parseColor("#00000000"));
		squareButton.setTextColor(Color.parseColor("#373937"));
		circleButton.setTextColor(Color.parseColor("#373937"));
	}

	@SuppressLint("HandlerLeak")
	private void initHandler()
	{
		// Each message carries the response map in obj; the case for msg.what runs only when
		// onHttpResponse returns true.
		handler = new Handler()
		{
			public void handleMessage(android.os.Message msg)
			{
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap"
						+ responseMap);

				// 成功获取网络数据
				if (onHttpResponse(responseMap))
				{
					switch (msg.what)
					{
						// updateCache stores the fresh array, and refreshView reads it back.
						// threadMap is cleared only afterwards, so the getFromCache call inside
						// refreshView still sees the pending entry and does not start another
						// fetch, which would otherwise repeat endlessly.
						case GET_FOCUS_LABEL_INFO:
							// 判断数据结果
							if (checkGetResult(responseMap))
							{
								// 更新缓存数据
								updateCache(responseMap);
								// 更新显示
								refreshView();
								threadMap.clear();
							}
							break;
						case GET_RECOMMEND_LABEL_INFO:
							// 判断数据结果
							if (checkGetResult(responseMap))
							{
								// The recommended list and adapter are rebuilt from scratch on
								// each response.
								String labelString = responseMap
										.get("lst_college");
								if (StringUtil.isEmpty(labelString))
								{
									Log.d(LOG_TAG + "get recommend label",
											"labelString is empty");
								} else
								{
									try
									{
										JSONArray labelJsonArray = new JSONArray(
												labelString);
										recommendLabelList = new ArrayList<Map<String, String>>();
										for (int i = 0; i < labelJsonArray
												.length(); i++)
										{
											JSONObject json = labelJsonArray
													.getJSONObject(i);
											Map<String, String> map = new HashMap<String, String>();
											map.put("group_name", json.optString("group_name"));
											map.put("is_join", json.optString("is_join"));
											map.put("joins", json.optString("joins"));
											map.put("is_hot", json.optString("is_hot"));
											map.put("group_logo", json.optString("group_logo"));
											map.put("cid", json.optString("cid"));
											recommendLabelList.add(map);
										}
										recommendLabelAdapter = new CommonLabelAdapter(
												mContext, recommendLabelList);
										recommendGridView
												.setAdapter(recommendLabelAdapter);
									} catch (JSONException e)
									{
										e.printStackTrace();
									}
								}
							}
							break;
						case ADD_LABEL_INFO:
							// 判断数据结果
							if (checkGetResult(responseMap))
							{
								// msg.arg1 is the tapped recommended position. The new cid maps to
								// the followed list's size before the append, e.g. with three
								// followed labels it is stored as "3".
								cidMap.put(recommendLabelList.get(msg.arg1).get("cid"), focusLabelList.size() + "");
								focusLabelList.add(recommendLabelList.get(msg.arg1));
								focusLabelAdapter.notifyDataSetChanged();
								Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
							}
							break;
						case CANCEL_LABEL_INFO:
							if (checkGetResult(responseMap))
							{
								// The cid comes with the message, and the list entry holding it
								// is looked up by that cid.
								String cid = msg.getData().getString("cid");
								cidMap.remove(cid);
								// Only the first entry with the cid is removed; breaking right
								// after the removal keeps the loop from reading shifted indices.
								for (int i = 0; i < focusLabelList.size(); i++)
								{
									if (cid.equals(focusLabelList.get(i).get("cid")))
									{
										focusLabelList.remove(i);
										break;
									}
								}
								focusLabelAdapter.notifyDataSetChanged();
								Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
							}
							break;
						default:
							break;
					}
				}
				// A failed focus fetch is cleared too, so the next refresh fetches again.
				if (msg.what == GET_FOCUS_LABEL_INFO)
				{
					threadMap.clear();
				}
			}
		};

		// Uses the current user's uid and login key; the map is posted even when it is null, and
		// checkGetResult then shows a toast.
		getFocusLabelInfoRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				Map<String, String> responseMap = circleInfoHttpLogic
						.getFocusLabel(
								appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey());

				Message message = new Message();
				message.what = GET_FOCUS_LABEL_INFO;
				message.obj = responseMap;
				handler.sendMessage(message);
			}
		};

		getRecommendLabelInfoRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				Map<String, String> responseMap = circleInfoHttpLogic
						.getRecommendLabelInfo(
								appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey());

				Message message = new Message();
				message.what = GET_RECOMMEND_LABEL_INFO;
				message.obj = responseMap;
				handler.sendMessage(message);
			}
		};

		addLabelInfoRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				// The tapped position is carried as the thread name and passed on to the
				// ADD_LABEL_INFO handler in arg1, so each request keeps its own position.
				int index = Integer.parseInt(Thread.currentThread().getName());
				Map<String, String> responseMap = circleInfoHttpLogic
						.addCircleLabelInfo(
								appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(),
								recommendLabelList.get(index).get("cid"));

				Message message = new Message();
				message.what = ADD_LABEL_INFO;
				message.arg1 = index;
				message.obj = responseMap;
				handler.sendMessage(message);
			}
		};

		cancelLabelInfoRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				// The cid of the tapped label is carried as the thread name and passed on to the
				// CANCEL_LABEL_INFO handler, which removes the entry with that cid.
				String cid = Thread.currentThread().getName();
				Map<String, String> responseMap = circleInfoHttpLogic
						.cancelCircleLabelInfo(
								appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(),
								cid);

				Message message = new Message();
				message.what = CANCEL_LABEL_INFO;
				message.getData().putString("cid", cid);
				message.obj = responseMap;
				handler.sendMessage(message);
			}
		};
	}

	/**
	 * Shows whatever getFromCache returns, which is the previously stored data, while the fetch it
	 * starts will store fresh data and call this method again from the handler. If nothing usable
	 * is cached, the lists, cidMap and adapter stay as they were.
	 */
	private void refreshView()
	{
		JSONArray focusLabelListData = (JSONArray) getFromCache(
				"focus_label_list", false);
		if (focusLabelListData == null)
		{
			Log.d(LOG_TAG + "refreshView", "focusLabelListData is null");
		} else
		{
			focusLabelList = new ArrayList<Map<String, String>>();
			cidMap = new HashMap<String, String>();
			try
			{
				JSONObject json;
				for (int i = 0; i < focusLabelListData.length(); i++)
				{
					json = focusLabelListData.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("group_name", json.optString("group_name"));
					map.put("joins", json.optString("joins"));
					map.put("is_hot", json.optString("is_hot"));
					map.put("group_logo", json.optString("group_logo"));
					map.put("cid", json.optString("cid"));
					// The value is the row's index, e.g. a cached array with cids "a" then "b"
					// gives {a="0", b="1"} and a list size of 2.
					cidMap.put(json.optString("cid"), i + "");
					focusLabelList.add(map);
				}
				// Recording the size here makes a later add or cancel show up as a size difference
				// on dismiss.
				beforeFocusListSize = focusLabelList.size();
				focusLabelAdapter = new CommonLabelAdapter(mContext, focusLabelList);
				focusGridView.setAdapter(focusLabelAdapter);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从缓存中获取数据
	 *
	 * @param key      键
	 * @param isObject 返回的类型 true:返回数据为JSONObject类型；false：返回JSONArray类型
	 * @return Object : JSONObject或者JSONArray类型
	 */
	private Object getFromCache(String key, boolean isObject)
	{
		// Starts a focus fetch unless one is pending, then synchronously reads the preference
		// "focus_label_info", which at this point still holds earlier data. The value under key is
		// returned as an object or an array per isObject. The result is null when the preference
		// is empty, fails to parse, lacks the key or holds another JSON type there.
		Object responseResult = null;
		// At most one focus-list fetch runs per refresh cycle: the thread stays in threadMap until
		// its GET_FOCUS_LABEL_INFO response clears it. The fetch key is fixed and does
		// not depend on the key argument.
		Thread thread = threadMap.get("focus_label_list");
		if (thread == null)
		{
			thread = new Thread(getFocusLabelInfoRunnable);
			thread.start();
			threadMap.put("focus_label_list", thread);
		}
		String cacheJsonString = appContext.getUserCacheSharedPreference()
				.getString("focus_label_info", "");
		if (StringUtil.isEmpty(cacheJsonString))
		{
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else
		{
			JSONObject cacheDataJSONObject = null;
			try
			{
				cacheDataJSONObject = new JSONObject(cacheJsonString);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			// An object that parsed but is empty or lacks key leaves the result null.
			if (cacheDataJSONObject != null
					&& cacheDataJSONObject.length() != 0
					&& cacheDataJSONObject.has(key))
			{
				if (isObject)
				{
					responseResult = cacheDataJSONObject.optJSONObject(key);
				} else
				{
					responseResult = cacheDataJSONObject.optJSONArray(key);
				}
			}
		}
		return responseResult;
	}

	/**
	 * 更新缓存
	 *
	 * @param responseMap
	 */
	private boolean updateCache(Map<String, String> responseMap)
	{
		// Stores {"focus_label_list": [...]} under the preference "focus_label_info", the shape
		// getFromCache reads back with key "focus_label_list". Returns true only when the value
		// was put.
		boolean isSuccessful = false;
		if (responseMap != null && !responseMap.isEmpty())
		{
			String focusLabelListData = responseMap.get("lst_college");
			if (StringUtil.isEmpty(focusLabelListData))
			{
				Log.d(LOG_TAG + "updateCache", "newTopicListData is empty");
			} else
			{
				// If the array fails to parse, nothing is stored and the method returns false.
				JSONObject jsonObject = new JSONObject();
				try
				{
					jsonObject.put("focus_label_list", new JSONArray(
							focusLabelListData));
				} catch (JSONException e1)
				{
					e1.printStackTrace();
					return isSuccessful;
				}
				try
				{
					String key = "focus_label_info";
					Log.d(LOG_TAG + "updateCache",
							String.format("%s : %s", key, jsonObject.toString()));
					appContext.getUserCacheSharedPreference().putString(key,
							jsonObject.toString());
					isSuccessful = true;
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return isSuccessful;
	}

	/**
	 * 判断数据是否获取成功
	 *
	 * @param responseMap
	 * @return
	 */
	protected boolean checkGetResult(Map<String, String> responseMap)
	{
		// 结果处理：
		boolean isSuccessful = false;
		// A null map gives false with a toast. With a "code" entry, "1" gives true; "-1" and
		// "9000" to "9002" give false with a toast; "9003" to "9007" give false silently; any
		// other code calls breakToLogin and gives false. A map without "code" counts as success,
		// e.g. {"code":"1"} and {"lst_college":"[]"} both pass.
		if (responseMap == null)
		{
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else if (responseMap.containsKey("code"))
		{
			String serviceResultCode = responseMap.get("code");
			// 根据返回的 Code 进行相应的处理。
			switch (serviceResultCode)
			{
				case "1":
					isSuccessful = true;
					break;
				case "-1":
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
					break;
				case "9000":
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT)
							.show();
					break;
				case "9001":
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT)
							.show();
					break;
				case "9002":
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT)
							.show();
					break;
				case "9003":
					break;
				case "9004":
					break;
				case "9005":
					break;
				case "9006":
					break;
				case "9007":
					break;
				default:
					breakToLogin();
					break;
			}
		} else
		{
			isSuccessful = true;
		}
		return isSuccessful;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_bar_return_ImageView:
				// Opening the popup animates it in, fetches recommendations in the background, and
				// calls refreshView to show cached followed labels at once while a fresh focus
				// fetch starts.
				popupWindowRelativeLayout.startAnimation(AnimationUtils
						.loadAnimation(mContext, R.anim.activity_translate_in));
				popupWindowLabel.showAtLocation(ForumFragmentView,
						Gravity.BOTTOM, 0, 0);
				new Thread(getRecommendLabelInfoRunnable).start();
				refreshView();
				break;
			case R.id.title_bar_setting_Button:
				Intent intent = new Intent(mContext, SearchActivity.class);
				startActivity(intent);
				break;
			case R.id.square_Button:
				setTabSelection(0);
				break;
			case R.id.circle_Button:
				setTabSelection(1);
				break;
			case R.id.item_popupwindow_parent_RelativeLayout:
				// On dismiss a broadcast with action "9" goes out only if the followed count
				// differs from the count at the last refresh. For example, 3 loaded and one added
				// gives 4, so it fires; one added then one cancelled gives 3 again, so it does
				// not.
				popupWindowLabel.dismiss();
				popupWindowRelativeLayout.clearAnimation();
				if (focusLabelList != null && beforeFocusListSize != focusLabelList.size())
				{
					Intent globalBroadcastIntent = new Intent();
					globalBroadcastIntent.setAction(RECEIVER_INFO + "");
					context.sendBroadcast(globalBroadcastIntent);
				}
				break;
			default:
				break;
		}
	}
}
