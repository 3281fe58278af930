/*
 * Shows one recommended live-show item as a list row. initView inflates item_new_group_live, binds
 * its views and starts one background request. refreshUI writes the item's image, title, host
 * name, popularity, next-show text and time span into those views. A row click runs jumpToChatRoom
 * and then submit, which reports a statistics event chosen by the row position. The background
 * task writes liveListBean and musicArray on a pool thread, while refreshUI and clicks run on the
 * UI thread.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AppPrimaryRecommandsBean;
import com.prisano.lxm.bean.LiveListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.LiveListProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

public class NewGroupLiveHolder extends BaseHolder<AppPrimaryRecommandsBean.RecommandsItem> implements View.OnClickListener{
	@Bind(R.id.live_iv)
	ImageView liveIv;
	@Bind(R.id.titleTv)
	TextView titleTv;
	@Bind(R.id.nameTv)
	TextView nameTv;
	@Bind(R.id.countTv)
	TextView countTv;
	@Bind(R.id.nextshowtitleTv)
	TextView nextshowtitleTv;
	@Bind(R.id.dateTv)
	TextView dateTv;

	private String[] musicArray;

	private View		view;

	@Override
	protected View initView() {
		view = View.inflate(UIUtils.getContext(), R.layout.item_new_group_live, null);
		ButterKnife.bind(this, view);
		// loadData runs once per inflated view, not once per refresh, so a holder sends one server
		// request however many items it later shows.
		loadData();
		return view;
	}

	@Override
	protected void refreshUI(AppPrimaryRecommandsBean.RecommandsItem data) {
		if (data != null) {
			// An empty image cancels any pending Picasso load into liveIv and clears it, so an
			// earlier request cannot leave or later drop its picture there.
			if (!StringUtil.isEmpty(data.image)) {
				Picasso.with(UIUtils.getContext()).load(data.image).into(liveIv);
			} else {
				Picasso.with(UIUtils.getContext()).cancelRequest(liveIv);
				liveIv.setImageDrawable(null);
			}

			titleTv.setText(data.show_title);
			nameTv.setText(data.username);
			countTv.setText("人气值 " + data.popularity);
			
			// The server value is used unless it is empty or equals the 敬请期待 placeholder; both of
			// those cases fall back to the fixed waiting message.
			if(!"敬请期待".equals(data.next_show) && !StringUtil.isEmpty(data.next_show)){
				nextshowtitleTv.setText("下一场: " + data.next_show);
			}else{
				nextshowtitleTv.setText("我们的主播正在化妆,请耐心等待~");
			}
			
			// The span is shown only when next_show_time is set, but its text comes from
			// begin_time and end_time, which must then be non-null. With 08:40:00 and 10:15:00,
			// both have length 8 and the row reads 08:40-10:15.
			if(!StringUtil.isEmpty(data.next_show_time)){
//				时间格式为 08:40:00 时去掉秒，其他格式原样显示
				if(data.begin_time.length()==8 && data.end_time.length()==8){
					dateTv.setText(data.begin_time.substring(0, 5)+"-"+data.end_time.substring(0, 5));
				}else{
					dateTv.setText(data.begin_time+"-"+data.end_time);
				}
			}else{
				dateTv.setText("");
			}

            view.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		jumpToChatRoom();
        submit();
	}

	private void jumpToChatRoom() {
		// Without a connection only a toast appears, and onClick still calls submit afterwards.
		if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {

			ToastUtil.show(UIUtils.getContext(), "亲,请检查网络是否连接");
			return;
		}
		
		if(liveListBean!=null){
		}
		
	}

	LiveListBean	liveListBean;

	private void loadData() {
		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {
				LiveListProtocol protocol = new LiveListProtocol();
				try {
					liveListBean = protocol.postToServer(2);

					// liveListBean is assigned whatever its code is, but musicArray is rebuilt
					// only for S_OK, taking each entry's music_url in list order. Any exception,
					// such as from a null var or musicList, is printed and leaves musicArray as it
					// was.
					if (liveListBean != null && "S_OK".equals(liveListBean.code)) {
						musicArray = new String[liveListBean.var.musicList.size()];
						for (int i = 0; i < liveListBean.var.musicList.size(); i++) {
							musicArray[i] = liveListBean.var.musicList.get(i).music_url;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

    public void submit() {
        // Positions 1 to 6 each send their own statistics key; any other position sends nothing.
        int position = getPosition();
        switch (position) {
            case 1:
                new SubmitStatistical("05216058-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            case 2:
                new SubmitStatistical("05216206-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            case 3:
                new SubmitStatistical("05216396-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            case 4:
                new SubmitStatistical("05216530-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            case 5:
                new SubmitStatistical("052166c0-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            case 6:
                new SubmitStatistical("05216850-7424-11e6-8b77-86f30ca893d3").submit();
                break;
            default:
                break;
        }

    }
}
