package com.prisano.lxm.bean;

import java.util.List;

public class UserRelationBean {

    public String code;

    public String msg;

    public String ts;

    public String seq;

    public VarBean var;

    /**
     * ourLuckList stays null when unset; check before iterating.
     */
    public class VarBean {

        public String avatar;

        public String uid;

        public String username;

        public List<OurLuckListBean> ourLuckList;

    }

    /**
     * Each entry groups five sections; any section left unset stays null.
     */
    public class OurLuckListBean {

        public EncounterBean encounter;

        public ConstellationBean constellation;

        public CommunicationBean communication;

        public RefusedBean refused;

        public LuckyBean lucky;

    }

    /**
     * Not the same type as VisitorFortureBean's EncounterBean; this one also has
     * afair_monthly_summary.
     */
    public class EncounterBean {

        public String afair_message;

        public String afair_monthly_summary;

        public String afair_short_message;

        public String afair_stars;

        public String afair_url;
    }

    public class ConstellationBean {

        public String sun;

        public String moon;

        public String raise;

        /**
         * The three scores are ints and read 0 when unset; avg_value reads 0.0.
         */
        public int sun_value;

        public int moon_value;

        public int raise_value;

        public double avg_value;
    }

    public class CommunicationBean {

        public String communication_monthly_task_description;

        public String communication_monthly_task_message;

        /**
         * 沟通相处，星相学左标签或右标签文字
         */
        public String communication_short_message;

        public String communication_monthly_task_style_url;

        public String communication_monthly_task_summary;
    }

    public class RefusedBean {

        public String pollutant_image_url;

        public String pollutant_message;

        public String pollutant_short_message;

        public String pollutant_title;
    }

    public class LuckyBean {

        public String lucky;

        public String color;

        public String badlucky;
    }
}
