/*
 * MyBatis mapper offering only String-keyed insert, select, update and delete of TaskAudit
 * records.
 */
package com.dorlera.zygk.js.task.dao.mapper;

import com.dorlera.zygk.js.task.dao.model.TaskAudit;

public interface TaskAuditMapper {
    int deleteByPrimaryKey(String id);

    int insert(TaskAudit record);

    int insertSelective(TaskAudit record);

    TaskAudit selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TaskAudit record);

    int updateByPrimaryKey(TaskAudit record);
}
