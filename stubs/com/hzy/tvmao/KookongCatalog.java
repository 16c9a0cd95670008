// The small catalog the IR code-library stand-in (KookongSDK) answers from, in place of the
// vendor's server: for each device type the screens ask for, a few brands with two or three
// remote ids; the keys of every non-AC code set (named as the remote screens look them up); two
// places in China with their area id, each with one cable operator and one IPTV operator and its
// boxes.
package com.hzy.tvmao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class KookongCatalog {

    static class Brand {
        final int type;
        final int brandId;
        final String cname;
        final String ename;
        final List<Integer> rids;

        Brand(int type, int brandId, String cname, String ename, Integer... rids) {
            this.type = type;
            this.brandId = brandId;
            this.cname = cname;
            this.ename = ename;
            this.rids = Arrays.asList(rids);
        }
    }

    static class Operator {
        final int areaId;
        final int spId;
        final String name;
        final int type;     // 1 = IPTV
        final List<Integer> rids;   // 有线运营商的机顶盒遥控器
        final List<Brand> boxes = new ArrayList<Brand>();   // IPTV 的盒子品牌

        Operator(int areaId, int spId, String name, int type, Integer... rids) {
            this.areaId = areaId;
            this.spId = spId;
            this.name = name;
            this.type = type;
            this.rids = Arrays.asList(rids);
        }
    }

    /** kkType: STB 1, TV 2, TV box 3, DVD 4, AC 5, projector 6, sound 7, fan 8, camera 9, air purifier 11 */
    static final List<Brand> BRANDS = Arrays.asList(
            new Brand(1, 101, "华为", "Huawei", 1011, 1012),
            new Brand(1, 102, "中兴", "ZTE", 1021, 1022),
            new Brand(2, 201, "海信", "Hisense", 2011, 2012, 2013),
            new Brand(2, 202, "创维", "Skyworth", 2021, 2022),
            new Brand(3, 301, "小米", "Xiaomi", 3011, 3012),
            new Brand(3, 302, "天猫魔盒", "Tmall", 3021, 3022),
            new Brand(4, 401, "先锋", "Pioneer", 4011, 4012),
            new Brand(4, 402, "飞利浦", "Philips", 4021, 4022),
            new Brand(5, 501, "格力", "Gree", 5011, 5012, 5013),
            new Brand(5, 502, "美的", "Midea", 5021, 5022),
            new Brand(6, 601, "爱普生", "Epson", 6011, 6012),
            new Brand(6, 602, "明基", "BenQ", 6021, 6022),
            new Brand(7, 701, "雅马哈", "Yamaha", 7011, 7012),
            new Brand(7, 702, "天龙", "Denon", 7021, 7022),
            new Brand(8, 801, "艾美特", "Airmate", 8011, 8012),
            new Brand(8, 802, "美的", "Midea", 8021, 8022),
            new Brand(9, 901, "佳能", "Canon", 9011, 9012),
            new Brand(9, 902, "尼康", "Nikon", 9021, 9022),
            new Brand(11, 1101, "飞利浦", "Philips", 11011, 11012),
            new Brand(11, 1102, "小米", "Xiaomi", 11021, 11022));

    /** 省、市、区 -> 区域 id */
    static final Map<String, Integer> AREAS = new LinkedHashMap<String, Integer>();
    static final List<Operator> OPERATORS = new ArrayList<Operator>();

    static {
        AREAS.put("北京市|北京市|朝阳区", 110105);
        AREAS.put("广东省|深圳市|南山区", 440305);
        OPERATORS.add(new Operator(110105, 11, "歌华有线", 0, 1011, 1021));
        Operator iptv = new Operator(110105, 12, "北京联通IPTV", 1);
        iptv.boxes.add(new Brand(1, 101, "华为", "Huawei", 1012));
        iptv.boxes.add(new Brand(1, 102, "中兴", "ZTE", 1022));
        OPERATORS.add(iptv);
        OPERATORS.add(new Operator(440305, 21, "天威视讯", 0, 1011, 1012));
        iptv = new Operator(440305, 22, "深圳电信IPTV", 1);
        iptv.boxes.add(new Brand(1, 101, "华为", "Huawei", 1012));
        OPERATORS.add(iptv);
    }

    /** Every non-AC code set has these keys (function id = position + 1). */
    static final List<String> KEYS = Arrays.asList(
            "电源", "静音", "确认", "菜单", "信号源", "输入法", "设置", "删除", "上页", "下页", "左", "右", "下", "上",
            "频道+", "频道-", "音量+", "音量-", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "红", "绿", "黄", "蓝",
            "交替+", "主页", "返回", "声道", "定位", "直播", "播放", "本地", "暂停", "回看", "点播", "帮助", "快退", "快进",
            "应用", "信息", "停止", "导视", "喜爱", "缩放", "自动", "画面", "亮度+", "亮度-", "聚焦+", "聚焦-", "低音+",
            "低音-", "高音+", "高音-", "模式", "输入", "环绕", "复位", "风类", "定时", "摆风", "风速",
            "power", "sleep", "fan_speed", "child lock", "auto", "anion_ac", "timing", "far", "near", "ok",
            "navigate_up", "navigate_down", "navigate_left", "navigate_right", "record", "play", "stop", "p_key",
            "eject", "mute", "menu", "pause", "previous", "next", "rewind", "fast_forward");

    static List<Brand> brands(int type) {
        List<Brand> list = new ArrayList<Brand>();
        for (Brand brand : BRANDS) {
            if (brand.type == type) {
                list.add(brand);
            }
        }
        return list;
    }

    static Brand brand(int type, int brandId) {
        for (Brand brand : brands(type)) {
            if (brand.brandId == brandId) {
                return brand;
            }
        }
        return null;
    }

    /** The type of a known remote id, or 0. */
    static int typeOf(int rid) {
        for (Brand brand : BRANDS) {
            if (brand.rids.contains(rid)) {
                return brand.type;
            }
        }
        return 0;
    }

    static Operator operator(int spId) {
        for (Operator operator : OPERATORS) {
            if (operator.spId == spId) {
                return operator;
            }
        }
        return null;
    }
}
