/*
 * Holds a visitor reply whose var carries ourLuckList. Each list entry groups encounter,
 * constellation, communication, refused and lucky sections. Those section types are declared
 * inside OurLuckListBean, two levels below VisitorFortureBean. Creating one directly therefore
 * needs an OurLuckListBean, which in turn needs a VisitorFortureBean. These types are distinct
 * from UserRelationBean's section types of the same names.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class VisitorFortureBean {

	public String code;
	public String msg;
	public String ts;
	public String seq;
	public VarBean var;

	public class VarBean {
		public List<OurLuckListBean> ourLuckList;
	}

	public class OurLuckListBean {
		public EncounterBean encounter;
		public ConstellationBean constellation;
		public CommunicationBean communication;
		public RefusedBean refused;
		public LuckyBean lucky;

		/**
		 * Has four fields; unlike UserRelationBean.EncounterBean, it has no afair_monthly_summary.
		 */
		public class EncounterBean {
			public String afair_message;
			public String afair_short_message;
			public String afair_stars;
			public String afair_url;
		}

		public class ConstellationBean {
			public String sun;
			public String moon;
			public String raise;
			/**
			 * sun_value, moon_value and raise_value are ints, so a missing value is 0.
			 */
			public int sun_value;
			public int moon_value;
			public int raise_value;
			/**
			 * avg_value is a double, matching UserRelationBean.ConstellationBean rather than
			 * UserRelationConstellation.
			 */
			public double avg_value;
		}

		public class CommunicationBean {
			public String communication_monthly_task_description;
			public String communication_monthly_task_message;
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
		 * lucky, color and badlucky are plain strings, with no parsing here.
		 */
		public class LuckyBean {
			public String lucky;
			public String color;
			public String badlucky;
		}
	}
}
