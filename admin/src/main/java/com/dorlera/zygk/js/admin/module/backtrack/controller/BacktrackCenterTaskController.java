/*
 * Exposes the backtrack center endpoints under /backtrack/center/task. They cover a paged plan
 * list, the files a plan produced, video file details, the record-board images of a video and
 * patrol log entries. Each handler checks its parameters and delegates to
 * BacktrackCenterTaskService. For paged results it copies the PageHelper Page's total and rows
 * into a PageTable, which is wrapped in a ResponseResult.
 */
package com.dorlera.zygk.js.admin.module.backtrack.controller;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.vo.ResponseResult;
import com.dorlera.zygk.js.admin.module.backtrack.service.BacktrackCenterTaskService;
import com.dorlera.zygk.js.admin.ui.PageTable;
import com.dorlera.zygk.js.admin.web.annotation.CurrentUser;
import com.dorlera.zygk.js.task.dao.model.BacktrackRecordBoardImageDetails;
import com.dorlera.zygk.js.task.dao.model.BacktrackTaskExecFile;
import com.dorlera.zygk.js.task.dao.model.BacktrackTaskExt;
import com.dorlera.zygk.js.task.dao.model.BacktrackTaskVideoFileDetails;
import com.dorlera.zygk.js.task.dao.model.PageQueryBacktrackTaskDto;
import com.dorlera.zygk.js.task.dao.model.PatrolTaskLogDetailsExt;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping(value = "/backtrack/center/task")
public class BacktrackCenterTaskController {

    private static final Logger log = LoggerFactory.getLogger(BacktrackCenterTaskController.class);

    @Autowired
    private BacktrackCenterTaskService backtrackCenterTaskService;

    /**
     * A blank orgId (null, empty or whitespace) falls back to the logged-in user's organization,
     * which assumes that user has one set. An orgId that is sent is kept as is.
     */
    @GetMapping(value = "/page")
    public ResponseResult<PageTable<BacktrackTaskExt>> pageBacktrackCenterTasks(@CurrentUser SysUser sysUser, @Valid PageQueryBacktrackTaskDto dto) {
        if (StrUtil.isBlank(dto.getOrgId())) {
            dto.setOrgId(sysUser.getOrganization().getId());
        }
        Page<BacktrackTaskExt> show = backtrackCenterTaskService.pageBacktrackCenterTasks(dto);
        PageTable<BacktrackTaskExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * taskId and fileType are required. isMarked is a Boolean, so leaving it out passes null
     * rather than false; uploadType is also optional, and both are handed to the service as
     * received.
     */
    @GetMapping(value = "/page/files")
    public ResponseResult<PageTable<BacktrackTaskExecFile>> pageBacktrackTaskExecFiles(@NotBlank(message = "计划Id不能为空") String taskId,
                                                                                       @NotBlank(message = "文件类型") String fileType, Boolean isMarked,String uploadType,
                                                                                       @NotNull(message = "当前页不能为空") Integer pageNum, @NotNull(message = "当前大小不能为空") Integer pageSize) {
        Page<BacktrackTaskExecFile> show = backtrackCenterTaskService.pageBacktrackTaskExecFiles(taskId, fileType, isMarked,uploadType,pageNum, pageSize);
        PageTable<BacktrackTaskExecFile> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * fileIds arrives as a single string and is passed whole to the service, which returns a plain
     * list rather than a page.
     */
    @GetMapping(value = "/video/details")
    public ResponseResult<List<BacktrackTaskVideoFileDetails>> listBacktrackTaskVideoFileDetails(@NotBlank(message = "文件Ids不能为空") String fileIds) {
        List<BacktrackTaskVideoFileDetails> list = backtrackCenterTaskService.listBacktrackTaskVideoFileDetails(fileIds);
        return ResponseResult.successData(list);
    }

    /**
     * Pages the record-board images of the one video file named by videoFileId.
     */
    @GetMapping(value = "/page/recordBoard/image")
    public ResponseResult<PageTable<BacktrackRecordBoardImageDetails>> pageRecordBoardImageDetails(
        @NotBlank(message = "视频文件ID不能为空")String videoFileId, @NotNull(message = "当前页不能为空") Integer pageNum,
        @NotNull(message = "当前大小不能为空") Integer pageSize){
        Page<BacktrackRecordBoardImageDetails> show = backtrackCenterTaskService.pageRecordBoardImageDetails(videoFileId,pageNum, pageSize);
        PageTable<BacktrackRecordBoardImageDetails> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }

    /**
     * Both fileId and taskId are required for the patrol log page. condition is an optional filter
     * string passed through unchanged.
     */
    @GetMapping(value = "/page/patrol/details")
    public ResponseResult<PageTable<PatrolTaskLogDetailsExt>> pagePatrolTaskLogDetails(@NotBlank(message = "文件ID不能为空") String fileId,
                                                                                       @NotBlank(message = "计划ID不能为空") String taskId, String condition,
                                                                                       @NotNull(message = "当前页不能为空") Integer pageNum, @NotNull(message = "当前大小不能为空") Integer pageSize) {
        Page<PatrolTaskLogDetailsExt> show = backtrackCenterTaskService.pagePatrolTaskLogDetails(fileId, taskId, condition,pageNum, pageSize);
        PageTable<PatrolTaskLogDetailsExt> pageTable = new PageTable<>();
        pageTable.setTotal(show.getTotal());
        pageTable.setRows(show.getResult());
        return ResponseResult.successData(pageTable);
    }
}
