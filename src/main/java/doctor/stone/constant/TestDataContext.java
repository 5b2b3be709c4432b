/*
 * Holds static sample data. Nine doctor names are matched by index to avatar URLs, work groups and
 * hospitals, and fixed option lists describe a stone's size, position, count, hydronephrosis and
 * composition.
 */
package doctor.stone.constant;

public class TestDataContext {


    /**
     * Nine entries. image, workGroup and hospital also have nine, so one index reads a matching
     * record across all four arrays.
     */
    public static final String[] name = {"周明", "吴静", "郑凯", "孙莉", "钱磊", "冯雪", "陈浩", "任弼时", "卫芳"};

    /**
     * Only the first five entries are URLs; the last four are empty strings, so callers must
     * handle an empty avatar address.
     */
    public static final String[] image = {"https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1487582074524&di=dc064197292a3ddf021008f11797ab20&imgtype=0&src=http%3A%2F%2Fattach.bbs.miui.com%2Fforum%2F201104%2F02%2F091834m1pz5apalaagggag.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1487582074524&di=26f1115b36e851bb2c8d7c2228f58fde&imgtype=0&src=http%3A%2F%2Fwww.wallcoo.com%2Fanimal%2FDogs_Summer_and_Winter%2Fwallpapers%2F1680x1050%2FDogsB3_Bella.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1487582074524&di=bf474d1afd5174ffdb2b7e51c534f3da&imgtype=0&src=http%3A%2F%2Fh7.86.cc%2Fwalls%2F20160419%2F1366x768_04f6a59c38899ef.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1487582074523&di=a1877705f55a98ad0f073fa86b865787&imgtype=0&src=http%3A%2F%2Ft10.baidu.com%2Fit%2Fu%3D3934176606%2C508520027%26fm%3D32%26img.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1487582074522&di=e3c483b2821c56c6ddfe6f7963c0a770&imgtype=0&src=http%3A%2F%2Fmvimg2.meitudata.com%2F562b1d5966c322998.jpg", "", "", "", ""};


    /**
     * Real entries fill indices 0–3 only; indices 4–8 are empty strings that keep the length at
     * nine.
     */
    public static final String[] workGroup = {"草酸结石课题组", "心脑血管课题组", "癌症课题组", "玻尿酸结石课题组", "", "", "", "", ""};

    public static final String[] hospital = {"四川大学华西第二医院", "协和医院", "成都第一人民医院", "成都中医院", "", "", "", "", ""};


    /**
     * Stone size options in ascending order, from 0.1cm up to over 2cm.
     */
    public static final String[] sizes = {"0.1cm—0.6cm", "0.6cm 以上至1cm", "1cm 以上至 2cm", "2cm 以上"};

    public static final String[] positions = {"肾上盏", "肾下盏", "肾盂", "输尿管上段", "输尿管下段", "膀胱", "尿道", "其他"};

    public static final String[] counts = {"1个", "2个-3个", "3个以上"};

    public static final String[] hydropss = {"有积水", "无积水"};

    /**
     * Composition choices end with "其他结石" and "未检测" for other or untested stones.
     */
    public static final String[] compositions = {"草酸钙结石", "磷酸钙结石", "尿酸结石", "胱氨酸结石", "感染性结石", "其他结石", "未检测"};
}
