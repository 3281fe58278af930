/*
 * Holds a relation reply whose var is a VarBean. Through inheritance, VarBean carries both rsList
 * of UserRelationItem entries and the avatar, uid, username and ourLuckList fields. Each
 * OurLuckListBean groups five sections: encounter, constellation, communication, refused and
 * lucky. UserRelationItem reuses three of those section shapes through empty subclasses. Every
 * nested type is a non-static inner class tied to a UserRelationBean instance.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class UserRelationBean {

    public String code;

    public String msg;

    public String ts;

    public String seq;

    public VarBean var;

    /**
     * Extends UserRelationVar, so a VarBean also holds rsList. Either list can be filled while the
     * other stays null.
     */
    public class VarBean extends UserRelationVar {

        public String avatar;

        public String uid;

        public String username;

        public List<OurLuckListBean> ourLuckList;

    }

    /**
     * Groups five independent sections, and any of them may be null when the reply omits it.
     */
    public class OurLuckListBean {

        public EncounterBean encounter;

        public ConstellationBean constellation;

        public CommunicationBean communication;

        public RefusedBean refused;

        public LuckyBean lucky;

    }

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
         * sun_value, moon_value and raise_value are ints, while the names sun, moon and raise are
         * strings.
         */
        public int sun_value;

        public int moon_value;

        public int raise_value;

        /**
         * avg_value is a double here, while UserRelationConstellation declares it as a float.
         */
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

    /**
     * 不带 wuid 请求时返回的自己的档案列表（FortuneMySelfActivity、MyselfFragment）
     */
    public class UserRelationVar {

        public List<UserRelationItem> rsList;
    }

    /**
     * 一个档案的运势；customStatus 为 "0" 时可取档案详情
     */
    public class UserRelationItem {

        public String wurid;

        public String customStatus;

        public String headPortrait;

        public String userName;

        public String sex;

        /**
         * Uses UserRelationConstellation rather than ConstellationBean, so the two shapes are not
         * interchangeable.
         */
        public UserRelationConstellation constellation;

        public UserRelationCustomInfoItemCommunication communication;

        public UserRelationCustomInfoItemRefuse refused;

        public UserRelationCustomInfoItemEncounter encounter;
    }

    /**
     * 太阳、月亮、上升星座；*_value 为星座序号 0-11
     */
    public class UserRelationConstellation {

        public String sun;

        public String moon;

        public String raise;

        public int sun_value;

        public int moon_value;

        public int raise_value;

        public float avg_value;
    }

    /**
     * Adds no fields, so it holds exactly CommunicationBean's five strings under a separate type.
     */
    public class UserRelationCustomInfoItemCommunication extends CommunicationBean {
    }

    /**
     * Adds no fields, so it holds exactly the four pollutant strings of RefusedBean.
     */
    public class UserRelationCustomInfoItemRefuse extends RefusedBean {
    }

    /**
     * Adds no fields, so it holds exactly the five afair strings of EncounterBean.
     */
    public class UserRelationCustomInfoItemEncounter extends EncounterBean {
    }

    /**
     * Appears only in OurLuckListBean; UserRelationItem has no lucky section.
     */
    public class LuckyBean {

        public String lucky;

        public String color;

        public String badlucky;
    }
}
