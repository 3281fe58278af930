/*
 * Shows one poll with up to four options in a list row, lets a signed-in user cast a vote, and
 * then shows either refreshed server data or a locally estimated percentage. refreshUI copies a
 * VoteItem into the bound views and, when its voteStatus is "0", switches each option row to its
 * result style. onClick routes taps to voting, sharing, the detail screen or the poster's page,
 * and reports most taps through SubmitStatistical. A vote runs postData on a ThreadManager pool
 * thread, which posts to the server and passes the outcome to handler on the thread that built the
 * holder. Every later click and the handler read the data field that refreshUI sets, so refreshUI
 * must run before any click.
 */
package com.prisano.lxm.holder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.SelectLoginActivity;
import com.prisano.lxm.activity.VoteDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.VoteBean;
import com.prisano.lxm.bean.VoteParticipateBean;
import com.prisano.lxm.fragment.VoteFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.VoteParticipateProtocol;
import com.prisano.lxm.protocol.VoteProtocol;
import com.prisano.lxm.util.BCConvert;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.SharePopWindow;

import java.lang.ref.WeakReference;

/**
 * 投票item holder，有4个选项显示
 */
public class VoteItemHolder3 extends BaseHolder<VoteBean.VoteItem> implements View.OnClickListener {
	@Bind(R.id.vote_data_layout)
	protected RelativeLayout vote_data_layout;
	@Bind(R.id.vote_date_tv)
	protected TextView dateTv;
	@Bind(R.id.vote_share_iv)
	protected ImageView vote_share_iv;
	@Bind(R.id.vote_title)
	protected TextView vote_title;
	// 发布这的头像
	@Bind(R.id.user_center_avatar_ImageView)
	protected CircleImageView avatarIv;
	// 发布者的等级
	@Bind(R.id.level_iv)
	protected ImageView  level_iv;
	@Bind(R.id.user_center_name_TextView)
	protected TextView user_center_name_TextView;
	// 星座
	@Bind(R.id.star_tv)
	protected TextView star_tv;
	// 投票内容
	@Bind(R.id.vote_content)
	protected TextView vote_content;
	// 投票记录图片显示
	@Bind(R.id.vote_iv)
	protected ImageView vote_iv;
	// 更多热度评论显示
	@Bind(R.id.vote_detail_tv)
	protected TextView vote_detail_tv;
	// 性别显示
	@Bind(R.id.sex_iv)
	protected ImageView sex_iv;
	@Bind(R.id.vote_layout_item1)
	protected RelativeLayout vote_layout_item1;
	@Bind(R.id.vote_title_tv1)
	protected TextView vote_title_tv1;
	@Bind(R.id.vote_percent_tv1)
	protected TextView vote_percent_tv1;
	@Bind(R.id.vote_select_tv1)
	protected TextView vote_select_tv1;
	@Bind(R.id.vote_layout_item2)
	protected RelativeLayout vote_layout_item2;
	@Bind(R.id.vote_title_tv2)
	protected TextView vote_title_tv2;
	@Bind(R.id.vote_percent_tv2)
	protected TextView vote_percent_tv2;
	@Bind(R.id.vote_select_tv2)
	protected TextView vote_select_tv2;
	@Bind(R.id.vote_layout_item3)
	protected RelativeLayout vote_layout_item3;
	@Bind(R.id.vote_title_tv3)
	protected TextView vote_title_tv3;
	@Bind(R.id.vote_percent_tv3)
	protected TextView vote_percent_tv3;
	@Bind(R.id.vote_select_tv3)
	protected TextView vote_select_tv3;
	@Bind(R.id.vote_layout_item4)
	protected RelativeLayout vote_layout_item4;
	@Bind(R.id.vote_title_tv4)
	protected TextView vote_title_tv4;
	@Bind(R.id.vote_percent_tv4)
	protected TextView vote_percent_tv4;
	@Bind(R.id.vote_select_tv4)
	protected TextView vote_select_tv4;

