/*
 * Serves the backtrack center with paged lookups over tasks, execution files, video frame details,
 * record-board images and patrol log entries. Each paged method calls PageHelper.startPage and
 * then runs exactly one mapper query inside doSelectPage, so only that query is limited and
 * counted. The task list is post-processed after paging to mask each responsible person's phone
 * number. The video file details lookup is unpaged and takes a comma-separated id string.
 */
package com.dorlera.zygk.js.admin.module.backtrack.service;

import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.zygk.js.task.dao.mapper.PatrolLogMapper;
import com.dorlera.zygk.js.task.dao.mapper.TaskExecUserFilesMapper;
import com.dorlera.zygk.js.task.dao.mapper.TaskInfoMapper;
import com.dorlera.zygk.js.task.dao.model.BacktrackRecordBoardImageDetails;
import com.dorlera.zygk.js.task.dao.model.BacktrackTaskExecFile;
import com.dorlera.zygk.js.task.dao.model.BacktrackTaskExt;
import com.dorlera.zygk.js.task.dao.model.BacktrackTaskVideoFileDetails;
import com.dorlera.zygk.js.task.dao.model.PageQueryBacktrackTaskDto;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskLogDetailsExt;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BacktrackCenterTaskService {

    private static final Logger log = LoggerFactory.getLogger(BacktrackCenterTaskService.class);

    @Autowired
    private TaskInfoMapper taskInfoMapper;

    @Autowired
    private TaskExecUserFilesMapper taskExecUserFilesMapper;

    @Autowired
    private PatrolLogMapper patrolLogMapper;

    /**
     * Filtering and paging parameters all come from the DTO. Masking runs only over the rows of
     * the returned page.
     */
    public Page<BacktrackTaskExt> pageBacktrackCenterTasks(PageQueryBacktrackTaskDto dto) {

        Page<BacktrackTaskExt> page = PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            taskInfoMapper.listBacktrackCenterTasks(dto);
        });

        for (BacktrackTaskExt backtrackTask : page.getResult()) {
            // hutool's DesensitizedUtil.mobilePhone replaces the middle digits with asterisks. The
            // Page therefore never carries the full number back to the caller.
            backtrackTask.setFzrPhone(DesensitizedUtil.mobilePhone(backtrackTask.getFzrPhone()));
        }
        return page;
    }

    /**
     * isMarked and uploadType are passed to the mapper as filters, alongside taskId and fileType.
     */
    public Page<BacktrackTaskExecFile> pageBacktrackTaskExecFiles(String taskId, String fileType, Boolean isMarked,
                                                                   String uploadType, Integer pageNum, Integer pageSize) {

        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() ->
                taskExecUserFilesMapper.listBacktrackTaskExecFiles(taskId, fileType, isMarked, uploadType)
        );
    }

    public List<BacktrackTaskVideoFileDetails> listBacktrackTaskVideoFileDetails(String fileIds) {

        // Splits the comma-separated ids into a list and returns all matching rows without paging.
        return taskExecUserFilesMapper.listBacktrackTaskVideoFileDetails(StrUtil.split(fileIds, ","));
    }

    public Page<BacktrackRecordBoardImageDetails> pageRecordBoardImageDetails(String videoFileId,
                                                                              Integer pageNum, Integer pageSize) {

        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() ->
                taskExecUserFilesMapper.listRecordBoardImageDetails(videoFileId)
        );
    }

    /**
     * The free-text condition is handed to the mapper together with the file and task ids. Paging
     * applies to that query.
     */
    public Page<PatrolTaskLogDetailsExt> pagePatrolTaskLogDetails(String fileId, String taskId, String condition,
                                                                  Integer pageNum, Integer pageSize) {

        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() ->
                patrolLogMapper.listBacktrackPatrolLogDetails(fileId, taskId, condition)
        );
    }
}
