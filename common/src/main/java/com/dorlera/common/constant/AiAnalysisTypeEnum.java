/*
 * Seven analysis types, each tied to a major by pCode. Both static lookups scan values() in order;
 * they differ in what comes back for an unknown code.
 */
package com.dorlera.common.constant;

/**
 * AI分析类型，pCode 为所属专业（AiAnalysisMajorEnum）的编码
 */
public enum AiAnalysisTypeEnum {

    NO_HELMET("no_helmet", "未佩戴安全帽", "wear"),
    NO_WORKWEAR("no_workwear", "未穿工作服", "wear"),
    NO_SAFETY_BELT("no_safety_belt", "未系安全带", "wear"),
    SMOKING("smoking", "吸烟", "behavior"),
    PHONE_CALL("phone_call", "打电话", "behavior"),
    NO_FENCE("no_fence", "未设置安全围栏", "site"),
    NO_SIGN("no_sign", "未设置警示标识", "site");

    private final String code;

    private final String des;

    private final String pCode;

    AiAnalysisTypeEnum(String code, String des, String pCode) {
        this.code = code;
        this.des = des;
        this.pCode = pCode;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public String getPCode() {
        return pCode;
    }

    /**
     * 按类型编码取名称，未知编码原样返回
     */
    public static String getDesByCode(String code) {
        // type.code.equals(code) tolerates a null argument: nothing matches, so null is returned;
        // an unknown code such as "abc" comes back unchanged.
        for (AiAnalysisTypeEnum type : values()) {
            if (type.code.equals(code)) {
                return type.des;
            }
        }
        return code;
    }

    /**
     * 按类型编码取所属专业名称
     */
    public static String getMajorByCode(String code) {
        // Two nested scans: "smoking" has pCode "behavior", which matches BEHAVIOR, whose des is
        // returned; an unknown code, or a pCode with no matching major, falls through to null.
        for (AiAnalysisTypeEnum type : values()) {
            if (type.code.equals(code)) {
                for (AiAnalysisMajorEnum major : AiAnalysisMajorEnum.values()) {
                    if (major.getCode().equals(type.pCode)) {
                        return major.getDes();
                    }
                }
            }
        }
        return null;
    }
}