	// 显示投票选项的控件
	private TextView[] voteTitleArray;
	// 显示百分比的控件
	private TextView[] votePercentArray;
	/**
	 * Selected-state percent texts, where index i holds option i+1. refreshUI and handler write
	 * the chosen option's figure here instead of into votePercentArray.
	 */
	private TextView[] voteSelectArray;
	// 投票后选中的效果布局
	@Bind(R.id.vote_select_layout1)
	protected RelativeLayout vote_select_layout1;
	@Bind(R.id.vote_select_layout2)
	protected RelativeLayout vote_select_layout2;
	@Bind(R.id.vote_select_layout3)
	protected RelativeLayout vote_select_layout3;
	@Bind(R.id.vote_select_layout4)
	protected RelativeLayout vote_select_layout4;

	// 投票结果的时候显示百分比的布局（就是进度条）
	@Bind(R.id.vote_percent_layout1)
	protected RelativeLayout vote_percent_layout1;
	@Bind(R.id.vote_percent_layout2)
	protected RelativeLayout vote_percent_layout2;
	@Bind(R.id.vote_percent_layout3)
	protected RelativeLayout vote_percent_layout3;
	@Bind(R.id.vote_percent_layout4)
	protected RelativeLayout vote_percent_layout4;

	// 投票后选中效果的布局
	private RelativeLayout[] voteSelectLayoutArray;
	// 显示百分比的控件
	private RelativeLayout[] votePercentLayoutArray;

	/**
	 * Created on the first share tap and kept for later taps on this holder.
	 */
	private SharePopWindow sharePopWindow;
	private View view;
	private int type;
	// 用这个标记是否已经投票过
	private boolean flag;

