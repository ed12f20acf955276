package com.dorlera.zygk.js.device.dao.model;

import com.dorlera.common.dao.model.PageQueryDto;

import lombok.Getter;
import lombok.Setter;

/**
 * 告警中心查询条件
 */
@Getter
@Setter
public class PageQueryAlarmCenterDto extends PageQueryDto {

    // 所属机构
    private String orgId;

    // 告警类型
    private String alarmType;

    // 告警状态
    private String status;
}
