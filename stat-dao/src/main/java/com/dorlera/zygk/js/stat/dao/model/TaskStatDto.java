/*
 * Bundles task statistics filters: date type, city org ids, major type, risk level and a
 * TaskStatDateDto list.
 */
package com.dorlera.zygk.js.stat.dao.model;

import java.util.List;

import lombok.Data;

@Data
public class TaskStatDto {
    private String dateType;//根据何种时间类型查询
    private String cityOrgIds;
    private String majorType;//所属专业大类 项目包编码
    private String workRiskLevel;//风险等级
    private List<TaskStatDateDto> dates;
}
