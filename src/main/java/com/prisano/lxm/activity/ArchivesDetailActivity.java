/*
 * Shows details from one element of a parsed list (text for communication, encounter, refusal and
 * lucky/unlucky items, plus two images from an average score) and lets the user switch among three
 * tabs, open the archive list, add an entry or start a chat. getPostProtocol chooses the request
 * by gid, onSuccess parses a JSON reply into mBean, and setData fills the views from one element
 * of mBean.var.ourLuckList. The gid preference splits almost every path: a gid that is null or "6"
 * takes the visitor branch (cached visitor request, login prompts, index 0), and any other gid
 * takes the full branch, which needs a three-element list. mWuid, infoBean and mBean are shared
 * state that the result handler, click handlers and network callbacks read and replace.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.HelpBean;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.bean.VisitorInfoBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.HelpPostProtocol;
import com.prisano.lxm.protocol.MyselfRelationPostProtocol;
import com.prisano.lxm.protocol.RelationListPostProtocol;
import com.prisano.lxm.protocol.VisitorInfoPostProtocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.Utils;
import com.prisano.lxm.view.SelectLoginPopWindow;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ArchivesDetailActivity extends BaseNetActivity implements
		View.OnClickListener {

	@Bind(R.id.archive_zt_tv)
	TextView ztIv;
	@Bind(R.id.archive_jt_tv)
	TextView jtIv;
	@Bind(R.id.archive_mt_tv)
	TextView mtIv;

	@Bind(R.id.archive_ld_iv)
	RelativeLayout rel_ring;

	/**
	 * 星座
	 */
	@Bind(R.id.archive_yi_tv)
	TextView yiTv;
	@Bind(R.id.archive_ji_tv)
	TextView jiTv;

	@Bind(R.id.figure_detai_left)
	ImageView im_left;
	@Bind(R.id.figure_detai_right)
	ImageView im_right;

	@Bind(R.id.archive_comm_tv)
	TextView commTv;
	@Bind(R.id.archive_apointment_tv)
	TextView apointmentTv;
	@Bind(R.id.archive_poll_tv)
	TextView pollTv;

	@Bind(R.id.tv_ed)
	TextView tv_kj;



	@Bind(R.id.predict_tv)
	TextView predictTv;
	/**
	 * Title-bar image taken from the base class, not bound by ButterKnife. onCreate must assign it
	 * before setEvent attaches its listener.
	 */
	ImageView archiveListIv;


	/**
	 * Last parsed reply. It is null until onSuccess runs, and every reader checks it before
	 * indexing ourLuckList.
	 */
	private UserRelationBean mBean;
	protected View mView;
	/**
	 * Id of the entry shown. It comes from the launching intent, is replaced by onActivityResult,
	 * and is passed to MyselfRelationPostProtocol.
	 */
	private String mWuid;
	/**
	 * REQUESTCODE marks returns from ArchivesListActivity. DETAILCODE marks returns from
	 * EditArchivesNewActivity and is also passed to setData as list index 1.
	 */
	public static final int REQUESTCODE = 0;
	public static final int DETAILCODE = 1;
	private SelectLoginPopWindow popWindow;
	/**
	 * Visitor details loaded from ACache by getInvisitorCash. It stays null if nothing valid is
	 * cached, and it is what VisitorInfoPostProtocol receives.
	 */
	private VisitorInfoBean infoBean;
	private String gid;
	private com.prisano.lxm.util.SubmitStatistical statistical;

	@Override
	protected View createView() {
		// Inflates the layout only once and reuses it on later calls, but binds every time so the
		// fields point at mView's children.
		if (mView == null) {
			mView = View.inflate(UIUtils.getContext(), R.layout.activity_archives_detail, null);
		}
		ButterKnife.bind(this, mView);
		return mView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarVisiable(View.VISIBLE);
		setTitle("自己");
		archiveListIv=getTitileImageView();
		archiveListIv.setVisibility(View.VISIBLE);
		mWuid = getIntent().getStringExtra("wuid");
		// An empty wuid is not cached, so a wuid cached earlier is kept.
		if (mWuid != null&& !TextUtils.isEmpty(mWuid)){
			ACache.get(this).put("wuid", mWuid);
		}
		gid= PreferenceUtils.getString(UIUtils.getContext(),"gid");
		Picasso.with(UIUtils.getContext()).load(R.mipmap.archives_list).into(archiveListIv);
		// Loads infoBean, which the visitor branch of getPostProtocol passes on.
		getInvisitorCash();
		setEvent();

	}

	@Override
	public void onSuccess(String json) {
		mBean = new Gson().fromJson(json, UserRelationBean.class);
		// The full branch shows index 1, the tab onPause and onActivityResult highlight, only for
		// a list of exactly three elements. A list of two leaves the views unfilled. The visitor
		// branch shows index 0 whenever the list is non-empty.
		if (gid!=null&&!"6".equals(gid)){
			if (mBean != null && mBean.var.ourLuckList.size() == 3)
				setData(DETAILCODE);
		}else{
			setData(0);
		}



	}

	@Override
	public BaseProtocol getProtocol() {
		return null;
	}

	@Override
	public BasePostProtocol getPostProtocol() {
		// Any gid other than null or "6" requests relation data for mWuid. Otherwise the cached
		// visitor info is sent.
		return gid!=null&&!"6".equals(gid)?
				new MyselfRelationPostProtocol(mWuid):new VisitorInfoPostProtocol(infoBean);
	}

	private void setEvent() {
		archiveListIv.setOnClickListener(this);
		ztIv.setOnClickListener(this);
		jtIv.setOnClickListener(this);
		mtIv.setOnClickListener(this);
		rel_ring.setOnClickListener(this);

		tv_kj.setOnClickListener(this);
		predictTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.predict_tv:
				if (gid!=null&&!"6".equals(gid)){
					service();
					 submit(148,"3d207af2-b87b-11e6-80f5-76304dec7eb7");
				}else{
					toLogin();
				 submit(137,"3d206eb8-b87b-11e6-80f5-76304dec7eb7");
				}
				break;
			case R.id.tv_ed:
				if (gid!=null&&!"6".equals(gid)){
					// The relation list is fetched off the main thread, and the decision is posted
					// back to it because it starts an activity or shows a toast.
					ThreadManager.getNormalPool().execute(new Runnable() {
						@Override
						public void run() {
							RelationListPostProtocol protocol = new RelationListPostProtocol();
							try {
								final UserRelationListBean userRelationListBean = protocol.postToServer();
								if (userRelationListBean != null && userRelationListBean.code.equals("S_OK")) {
									UIUtils.post(new Runnable() {
										@Override
										public void run() {
											// Adding is allowed while fewer than ten entries
											// exist: 9 opens the editor and 10 shows the limit
											// toast. A reply without code S_OK, or an exception,
											// shows nothing.
											if (userRelationListBean.var.size() < 10) {
												Intent intent = new Intent(ArchivesDetailActivity.this, EditArchivesNewActivity.class);
												intent.putExtra("requestCode", 1);
												startActivityForResult(intent, DETAILCODE);
											} else {
												ToastUtil.showToast(ArchivesDetailActivity.this, "档案人数已达上限", R.mipmap.icon_top_hint);
											}
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					 // Sent immediately on click, before the background request finishes.
					 submit(147,"3d207a02-b87b-11e6-80f5-76304dec7eb7");
				}else{
					startActivity(new Intent(ArchivesDetailActivity.this, LoginActivity.class));
					 submit(135,"3d206d3c-b87b-11e6-80f5-76304dec7eb7");
				}
				break;

			case R.id.writeIv:
				// Opens the archive list only when the network is available. The chosen item comes
				// back through onActivityResult with REQUESTCODE.
				if (NetWorkUtils.isNetWorkAvailable(this)) {
					Intent intent = new Intent(this, ArchivesListActivity.class);
					intent.putExtra("REQUESTCODE", 0);
					startActivityForResult(intent, REQUESTCODE);
				} else
					ToastUtil.showToast(this, "请打开网络重试哦", R.mipmap.icon_top_hint);
				break;
			case R.id.archive_zt_tv:
				setBtnStatu(R.id.archive_zt_tv);
				break;
			case R.id.archive_jt_tv:
				setBtnStatu(R.id.archive_jt_tv);
				break;
			case R.id.archive_mt_tv:
				setBtnStatu(R.id.archive_mt_tv);
				break;
			default:
				break;
		}
	}

	/**
	 * In the full branch, zt shows index 0, jt index 1 and mt index 2, each only for a
	 * three-element list. In the visitor branch, zt and mt open the login popup (created once and
	 * reused) and move the highlight back to jt, while jt shows index 0.
	 */
	private void setBtnStatu(int id) {
		switch (id) {
			case R.id.archive_zt_tv:
				mtIv.setBackgroundResource(R.mipmap.archive_wax);
				if (gid!=null&&!"6".equals(gid)){
					if (mBean != null && mBean.var.ourLuckList.size() == 3) {
						setData(0);
					}
					ztIv.setBackgroundResource(R.mipmap.archive_yax);
					jtIv.setBackgroundResource(R.mipmap.archive_wax);
					 submit(145,"3d20767e-b87b-11e6-80f5-76304dec7eb7");
				}else{
					if (popWindow == null) {
						popWindow = new SelectLoginPopWindow(this);
					}
					popWindow.showAtLocation(mtIv, Gravity.CENTER, 0, 0);
					ztIv.setBackgroundResource(R.mipmap.archive_wax);
					jtIv.setBackgroundResource(R.mipmap.archive_yax);
					 submit(132,"3d206756-b87b-11e6-80f5-76304dec7eb7");
				}

				break;
			case R.id.archive_jt_tv:
				ztIv.setBackgroundResource(R.mipmap.archive_wax);
				jtIv.setBackgroundResource(R.mipmap.archive_yax);
				mtIv.setBackgroundResource(R.mipmap.archive_wax);
				if (gid!=null&&!"6".equals(gid)){
					if (mBean != null && mBean.var.ourLuckList.size() == 3) {
						setData(DETAILCODE);
					}
				}else{
					setData(0);
				}

				break;
			case R.id.archive_mt_tv:
				ztIv.setBackgroundResource(R.mipmap.archive_wax);
				if (gid!=null&&!"6".equals(gid)){
					if (mBean != null && mBean.var.ourLuckList.size() == 3) {
						setData(2);
					}
					mtIv.setBackgroundResource(R.mipmap.archive_yax);
					jtIv.setBackgroundResource(R.mipmap.archive_wax);
					  submit(146,"3d207746-b87b-11e6-80f5-76304dec7eb7");
				}else{
					if (popWindow == null) {
						popWindow = new SelectLoginPopWindow(this);
					}

					popWindow.showAtLocation(mtIv, Gravity.CENTER, 0, 0);
					mtIv.setBackgroundResource(R.mipmap.archive_wax);
					jtIv.setBackgroundResource(R.mipmap.archive_yax);
					submit(133,"3d20699a-b87b-11e6-80f5-76304dec7eb7");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * index must be below the list size. Callers pass 1 or 2 only after checking that the list has
	 * exactly three elements.
	 */
	private void setData(int index) {
		if (mBean != null && mBean.var.ourLuckList.size() > 0) {
			commTv.setText(mBean.var.ourLuckList.get(index).communication.communication_monthly_task_description);
			apointmentTv.setText(mBean.var.ourLuckList.get(index).encounter.afair_message);
			pollTv.setText(mBean.var.ourLuckList.get(index).refused.pollutant_message);
			yiTv.setText(mBean.var.ourLuckList.get(index).lucky.lucky);
			jiTv.setText(mBean.var.ourLuckList.get(index).lucky.badlucky);
			// 取平均分的整数位和第一位小数分别显示
			try{
			// The text of avg_value is cut to three characters and split at the dot: 8.7 gives
			// "8.7", so "8" goes left and "7" right. Text shorter than three characters, or 10.0,
			// which becomes "10." with no second part, throws and falls to the catch.
			im_left.setImageResource(Utils.getForture(String.valueOf(mBean.var.ourLuckList.get(index).constellation.avg_value).substring(0, 3).split("\\.")[0]));
			im_right.setImageResource(Utils.getForture(String.valueOf(mBean.var.ourLuckList.get(index).constellation.avg_value).substring(0, 3).split("\\.")[1]));
			}catch (Exception e){
				e.printStackTrace();
				// Fallback images for the strings "8" and "7".
				im_left.setImageResource(Utils.getForture(8+""));
				im_right.setImageResource(Utils.getForture(7+""));
			}
		}
	}

	public void getInvisitorCash() {
		if (gid==null||"6".equals(gid)){
			try {
				String asString = ACache.get(UIUtils.getContext()).getAsString("VisitorInfoBean");
				if (asString != null) {
					// Parsed only to check that the cached text is JSON. Malformed text throws
					// here, so infoBean keeps its current value.
					new JSONObject(asString);
					infoBean = Utils.getObject(asString, VisitorInfoBean.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Return from ArchivesListActivity: the chosen item replaces mWuid and the title, and the
		// tab resets to jt before refresh(). A null data changes nothing.
		if (requestCode == REQUESTCODE) {
			if (data != null) {
				UserRelationListBean.UserRelationItem userRelationItem = (UserRelationListBean.UserRelationItem) data.getSerializableExtra("UserRelationItem");
				mWuid = userRelationItem.wuid;
				setBtnStatu(R.id.archive_jt_tv);
				if (userRelationItem.relation.equals("0"))//自己
				{
					setTitle("自己");
				} else {
					setTitle(userRelationItem.name);
				}
				refresh();
			}
		} else if (requestCode == DETAILCODE) {
			if (data != null) {
				mWuid = data.getStringExtra("wuid");
				String relation = data.getStringExtra("relation");
				if ("自己".equals(relation)) {
					setTitle("自己");
				} else {
					String name = data.getStringExtra("name");
					setTitle(name);
				}
				refresh();
			}
		}
	}

	/**
	 * 一对一
	 */
	private void service() {
		// Fetches the chat partner on the pool thread and posts the outcome to the main thread. A
		// failed reply and an exception both show the same network toast.
		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {
				HelpPostProtocol protocol = new HelpPostProtocol();
				try {
					final HelpBean helpBean = protocol.postToServer();
					UIUtils.post(new Runnable() {
						@Override
						public void run() {

							if (helpBean != null && "S_OK".equals(helpBean.code)) {
								//第一个参数是上下文对象,第二个参数是你要跳转到的类的class
								Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
								// Needed when the context from UIUtils.getContext() is not an
								// Activity, since starting an activity from such a context
								// requires a new task.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("fuid", helpBean.var.uid);
								intent.putExtra("username", helpBean.var.username);
								intent.putExtra("request_type", "messages");
								UIUtils.getContext().startActivity(intent);
							} else {
								ToastUtil.showToast(ArchivesDetailActivity.this, "网络不给力,请稍后再试", R.mipmap.icon_top_hint);
							}

						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(ArchivesDetailActivity.this, "网络不给力,请稍后再试", R.mipmap.icon_top_hint);
						}
					});
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only for a three-element list, 500 ms after pausing, the screen goes back to index 1
		// with the jt tab highlighted, so returning shows that tab.
		if (mBean != null && mBean.var.ourLuckList.size() == 3){
			UIUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					setData(1);
					ztIv.setBackgroundResource(R.mipmap.archive_wax);
					jtIv.setBackgroundResource(R.mipmap.archive_yax);
					mtIv.setBackgroundResource(R.mipmap.archive_wax);
				}
			}, 500);

	}
	}

	/**
	 * Each call replaces statistical with a new instance for function_id. The field still holds it
	 * strongly, so the weak reference's get() returns it.
	 */
	private void submit(int code,String function_id) {
		statistical = new SubmitStatistical(function_id);
		WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
		weakReference.get().submit();
	}
}
