/*
 * Gift catalogue and gift-message parser for the live screen. Four parallel static arrays hold
 * each gift's tag string, drawable, name and value. getGiftList zips them by index into a lazily
 * built, shared list of GiftBean. parserGift reads an XML string and pulls out the gift text and
 * the sender image text into a ParserGiftBean.
 */
package com.prisano.lxm.live;

import android.util.Xml;

import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.GiftBean;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Gift {
    /**
     * Shared cache filled on the first getGiftList call and returned on every later call.
     */
    public static List<GiftBean> giftList;
    /**
     * Index i of this array and the three below describe the same gift, so entries must be added
     * or removed at the same position in all four.
     */
    public static String[] id = new String[]{"<gift>0</gift>", "<gift>1</gift>", "<gift>2</gift>", "<gift>3</gift>",
            "<gift>4</gift>", "<gift>5</gift>", "<gift>6</gift>", "<gift>7</gift>"};
    public static int[] imageUrl = new int[]{R.mipmap.shenzhun,R.mipmap.yuyandi,
            R.mipmap.dashiji,R.mipmap.yumao,
            R.mipmap.mofajingyou,R.mipmap.mojie,
            R.mipmap.mofaquanzhang,R.mipmap.mingyunzhilun};
    public static String[] name = new String[]{"神准", "预言帝", "大师级", "羽毛", "魔法精油", "魔戒", "魔法权杖", "命运之轮"};
    /**
     * Values ascend from 0 to 520 in the same order as the names above.
     */
    public static int[] value = new int[]{0, 1, 8, 18, 52, 88, 128, 520};


    /**
     * The loop is driven by id.length, so if any other array is shorter it throws
     * ArrayIndexOutOfBoundsException; it is unsynchronized, so first calls racing on two threads
     * could each build a list.
     */
    public static List<GiftBean> getGiftList() {
        if (giftList == null) {
            giftList = new ArrayList<>();
            for (int i = 0; i < id.length; i++) {
                GiftBean giftBean = new GiftBean();
                giftBean.id = id[i];
                giftBean.imageUrl = imageUrl[i];
                giftBean.name = name[i];
                giftBean.value = value[i];
                giftList.add(giftBean);
            }
        }
        return giftList;
    }

    /**
     * Returns null for empty input or on a parse or IO error; otherwise returns a bean even if
     * neither tag appears, leaving its fields unset.
     */
    public static  ParserGiftBean parserGift(String xmlString){
        ParserGiftBean parserGiftBean = new ParserGiftBean();
        ByteArrayInputStream tInputStringStream = null;
        try {
            if (!StringUtil.isEmpty(xmlString)) {
                // Only non-empty input gets a stream, so the null check below covers both empty
                // strings and the isEmpty branch.
                tInputStringStream = new ByteArrayInputStream(xmlString.getBytes());
            }
        } catch (Exception e) {
            return null;
        }
        if (tInputStringStream == null) {
            return null;
        }
        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        try {
            parser.setInput(tInputStringStream, "UTF-8"); //设置输入流 并指明编码方式


            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // Tag names match case-insensitively, and a later <gift> or <userImg>
                        // overwrites an earlier one, so for two gift tags the last text wins.
                        if (name.equalsIgnoreCase("gift")) {
                            // nextText consumes the element's text and leaves the parser on its
                            // end tag, so the following next() moves past it.
                            parserGiftBean.id =parser.nextText();
                        } else if (name.equalsIgnoreCase("userImg")) {
                            parserGiftBean.imageUrl = (parser.nextText());
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();//进入下一个元素并触发相应事件
            }
            // The stream is closed only on the success path; the catch branches fall through to
            // return null.
            tInputStringStream.close();
            return parserGiftBean;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
