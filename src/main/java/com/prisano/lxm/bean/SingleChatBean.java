/*
 * Response whose direct-message list may arrive under data or var; each message has sender and
 * receiver details, content and an update time.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class SingleChatBean {
    public String code;
    public SingleChatData data;
    public SingleChatData var;
    public String msg;


    public class SingleChatData {
        public List<DirectMessage> lst_user_message;
    }

    public class DirectMessage {
        public String uid;
        public String content;
        public String send_username;
        public String mid;
        public String send_uid;
        public String receive_uid;
        public String send_avatar;
        public String receive_username;
        public String receive_avatar;
        public String content_length;
        public String content_type;
        public String update_time;
        /**
         * isFail and isReceive are primitives that default to false, so a message counts as
         * neither failed nor received until code sets them.
         */
        public boolean isFail;
        public boolean isReceive;
    }

}
