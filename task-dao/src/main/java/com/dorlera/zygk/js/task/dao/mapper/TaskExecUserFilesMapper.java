/*
 * MyBatis mapper for TaskExecUserFiles records: String-keyed CRUD, a lookup by file id, backtrack
 * file listings, and an update by file id.
 */
package com.dorlera.zygk.js.task.dao.mapper;

import com.dorlera.zygk.js.task.dao.model.BacktrackRecordBoardImageDetails;
import com.dorlera.zygk.js.task.dao.model.BacktrackTaskExecFile;
import com.dorlera.zygk.js.task.dao.model.BacktrackTaskVideoFileDetails;
import com.dorlera.zygk.js.task.dao.model.TaskExecUserFiles;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TaskExecUserFilesMapper {
    int deleteByPrimaryKey(String id);

    int insert(TaskExecUserFiles record);

    int insertSelective(TaskExecUserFiles record);

    TaskExecUserFiles selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TaskExecUserFiles record);

    int updateByPrimaryKey(TaskExecUserFiles record);

    TaskExecUserFiles getByFileId(@Param("fileId") String fileId);

    /**
     * isMarked is a boxed Boolean, so it may be passed as null.
     */
    List<BacktrackTaskExecFile> listBacktrackTaskExecFiles(@Param("taskId") String taskId, @Param("fileType") String fileType, @Param("isMarked") Boolean isMarked, @Param("uploadType") String uploadType);

    /**
     * Takes a list of file ids bound under the name fileIds, so the SQL iterates that collection.
     */
    List<BacktrackTaskVideoFileDetails> listBacktrackTaskVideoFileDetails(@Param("fileIds") List<String> fileIds);

    List<BacktrackRecordBoardImageDetails> listRecordBoardImageDetails(@Param("videoFileId") String videoFileId);

    /**
     * Returns the row count that MyBatis reports for the update, boxed as an Integer.
     */
    Integer updateMarkedOfVideo(@Param("fileId") String fileId);
}