	/**
	 * Indexed by the one-based constellation number minus one: "1" gives 白羊座 and "12" gives 双鱼座.
	 */
	private String[] constellationList = { "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };

	// 上次点击投票的时间，3秒内不重复投票
	private long lastClick;

	private VoteFragment voteFragment;
	private ProgressDialog progressDialog;
	/**
	 * The item most recently passed to refreshUI. Clicks, postData and handler all read it, and
	 * handler writes voteStatus back into it so a later refreshUI keeps the voted look.
	 */
	private VoteBean.VoteItem data;

	/**
	 * Replaced on every submit call, so only the latest report object is held.
	 */
	private SubmitStatistical statistical;

	/**
	 * length sizes the five view arrays, and init writes slots 0 to 3, so a length below 4 throws
	 * ArrayIndexOutOfBoundsException. refreshUI indexes the arrays by option position, so an item
	 * with more options than length fails the same way. init dereferences the bound fields, which
	 * must already be filled when the constructor reaches it.
	 */
	public VoteItemHolder3(int length, VoteFragment voteFragment) {
		this.voteFragment = voteFragment;
		voteTitleArray = new TextView[length];
		votePercentArray = new TextView[length];
		voteSelectArray = new TextView[length];
		voteSelectLayoutArray = new RelativeLayout[length];
		votePercentLayoutArray = new RelativeLayout[length];
		init();
	}

	@Override
	protected View initView() {
		// ButterKnife.bind must follow inflate, because it looks the ids up inside this view.
		view = View.inflate(UIUtils.getContext(), R.layout.vote_list_item3, null);
		ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * Collects the numbered fields into arrays so refreshUI and handler can loop by option index.
	 * It then makes this holder the click listener for every tappable view that onClick dispatches
	 * on.
	 */
	private void init() {
		voteTitleArray[0] = vote_title_tv1;
		voteTitleArray[1] = vote_title_tv2;
		voteTitleArray[2] = vote_title_tv3;
		voteTitleArray[3] = vote_title_tv4;

		votePercentArray[0] = vote_percent_tv1;
		votePercentArray[1] = vote_percent_tv2;
		votePercentArray[2] = vote_percent_tv3;
		votePercentArray[3] = vote_percent_tv4;

		voteSelectArray[0] = vote_select_tv1;
		voteSelectArray[1] = vote_select_tv2;
		voteSelectArray[2] = vote_select_tv3;
		voteSelectArray[3] = vote_select_tv4;

		voteSelectLayoutArray[0] = vote_select_layout1;
		voteSelectLayoutArray[1] = vote_select_layout2;
		voteSelectLayoutArray[2] = vote_select_layout3;
		voteSelectLayoutArray[3] = vote_select_layout4;

		votePercentLayoutArray[0] = vote_percent_layout1;
		votePercentLayoutArray[1] = vote_percent_layout2;
		votePercentLayoutArray[2] = vote_percent_layout3;
		votePercentLayoutArray[3] = vote_percent_layout4;

		vote_share_iv.setOnClickListener(this);
		vote_layout_item1.setOnClickListener(this);
		vote_layout_item2.setOnClickListener(this);
		vote_layout_item3.setOnClickListener(this);
		vote_layout_item4.setOnClickListener(this);
		vote_detail_tv.setOnClickListener(this);
		vote_title.setOnClickListener(this);
		avatarIv.setOnClickListener(this);
		vote_content.setOnClickListener(this);
		vote_iv.setOnClickListener(this);
	}

	@Override
	protected void refreshUI(VoteBean.VoteItem data) {
		this.data = data;
		// Text fields are set on every call, so a reused row never keeps the previous item's
		// title, date or count.
		vote_detail_tv.setText("更多热度评论 " + data.commentsNumbers);
		dateTv.setText(data.createTime);
		vote_title.setText(data.title);

		// Images load only for a non-blank URL. When avatar or levelLogo is blank, that ImageView
		// is left as it was, while vote_iv is hidden instead.
		if (data.avatar != null && !TextUtils.isEmpty(data.avatar.trim())) {
			WeakReference<CircleImageView> weakReference = new WeakReference<CircleImageView>(avatarIv);
			Picasso.with(UIUtils.getContext()).load(data.avatar).placeholder(R.mipmap.pic_touxiang).error(R.mipmap.pic_touxiang).into(weakReference.get());
		}

		if (data.levelLogo != null && !TextUtils.isEmpty(data.levelLogo.trim())) {
			WeakReference<ImageView> weakReference = new WeakReference<ImageView>(level_iv);
			Picasso.with(UIUtils.getContext()).load(data.levelLogo).into(weakReference.get());
		}

		if (data.image != null && !TextUtils.isEmpty(data.image.trim())) {
			vote_iv.setVisibility(View.VISIBLE);
			WeakReference<ImageView> weakReference = new WeakReference<ImageView>(vote_iv);
			Picasso.with(UIUtils.getContext()).load(data.image).error(R.mipmap.default_bg).into(weakReference.get());
		} else {
			vote_iv.setVisibility(View.GONE);
		}

		user_center_name_TextView.setText(data.username);

		// Only "0" and "1" load an icon; any other sex value leaves sex_iv showing whatever it
		// showed before.
		if ("0".equals(data.sex)) {
			Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nv).into(sex_iv);
		} else if ("1".equals(data.sex)) {
			Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nan).into(sex_iv);
		}

		// Parses the constellation number and picks its name, so "3" gives index 2. A null value,
		// non-numeric text, or a number outside 1 to 12 throws, and the row falls back to the
		// unknown label.
		try {
			star_tv.setText(constellationList[Integer.parseInt(data.constellation
					.trim()) - 1]);
		} catch (Exception e) {
			star_tv.setText("未知");
		}

		vote_content.setText(data.introduction);

		// Expects no more options than there are title views, one view per option.
		for (int i = 0; i < data.voteOptionsList.size(); i++) {
			// 转化为半角字符串
			String title = BCConvert.full2half(data.voteOptionsList.get(i).voteOptionsName);

			// 选项过长时限制每行的宽度
			if (title != null && title.length() > 5) {
				// Long titles get a width of half their length in ems, rounded up, so they wrap
				// onto about two lines; 7 characters give setMaxEms(4). For short titles,
				// setMaxWidth(Integer.MAX_VALUE) replaces any ems limit left from an earlier item,
				// since both setters share the TextView's maximum width.
				voteTitleArray[i].setMaxEms((title.length() + 1) / 2);
			} else {
				voteTitleArray[i].setMaxWidth(Integer.MAX_VALUE);
			}

			voteTitleArray[i].setText(title);
		}

		// 未投票的时候，百分比那部分是不显示的
		for (int i = 0; i < data.voteOptionsList.size(); i++) {
			// Resets both result layouts first, so a reused row that showed results for a previous
			// item starts in the unvoted look.
			voteSelectLayoutArray[i].setVisibility(View.GONE);
			votePercentLayoutArray[i].setVisibility(View.GONE);
		}

		// A voteStatus of "0" marks a poll already voted on. The option whose voteOptionStatus is
		// "0" shows its figure in the selected layout, and the rest show theirs in the percent
		// bar. voteNumbers is shown as given, followed by a percent sign, with no calculation
		// here.
		if (data.voteStatus.equals("0")) {
			for (int i = 0; i < data.voteOptionsList.size(); i++) {
				if (data.voteOptionsList.get(i).voteOptionStatus.equals("0")) {
					votePercentLayoutArray[i].setVisibility(View.GONE);
					voteSelectArray[i].setText(data.voteOptionsList.get(i).voteNumbers + "%");
					voteSelectLayoutArray[i].setVisibility(View.VISIBLE);
				} else {
					votePercentLayoutArray[i].setVisibility(View.VISIBLE);
					votePercentArray[i].setText(data.voteOptionsList.get(i).voteNumbers + "%");
				}
			}

			flag = true;
		}
	}

