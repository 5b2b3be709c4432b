/*
 * Lists the actions that earn points, such as first login or sending a follow-up reminder, each
 * pairing a code with a Chinese label that getName returns.
 */
package doctor.stone.constant;

public enum PointType {

    CCDL("CCDL","初次登陆"),
    DKTMZYY("DKTMZYY","开通门诊预约"),
    DSDMZYY("DSDMZYY","收到、接诊门诊预约"),
    DHFHZZX("DHFHZZX","回复发起患者咨询"),
    DFQWZBD("DFQWZBD","发送问诊表单"),
    DFQZXJY("DFQZXJY","发送咨询建议"),
    DFSSFTX("DFSSFTX","发送随访提醒"),
    DFSQTZ("DFSQTZ","发送群通知"),
    DXJGZZ("DXJGZZ","新建工作组"),
    DBJHZBL("DBJHZBL","编辑患者病历"),
    DFBWZZPT("DFBWZZPT","发送文章到平台"),
    DFSFXWZGHZ("DFSFXWZGHZ","发送分享文章给患者"),
    DKZXSHZ("DKZXSHZ","开展线上患教、直播");


    /**
     * In every constant the code equals the constant's identifier, so getCode() and name() give
     * the same text, e.g. "CCDL".
     */
    private String code;
    private String name;

    PointType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
