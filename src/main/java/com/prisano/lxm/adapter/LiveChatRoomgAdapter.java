/*
 * Shows chat room messages, and each message's type field picks its row layout. It adds or removes
 * messages in place on the list it was given and redraws the list after every change. Text and
 * gift rows are given the room id and this adapter.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.NimMessage;
import com.prisano.lxm.holder.NimMessageHolderType0;
import com.prisano.lxm.holder.NimMessageHolderType1;
import com.prisano.lxm.holder.NimMessageHolderType2;

import java.util.List;

/**
 * Messages of a live chat room. NimMessage.type picks the row: 0 notice, 1 chat text, 2 gift.
 */
public class LiveChatRoomgAdapter extends HolderListAdapter<NimMessage> {

    /**
     * The room id is passed to the text and gift holders.
     */
    private String roomId;

    public LiveChatRoomgAdapter(List<NimMessage> messages, String roomId) {
        mDatas = messages;
        this.roomId = roomId;
    }

    public void addMessage(NimMessage message) {
        // Appends to the caller's own list, so the caller sees the new message too.
        mDatas.add(message);
        notifyDataSetChanged();
    }

    public void removeMessage(NimMessage message) {
        // Removes the first element that equals the message; if none matches, nothing changes but
        // the list is still notified.
        mDatas.remove(message);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The type must lie between 0 and 2, because ListView rejects any view type that is not
        // below getViewTypeCount.
        return mDatas.get(position).type;
    }

    @Override
    protected BaseHolder<NimMessage> newHolder(int position) {
        // Any type other than 0 or 1 gets the gift holder.
        switch (getItemViewType(position)) {
            case 0:
                return new NimMessageHolderType0();
            case 1:
                return new NimMessageHolderType1(roomId, this);
            default:
                return new NimMessageHolderType2(roomId, this);
        }
    }
}