	@Override
	public void onClick(View v) {
		// The four option rows map to option indexes 0 to 3. The title, content, image and comment
		// count all open the detail screen, each reporting its own statistics code.
		switch (v.getId()) {
		case R.id.vote_layout_item1:
			showVoteResult(0);
			break;
		case R.id.vote_layout_item2:
			showVoteResult(1);
			break;
		case R.id.vote_layout_item3:
			showVoteResult(2);
			break;
		case R.id.vote_layout_item4:
			showVoteResult(3);
			break;
		case R.id.vote_share_iv:
			//分享
			if (sharePopWindow == null) {
				sharePopWindow = new SharePopWindow(voteFragment.getActivity());
			}
			// The share link carries the stored uid and this poll's vid. data.title serves as both
			// the title and the text, and data.image as the picture.
			sharePopWindow.setShareContent(data.title, data.title, "http://share.example/share/vote.html?uid="
					+ PreferenceUtils.getString(UIUtils.getContext(), "uid")
					+ "&vid=" + data.vid, data.image);

			sharePopWindow.setDiamondUtil("0", "3");
			sharePopWindow.showAtLocation(vote_data_layout, Gravity.BOTTOM, 0, 0);
			submit(45, "8b1984c4-d96e-4721-b1b7-78f82dbeb47b");
			break;
		case R.id.vote_title:
			toDetailActivity();
			submit(49, "c2286df5-c3da-4aef-a9df-bf1cc348565f");
			break;
		case R.id.vote_content:
			toDetailActivity();
			submit(47, "59845226-ac75-4c4b-93aa-93531ab02b75");
			break;
		case R.id.vote_iv:
			toDetailActivity();
			submit(48, "dd9e89ed-f108-4807-a8a7-7d76353f41f4");
			break;
		case R.id.vote_detail_tv:
			toDetailActivity();
			submit(44, "2fd747c1-482c-4b41-8bef-79d5d0c54eab");
			break;
		case R.id.user_center_avatar_ImageView:
			// A stored gid that is present and not "6" is the condition used here and in
			// showVoteResult to allow the action. Otherwise the login selection screen opens with
			// isEnter set.
			if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null
					&& !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
				Intent intent = new Intent(UIUtils.getContext(),CustomerHomeActivity.class);
				intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
				// The poster's uid goes as fuid, alongside the viewer's gid.
				intent.putExtra("fuid",data.uid);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UIUtils.getContext().startActivity(intent);
				submit(46, "b0f7d79e-9c26-4770-99eb-bdde8c597657");
			} else {
				Intent intent = new Intent(UIUtils.getContext(),SelectLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("isEnter", true);
				UIUtils.getContext().startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示投票结果
	 * 
	 * @param selectItem 选中的选项位置
	 */
	private void showVoteResult(final int selectItem) {
		if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null
				&& !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
			// Voting needs both an item that is not yet voted and at least 3000 ms since the
			// previous option tap. Either failure shows the same already-voted toast.
			if(!data.voteStatus.equals("0")&&(System.currentTimeMillis()-lastClick)>=3000){
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(voteFragment.getActivity());
				}
	
				// The dialog is shown on the click thread before the pool task starts; handler or
				// postData dismisses it.
				progressDialog.show();
				final Runnable task = new Runnable() {
	
					@Override
					public void run() {
	                    postData(selectItem);
					}
				};
	
				ThreadManager.getNormalPool().execute(task);
			}else{
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.show(UIUtils.getContext(), "亲，你已经过投票了");
					}
				});
			}
			// Updated on every signed-in tap, rejected ones included, so taps at 0 ms and 2000 ms
			// push the next allowed vote to 5000 ms.
			lastClick = System.currentTimeMillis();
		} else {
			Intent intent = new Intent(UIUtils.getContext(),SelectLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isEnter", true);
			UIUtils.getContext().startActivity(intent);
		}
	}

	/**
	 * Created with the no-argument constructor, it runs handleMessage on the looper of the thread
	 * that built the holder. That thread must therefore be the main thread for the view updates
	 * below.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				VoteBean voteBean = (VoteBean) msg.obj;

				// When the refreshed list came back, the adapter gets the whole new list and
				// redraws. Otherwise the row estimates results locally, adding one to the total
				// for the vote just cast.
				if (voteBean != null && voteBean.code.equals("S_OK")) {
					voteFragment.voteAdapter.setData(voteBean.var.voteList);
					voteFragment.voteAdapter.notifyDataSetChanged();
				} else {
					for (int i = 0; i < votePercentArray.length; i++) {
						votePercentLayoutArray[i].setVisibility(View.VISIBLE);
						votePercentArray[i].setVisibility(View.VISIBLE);
						// Each option shows voteNumbers*100/(total+1) using integer division, so 3
						// votes out of a total of 9 give 300/10 = 30%.
						votePercentArray[i].setText((Integer.parseInt(data.voteOptionsList.get(i).voteNumbers) * 100
								/ (Integer.parseInt(data.voteTotalNumbers) + 1) + "%"));
					}

					// The chosen option also counts the new vote, giving (3+1)*100/10 = 40%. This
					// figure appears in its selected layout while its percent bar is hidden.
					voteSelectArray[msg.arg1].setText(((Integer.parseInt(data.voteOptionsList
							.get(msg.arg1).voteNumbers) + 1) * 100
							/ (Integer.parseInt(data.voteTotalNumbers) + 1) + "%"));
					votePercentArray[msg.arg1].setVisibility(View.GONE);
					voteSelectArray[msg.arg1].setVisibility(View.VISIBLE);
					votePercentLayoutArray[msg.arg1].setVisibility(View.GONE);
					voteSelectLayoutArray[msg.arg1].setVisibility(View.VISIBLE);
					// Marks the item as voted, so showVoteResult refuses further taps and
					// refreshUI redraws the row with results.
					data.voteStatus = "0";
				}

				progressDialog.dismiss();
			} else {
				ToastUtil.show(UIUtils.getContext(), "亲，投票不成功");
			}
		};
	};

	/**
	 * Runs on a pool thread. A successful participation post is followed by a fresh VoteProtocol
	 * request. The message always carries the chosen index in arg1, but obj stays null unless the
	 * refresh also returned S_OK, and that null sends handler to the local estimate. A failed
	 * post, or any exception including a null bean, shows the network failure toast on the main
	 * thread.
	 */
	private void postData(int selectItem) {
		try {
			VoteParticipateProtocol protocol = new VoteParticipateProtocol(
					data.vid, data.voteOptionsList.get(selectItem).voId);
			VoteParticipateBean bean = protocol.postToServer();
			VoteProtocol voteProtocol = new VoteProtocol();

			if (bean.code.equals("S_OK")) {
				VoteBean voteBean = voteProtocol.postToServer();

				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = selectItem;

				if (voteBean.code.equals("S_OK")) {
					msg.obj = voteBean;
				}

				handler.sendMessage(msg);
			} else {
				UIUtils.post(new Runnable() {

					@Override
					public void run() {
						ToastUtil
								.show(UIUtils.getContext(), "网络开小差，投票失败");
					}
				});
				progressDialog.dismiss();
			}

		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
			UIUtils.post(new Runnable() {

				@Override
				public void run() {
					ToastUtil.show(UIUtils.getContext(), "网络开小差，投票失败");
				}
			});
		}

	}
	/**
	 * Builds a SubmitStatistical from function_id, keeps it in statistical and calls submit on it.
	 */
	private void submit(int code, String function_id){
		statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
	}

    /**
     * 去投票的详情页面
     */
    private void toDetailActivity() {
    	// Opens the detail screen for this poll by vid. FLAG_ACTIVITY_NEW_TASK lets startActivity
    	// work from the context UIUtils returns, which need not be an Activity.
    	Intent intent = new Intent(UIUtils.getContext(), VoteDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("vid", data.vid);
		UIUtils.getContext().startActivity(intent);
    }
}
