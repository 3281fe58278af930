/*
 * Holds a reply whose data wraps a single FortuneThread under obj_fortune_thread, so callers read
 * data.obj_fortune_thread before reaching any field. The thread carries its own text, images and
 * counters, plus three lists: two of HotFortunePost and one of FortuneThreadViewReord entries.
 * Each HotFortunePost can in turn hold a list of FortunePost entries, which gives two levels of
 * nesting below the thread.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class FortuneDetailBean {

    public String code;
    public String msg;
    public FortuneDetail data;

    public class FortuneDetail {
        public FortuneThread obj_fortune_thread;
    }

    public class FortuneThread {
        public String ftid;
        public String fid;
        public String uid;
        public String fpid;
        public String title;
        public String content;
        public String views;
        public String replies;
        public String image_1;
        public String image_2;
        public String likes;
        public String is_like;
        public String update_time;
        public String cover_img;
        public String summary;
        public String sex;
        public String avatar;
        public String user_group_logo;
        public String group_logo;
        public String group_name;

        public String username;
        public String group_introduction;
        public String content_2;

        /**
         * lst_hot_fortune_post and lst_fortune_post share the HotFortunePost element type, so code
         * written to render one list can render the other. Either list stays null unless it is
         * set.
         */
        public List<HotFortunePost> lst_hot_fortune_post;
        public List<FortuneThreadViewReord> lst_fortune_thread_view_reord;
        public List<HotFortunePost> lst_fortune_post;

    }

    public class HotFortunePost {
        public String fpid;
        public String uid;
        public String content;
        public String username;
        public String avatar;
        public String is_like;
        public String likes;
        public String replies;
        public String update_time;
        public String is_author_thread;
        public String is_author;
        public String user_group_logo;
        public List<String> lst_image;
        /**
         * Nested FortunePost entries carry rpid, rp_uid and rp_username beside their own uid and
         * username, which the enclosing HotFortunePost does not have.
         */
        public List<FortunePost> lst_fortune_post;

    }

    public class FortunePost {

        public String fpid;
        public String uid;
        public String username;
        public String rpid;
        public String content;
        public String rp_uid;
        public String rp_username;
    }

    public class FortuneThreadViewReord {
        public String uid;
        public String username;
        public String avatar;
    }
}
