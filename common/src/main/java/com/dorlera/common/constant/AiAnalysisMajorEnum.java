/*
 * Three analysis majors, each with a code that AiAnalysisTypeEnum's pCode must match exactly, and
 * a display description.
 */
package com.dorlera.common.constant;

/**
 * AI分析专业
 */
public enum AiAnalysisMajorEnum {

    WEAR("wear", "安全防护穿戴"),
    BEHAVIOR("behavior", "作业人员行为"),
    SITE("site", "作业现场管控");

    private final String code;

    private final String des;

    AiAnalysisMajorEnum(String code, String des) {
        this.code = code;
        this.des = des;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
