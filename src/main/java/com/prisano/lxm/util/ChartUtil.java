/*
 * Maps the short zodiac and planet codes used in chart data to drawable icons and Chinese display
 * names, and nudges planet degrees so chart glyphs do not crowd house cusps or each other. One
 * shared instance from getInstance holds parallel arrays. Each getter builds its HashMap on the
 * first call by pairing entries at the same index, then returns that same map. sparseAngle works
 * on a ChartBean in place: it reads twelve cusp degrees, groups the first ten planets by house and
 * shifts degrees in each house according to how many planets it holds.
 */
package com.prisano.lxm.util;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.ChartBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartUtil {

    /**
     * The shared instance is created on the first getInstance call and reused by every later call.
     */
    public static ChartUtil mChartUtil;

    /**
     * Twelve sign codes. The index of each code selects its entry in cosIcon, cosIconWhile,
     * cosIconGuide and cosNameArray, so all five arrays must keep the same order. Every sign loop
     * runs to cosName.length, so a shorter partner array would throw
     * ArrayIndexOutOfBoundsException.
     */
    String[] cosName = new String[]{"Ari","Tau","Gem","Can","Leo","Vir","Lib","Sco","Sag","Cap","Aqu","Pis"};
    public int[] cosIcon = new int[]{ R.mipmap.ari, R.mipmap.tau, R.mipmap.gem,R.mipmap.can,R.mipmap.leo,R.mipmap.vir,
            R.mipmap.lib, R.mipmap.sco,R.mipmap.sag,R.mipmap.cap,R.mipmap.aqu,R.mipmap.pis};
    /**
     * Code-to-icon map, filled by the constructor, so getConMap normally just returns it.
     */
    Map<String,Integer> conMap;

    public int[] cosIconWhile = new int[]{R.mipmap.while_ari, R.mipmap.while_tau,
            R.mipmap.while_gem,R.mipmap.while_can,R.mipmap.while_leo,R.mipmap.while_vir,
            R.mipmap.while_lib, R.mipmap.while_sco,R.mipmap.while_sag,R.mipmap.while_cap,
            R.mipmap.while_aqu,R.mipmap.while_pis};
    Map<String,Integer> conMapWhile;

    public int[] cosIconGuide = new int[]{R.mipmap.chart_guide_ari, R.mipmap.chart_guide_tau,
            R.mipmap.chart_guide_gem,R.mipmap.chart_guide_can,R.mipmap.chart_guide_leo,R.mipmap.chart_guide_vir,
            R.mipmap.chart_guide_lib, R.mipmap.chart_guide_sco,R.mipmap.chart_guide_sag,R.mipmap.chart_guide_cap,
            R.mipmap.chart_guide_aqu,R.mipmap.chart_guide_pis};
    Map<String,Integer> conMapGuide;

    String[] cosNameArray = new String[]{"白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座",
            "天蝎座","射手座","摩羯座","水瓶座","双鱼座"};
    Map<String,String> cosNameMap;

    /**
     * Ten planet codes, paired by index with planetIcon and planetNameArray; the planet loops run
     * to planetName.length.
     */
    String[] planetName = new String[]{"Sun","Moon","Merc","Venu","Mars","Jupi","Satu","Uran","Nept","Plut"};
    int[] planetIcon = new int[]{R.mipmap.sun, R.mipmap.moon, R.mipmap.merc,R.mipmap.venu,R.mipmap.mars,R.mipmap.jupi,
            R.mipmap.satu, R.mipmap.uran,R.mipmap.nept,R.mipmap.plut};
    Map<String,Integer> planetMap;

    String[] planetNameArray = new String[]{"太阳","月亮","水星","金星","火星","木星","土星","天王星","海王星","冥王星"};
    Map<String,String> planetNameMap;

    private ChartUtil (){
        // conMap is always null on construction, so this map is built eagerly, while the other
        // maps wait for their getters.
        if (conMap == null){
            conMap = new HashMap<>();
            for (int i=0;i<cosName.length;i++){
                conMap.put(cosName[i],cosIcon[i]);
            }
        }
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static ChartUtil getInstance(){
        if (mChartUtil == null){
            mChartUtil = new ChartUtil();
        }
        return mChartUtil;
    }

    public Map<String,Integer> getConMap(){
        // This rebuilds only if conMap was set to null elsewhere. Callers receive the live map, so
        // a change one caller makes is seen by every other caller.
        if (conMap == null){
            conMap = new HashMap<>();
            for (int i=0;i<cosName.length;i++){
                conMap.put(cosName[i],cosIcon[i]);
            }
        }
        return conMap;
    }

    public Map<String,Integer> getConMapWhile(){
        // Built on the first call; for example the key "Leo" at index 4 maps to
        // R.mipmap.while_leo.
        if (conMapWhile == null){
            conMapWhile = new HashMap<>();
            for (int i=0;i<cosName.length;i++){
                conMapWhile.put(cosName[i],cosIconWhile[i]);
            }
        }
        return conMapWhile;
    }

    public Map<String,Integer> getConMapGuide(){
        // Same index pairing with guide icons, so "Pis" maps to R.mipmap.chart_guide_pis.
        if (conMapGuide == null){
            conMapGuide = new HashMap<>();
            for (int i=0;i<cosName.length;i++){
                conMapGuide.put(cosName[i],cosIconGuide[i]);
            }
        }
        return conMapGuide;
    }

    public Map<String,Integer> getPlanetMap(){
        // Pairs planetName with planetIcon; "Merc" maps to R.mipmap.merc.
        if (planetMap == null){
            planetMap = new HashMap<>();
            for (int i=0;i<planetName.length;i++){
                planetMap.put(planetName[i],planetIcon[i]);
            }
        }
        return planetMap;
    }

    public Map<String,String> getCosNameMap(){
        // Sign code to Chinese name; "Ari" maps to 白羊座.
        if (cosNameMap == null){
            cosNameMap = new HashMap<>();
            for (int i=0;i<cosName.length;i++){
                cosNameMap.put(cosName[i],cosNameArray[i]);
            }
        }
        return cosNameMap;
    }

    public Map<String,String> getPlanetNameMap(){
        // Planet code to Chinese name by index; "Sun" maps to 太阳.
        if (planetNameMap == null){
            planetNameMap = new HashMap<>();
            for (int i=0;i<planetName.length;i++){
                planetNameMap.put(planetName[i],planetNameArray[i]);
            }
        }
        return planetNameMap;
    }

    /**
     * 行星度数调整
     */
    public ChartBean sparseAngle(ChartBean chartBean){
        // A null bean gives null. Otherwise this expects at least twelve house_location entries
        // and ten planet_location entries, each planet's house a string from "1" to "12". Fewer
        // entries, or a house such as "0" or "13", throw IndexOutOfBoundsException, and a
        // non-numeric house throws NumberFormatException.
        if (chartBean == null){
            return null;
        }

        // The cusp degree of house i+1 is stored at index i and serves as that house's lower
        // bound.
        float[] houseArray = new float[12];
        for (int i=0;i<12;i++){
            houseArray[i] = chartBean.var.astrolog
                    .livepan.house_location.get(i).degree;
        }

        // One bucket per house. Buckets are filled in planet_location order, so within a house the
        // earlier planet comes first whatever its degree.
        List<List<ChartBean.PlanetLocation>> list = new ArrayList<>();
        for (int i=0;i<12;i++){
            list.add(new ArrayList<ChartBean.PlanetLocation>());
        }

        // Only the first ten planets are grouped and moved. A planet with house "3" goes into
        // bucket 2.
        for (int i=0;i<10;i++){
            ChartBean.PlanetLocation planetCurr = chartBean.var.astrolog
                    .livepan.planet_location.get(i);
            String house = planetCurr.house;
            list.get(Integer.parseInt(house) - 1).add(planetCurr);
        }

        float currhouse;
        float nexthouse;
        // Each house's upper bound is the next cusp, except bucket 5 (house 6), which ends at 360,
        // and bucket 11 (house 12), which ends at 180. For example, a cusp of 330 in bucket 5
        // gives the range 330 to 360.
        for (int i=0;i<list.size();i++){
            List<ChartBean.PlanetLocation> houseList = list.get(i);
            if (i < list.size() - 1 && i != 5){
                currhouse = houseArray[i];
                nexthouse = houseArray[i+1];
            }else if (i == 5){
                currhouse = houseArray[i];
                nexthouse = 360;
            }else {
                currhouse = houseArray[i];
                nexthouse = 180;
            }
            // A lone planet is pushed 4 degrees inward from a near edge. Both tests use
            // currDegree, read before any shift, so a planet within 4 of both edges moves +4 then
            // -4 and ends where it began: with cusp 100, bound 103 and planet 101, the result is
            // 101. The first test is signed, so a degree below the cusp also counts.
            if (houseList.size() == 1){ //宫内只有一颗星
                float currDegree = houseList.get(0).degree;

                if (currDegree - currhouse < 4){
                    // indexOf finds the planet's position in planet_location so that set can store
                    // the shifted object there; an index of -1 would make set throw.
                    int index = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(0));
                    ChartBean.PlanetLocation planetLocation = houseList.get(0);
                    planetLocation.degree += 4;
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index,planetLocation);
                }

                if (nexthouse - currDegree < 4){
                    int index = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(0));
                    ChartBean.PlanetLocation planetLocation = houseList.get(0);
                    planetLocation.degree -= 4;
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index,planetLocation);
                }

            }else if(houseList.size() == 2){  //宫内有两颗星
                // preDegree belongs to the earlier planet in planet_location order and currDegree
                // to the later one. The branches below are tried in order and only the first match
                // applies. A gap from 7 to 8 degrees inclusive matches no branch, so such a pair
                // is left unchanged.
                float preDegree = houseList.get(0).degree;
                float currDegree = houseList.get(1).degree;

                // In a close pair with the first planet near the cusp, both planets move forward,
                // by 4 and 8. For example, with cusp 100, pre 102 and curr 105, the else branch
                // gives pre 110 and curr 109.
                if (Math.abs(preDegree - currhouse) < 4
                        && Math.abs(currDegree - preDegree) < 7){ //第一颗星离宫头4度以内
                    int index0 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(0));
                    ChartBean.PlanetLocation planetLocation0 = houseList.get(0);
                    int index1 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(1));
                    ChartBean.PlanetLocation planetLocation1 = houseList.get(1);

                    if (currDegree - preDegree < 0){
                        planetLocation0.degree += 4f;
                        planetLocation1.degree += 8f;
                    }else {
                        planetLocation0.degree += 8f;
                        planetLocation1.degree += 4f;
                    }

                    chartBean.var.astrolog
                            .livepan.planet_location.set(index0,planetLocation0);
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index1,planetLocation1);
                }else if(Math.abs(currDegree - currhouse) < 4
                        && Math.abs(currDegree - preDegree) < 7){ //第二颗星离宫头4度以内
                    // The second planet, not the first, lies within 4 of the cusp. The larger
                    // shift of 8 goes to planet0 when curr is below pre, otherwise to planet1.
                    // With cusp 200, pre 205 and curr 202, planet0 becomes 213 and planet1 becomes
                    // 206.
                    int index0 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(0));
                    ChartBean.PlanetLocation planetLocation0 = houseList.get(0);
                    int index1 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(1));
                    ChartBean.PlanetLocation planetLocation1 = houseList.get(1);

                    if (currDegree - preDegree < 0){
                        planetLocation0.degree += 8f;
                        planetLocation1.degree += 4f;
                    }else {
                        planetLocation0.degree += 4f;
                        planetLocation1.degree += 8f;
                    }

                    chartBean.var.astrolog
                            .livepan.planet_location.set(index0,planetLocation0);
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index1,planetLocation1);
                }else if (Math.abs(nexthouse - currDegree) < 4
                        && Math.abs(currDegree - preDegree) < 7){ //第二颗星离宫尾4度以内
                    // The second planet is within 4 of the upper bound, so both planets move back.
                    // With cusp 210, bound 240, pre 234 and curr 237, curr is above pre, giving
                    // pre 226 and curr 233.
                    int index0 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(0));
                    ChartBean.PlanetLocation planetLocation0 = houseList.get(0);
                    int index1 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(1));
                    ChartBean.PlanetLocation planetLocation1 = houseList.get(1);

                    if (currDegree - preDegree > 0){
                        planetLocation0.degree -= 8f;
                        planetLocation1.degree -= 4f;
                    }else {
                        planetLocation0.degree -= 4f;
                        planetLocation1.degree -= 8f;
                    }

                    chartBean.var.astrolog
                            .livepan.planet_location.set(index0,planetLocation0);
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index1,planetLocation1);
                }else if (Math.abs(nexthouse - preDegree) < 4
                        && Math.abs(currDegree - preDegree) < 7){ //第一颗星离宫尾4度以内
                    // The first planet is within 4 of the upper bound. When curr is above pre,
                    // planet0 moves back 4 and planet1 moves back 8; otherwise planet0 moves 8 and
                    // planet1 moves 4.
                    int index0 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(0));
                    ChartBean.PlanetLocation planetLocation0 = houseList.get(0);
                    int index1 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(1));
                    ChartBean.PlanetLocation planetLocation1 = houseList.get(1);

                    if (currDegree - preDegree > 0){
                        planetLocation0.degree -= 4f;
                        planetLocation1.degree -= 8f;
                    }else {
                        planetLocation0.degree -= 8f;
                        planetLocation1.degree -= 4f;
                    }

                    chartBean.var.astrolog
                            .livepan.planet_location.set(index0,planetLocation0);
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index1,planetLocation1);
                }else if (Math.abs(currDegree - preDegree) < 7){ //两颗星距离小于7度
                    // A close pair away from both edges is spread 3 degrees each way, lower down
                    // and higher up: pre 120 and curr 124 become 117 and 127, a gap of 10.
                    int index0 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(0));
                    ChartBean.PlanetLocation planetLocation0 = houseList.get(0);
                    int index1 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(1));
                    ChartBean.PlanetLocation planetLocation1 = houseList.get(1);

                    if (currDegree - preDegree > 0){
                        planetLocation0.degree -= 3f;
                        planetLocation1.degree += 3f;
                    }else {
                        planetLocation0.degree += 3f;
                        planetLocation1.degree -= 3f;
                    }

                    chartBean.var.astrolog
                            .livepan.planet_location.set(index0,planetLocation0);
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index1,planetLocation1);
                }else if (Math.abs(preDegree - currhouse) < 4
                        && Math.abs(currDegree - preDegree) > 8){ //第一颗星离宫头4度以内
                    // For pairs more than 8 apart, only the planet near an edge moves, 4 degrees
                    // inward. With cusp 50, pre 52 and curr 70, pre becomes 56.
                    int index0 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(0));
                    ChartBean.PlanetLocation planetLocation0 = houseList.get(0);
                    planetLocation0.degree += 4f;

                    chartBean.var.astrolog
                            .livepan.planet_location.set(index0,planetLocation0);
                }else if(Math.abs(currDegree - currhouse) < 4
                        && Math.abs(currDegree - preDegree) > 8){ //第二颗星离宫头4度以内
                    // The second planet is within 4 of the cusp and the first is over 8 away, so
                    // only the second moves forward 4.
                    int index1 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(1));
                    ChartBean.PlanetLocation planetLocation1 = houseList.get(1);
                    planetLocation1.degree += 4f;
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index1,planetLocation1);
                }else if (Math.abs(preDegree - nexthouse) < 4
                        && Math.abs(currDegree - preDegree) > 8){ //第一颗星离宫尾4度以内
                    // The first planet is within 4 of the upper bound, so it moves back 4.
                    int index0 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(0));
                    ChartBean.PlanetLocation planetLocation0 = houseList.get(0);
                    planetLocation0.degree -= 4f;
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index0,planetLocation0);
                }else if (Math.abs(currDegree - nexthouse) < 4
                        && Math.abs(currDegree - preDegree) > 8){ //第二颗星离宫尾4度以内
                    // The second planet is within 4 of the upper bound, so it moves back 4.
                    int index1 = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(1));
                    ChartBean.PlanetLocation planetLocation1 = houseList.get(1);
                    planetLocation1.degree -= 4f;
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index1,planetLocation1);
                }
            }else if (houseList.size() > 2){  //宫内有两颗以上的星，平均分布
                // Three or more planets are placed at equal steps strictly inside the house, in
                // bucket order, ignoring their original degrees. With cusp 30, bound 60 and three
                // planets, the step is 30/4 = 7.5, giving 37.5, 45 and 52.5. An empty house
                // matches no branch and is skipped.
                float arv = (nexthouse - currhouse)/(houseList.size() + 1);
                for (int j=0;j<houseList.size();j++){
                    ChartBean.PlanetLocation planetLocation = houseList.get(j);
                    planetLocation.degree = (j+1)*arv + currhouse;
                    int index = chartBean.var.astrolog
                            .livepan.planet_location.indexOf(houseList.get(j));
                    chartBean.var.astrolog
                            .livepan.planet_location.set(index,planetLocation);
                }
            }
        }

        // Returns the same object that was passed in, with degrees changed in place.
        return chartBean;
    }

}
