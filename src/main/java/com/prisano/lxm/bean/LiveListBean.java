/*
 * Holds a live-room reply whose var describes one room: its creator, stream addresses, counts and
 * play status, plus a music list and a show list. Each ShowsBean holds a list of SubVideoBean
 * entries, so reaching a video goes through var.showsList and then that show's showVideoList.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class LiveListBean {

    public String code;
    public String msg;
    public String seq;
    public String ts;
    public LiveListVar var;

    public class LiveListVar {

        /**
         * likers and showVideoCount are ints that default to 0 when unset, whereas onlineUserCount
         * is a string and needs parsing.
         */
        public int likers;
        public String type;
        public String username;
        public String pushUrl;
        public String avatar;
        public String create_uid;
        public String rtmpPullUrl;
        public String onlineUserCount;
        public String ccid;
        public String roomid;
        public String play_status;
        public int showVideoCount;
        public List<MusicBean> musicList;
        public List<ShowsBean> showsList;
    }

    /**
     * SubVideoBean carries both sd and orig variants of the play and download addresses, plus
     * their sizes and duration. All of these are strings.
     */
    public class SubVideoBean {

        public String ccr_csimage;
        public String ccr_avatar;
        public String ccr_cs_end_time;
        public String ccrf_initial_size;
        public String ccrf_vid;
        public String ccrfid;
        public String ccr_csname;
        public String ccrf_ccrid;
        public String ccrf_duration;
        public String ccrf_download_sd_url;
        public String ccrf_sd_url;
        public String ccr_cs_begin_time;
        public String create_time;
        public String ccrf_sd_size;
        public String ccrf_csid;
        public String ccrf_snapshot_url;
        public String ccrf_download_orig_url;
        public String ccrf_orig_url;
        public String ccr_uid;
    }

    public class MusicBean {

        public String music_url;
        public String music_name;
    }

    public class ShowsBean {

        public String csid;
        public String show_image;
        public String broadcast_date;
        public String broadcast_start_time;
        public String broadcast_end_time;
        public String show_title;
        public String appointmentStatus;
        public List<SubVideoBean> showVideoList;
    }
}
