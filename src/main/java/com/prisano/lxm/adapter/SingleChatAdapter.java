/*
 * Shows a one-to-one conversation with six row kinds: messages sent by the stored uid go on the
 * right and all others on the left, each shown as text, audio or image. setData keeps the caller's
 * message list and collects the content of each img message, in order, into imgList. Both image
 * holders receive imgList, so they share one list of image addresses. addMessage and removeMessage
 * change the message list in place and refresh the rows; they do not touch imgList.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.SingleChatBean;
import com.prisano.lxm.holder.MessageLeftAudioHolder;
import com.prisano.lxm.holder.MessageLeftImgHolder;
import com.prisano.lxm.holder.MessageLeftTextHolder;
import com.prisano.lxm.holder.MessageRightAudioHolder;
import com.prisano.lxm.holder.MessageRightImgHolder;
import com.prisano.lxm.holder.MessageRightTextHolder;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊消息适配器
 *
 */
public class SingleChatAdapter extends BaseAdapter {
	private static final int TYPE_LEFT_TEXT = 0;
	private static final int TYPE_LEFT_IMG = 1;
	private static final int TYPE_LEFT_AUDIO = 2;
	private static final int TYPE_RIGHT_TEXT = 3;
	private static final int TYPE_RIGHT_IMG = 4;
	private static final int TYPE_RIGHT_AUDIO = 5;
	private List<SingleChatBean.DirectMessage> mChats;
	/**
	 * Filled only in setData; the same list object is reused, so holders that already hold it see
	 * the rebuilt contents.
	 */
	private ArrayList<String> imgList;// 存储图片地址文件列表

	public SingleChatAdapter() {
	}

	/**
	 * The old chat screen's form: the context and the peer's name are not needed by the rows.
	 */
	public SingleChatAdapter(Context context, List<SingleChatBean.DirectMessage> chats, String username) {
		setData(chats);
	}

	/**
	 * chats must not be null; imgList is cleared and refilled on each call rather than replaced.
	 */
	public void setData(List<SingleChatBean.DirectMessage> chats) {
		mChats = chats;
		if (imgList == null) {
			imgList = new ArrayList<String>();
		}
		imgList.clear();
		for (int i = 0; i < chats.size(); i++) {
			if("img".equals(chats.get(i).content_type)) {
				imgList.add(chats.get(i).content);
			}
		}
	}

	@Override
	public int getCount() {
		return mChats != null ? mChats.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row reports itself disabled, so the list does not treat rows as selectable or
		// clickable items.
		return false;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the six TYPE_ constants, 0 to 5.
		return 6;
	}

	@Override
	public int getItemViewType(int position) {

		// Side first: a send_uid that differs from the stored uid preference gives a left row.
		// Then kind: text, audio, and any other content_type, img included, falls to the image
		// row.
		return !mChats.get(position).send_uid.equals(PreferenceUtils.getString(UIUtils.getContext(), "uid")) ? 
				"text".equals(mChats.get(position).content_type) ? TYPE_LEFT_TEXT : "audio".equals(mChats.get(position).content_type) ? TYPE_LEFT_AUDIO : TYPE_LEFT_IMG
				:
				"text".equals(mChats.get(position).content_type) ? TYPE_RIGHT_TEXT : "audio".equals(mChats.get(position).content_type) ? TYPE_RIGHT_AUDIO : TYPE_RIGHT_IMG;
	} 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BaseHolder holder = null;
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case TYPE_LEFT_TEXT:

				holder = new MessageLeftTextHolder(this);
				break;
			case TYPE_LEFT_IMG:

				holder = new MessageLeftImgHolder(this,imgList);
				break;
			case TYPE_LEFT_AUDIO:

				holder = new MessageLeftAudioHolder(this);
				break;
			case TYPE_RIGHT_TEXT:

				holder = new MessageRightTextHolder(this);
				break;
			case TYPE_RIGHT_IMG:

				holder = new MessageRightImgHolder(this,imgList);
				break;
			case TYPE_RIGHT_AUDIO:
				holder = new MessageRightAudioHolder(this);
				break;
			}
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder) convertView.getTag();
		}

		switch (getItemViewType(position)) {
		case TYPE_LEFT_TEXT:
			holder.setData(mChats.get(position));
			break;
		case TYPE_LEFT_IMG:
			holder.setData(mChats.get(position));
			break;
		case TYPE_LEFT_AUDIO:
			holder.setData(mChats.get(position));
			break;
		case TYPE_RIGHT_TEXT:
			holder.setData(mChats.get(position));
			break;
		case TYPE_RIGHT_IMG:
			holder.setData(mChats.get(position));
			break;
		case TYPE_RIGHT_AUDIO:
			holder.setData(mChats.get(position));
			break;
		}

		return convertView;

	}

	/**
	 * 从适配器中移除数据
	 * @param msg
	 */
	public void removeMessage(SingleChatBean.DirectMessage msg) {

		if(msg != null) {
			// Removal relies on the message's equals; the boolean result is only logged, and the
			// rows refresh either way.
			boolean isSuccess = mChats.remove(msg);
			Logger.e(isSuccess+"");
			notifyDataSetChanged();
		}
	}

	/**
	 * 添加数据进适配器
	 * @param msg
	 */
	public void addMessage(SingleChatBean.DirectMessage msg) {
		if(msg != null) {
			// Appends to the caller's list; the image holders' list is not updated here.
			mChats.add(msg);
			notifyDataSetChanged();
		}
	}

}
