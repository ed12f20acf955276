/*
 * Serves the AI image-analysis screens. It builds a two-level tree of analysis categories from
 * enums, pages and exports analysis tasks, their detail rows and their results, and counts images
 * and events for one task or a whole analysis. It also creates a new analysis together with its
 * detail rows. Every paged method calls PageHelper.startPage immediately before the single mapper
 * query inside doSelectPage, because the paging applies to the next query run on the thread.
 * Result pages are filled in after the query: each row gets enum display names, then markersImage
 * turns its frame file into a PNG with a red box and label, encoded as base64.
 */
package com.dorlera.zygk.js.admin.module.backtrack.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.file.dao.mapper.FileInfoMapper;
import com.dorlera.base.file.dao.model.FileInfo;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.constant.AiAnalysisMajorEnum;
import com.dorlera.common.constant.AiAnalysisTypeEnum;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.backtrack.vo.AddAiAnalysis;
import com.dorlera.zygk.js.admin.module.backtrack.vo.AiAnalysisEnumListVo;
import com.dorlera.zygk.js.admin.module.backtrack.vo.AiAnalysisStatDetailVo;
import com.dorlera.zygk.js.admin.module.backtrack.vo.AiAnalysisTaskDetExcel;
import com.dorlera.zygk.js.admin.utils.FontsUtil;
import com.dorlera.zygk.js.ai.dao.mapper.AiAnalysisFrameMapper;
import com.dorlera.zygk.js.ai.dao.mapper.AiAnalysisResultMapper;
import com.dorlera.zygk.js.ai.dao.mapper.AiAnalysisTaskDetMapper;
import com.dorlera.zygk.js.ai.dao.mapper.AiAnalysisTaskMapper;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisResultExt;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisTask;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisTaskDet;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisTaskDetExt;
import com.dorlera.zygk.js.ai.dao.model.AiAnalysisTaskExt;
import com.dorlera.zygk.js.ai.dao.model.AiTaskInfoVo;
import com.dorlera.zygk.js.ai.dao.model.PageQueryAiAnalysisTaskDto;
import com.dorlera.zygk.js.ai.dao.model.PageQueryAiTaskInfoDto;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AiAnalysisService {

    private static final Logger log = LoggerFactory.getLogger(AiAnalysisService.class);

    @Autowired
    private AiAnalysisTaskMapper aiAnalysisTaskMapper;

    @Autowired
    private AiAnalysisTaskDetMapper aiAnalysisTaskDetMapper;

    @Autowired
    private AiAnalysisResultMapper aiAnalysisResultMapper;

    @Autowired
    private AiAnalysisFrameMapper aiAnalysisFrameMapper;

    @Autowired
    private FileInfoMapper fileInfoMapper;

    /**
     * Works in two passes. The first creates one parent node per major enum constant, with an
     * empty children list. The second scans every type enum for each parent and attaches the types
     * whose parent code equals that parent's name. Children get null children, which marks them as
     * leaves. A type whose parent code matches no major is left out, and both levels keep enum
     * declaration order.
     */
    public List<AiAnalysisEnumListVo> listAiAnalysisType() {

        List<AiAnalysisEnumListVo> vos = new ArrayList<>();
        for (AiAnalysisMajorEnum major : AiAnalysisMajorEnum.values()) {
            AiAnalysisEnumListVo vo = new AiAnalysisEnumListVo();
            vo.setName(major.getCode());
            vo.setDesc(major.getDes());
            vo.setChildren(new ArrayList<>());
            vos.add(vo);
        }

        for (AiAnalysisEnumListVo aiAnalysisEnumListVo : vos) {
            List<AiAnalysisEnumListVo> children = new ArrayList<>();
            for (AiAnalysisTypeEnum type : AiAnalysisTypeEnum.values()) {
                if (type.getPCode().equals(aiAnalysisEnumListVo.getName())) {
                    AiAnalysisEnumListVo childVo = new AiAnalysisEnumListVo();
                    childVo.setName(type.getCode());
                    childVo.setDesc(type.getDes());
                    childVo.setChildren(null);
                    children.add(childVo);
                }
            }

            aiAnalysisEnumListVo.getChildren().addAll(children);
        }

        return vos;
    }

    /**
     * The lambda discards the mapper's return value, because PageHelper collects the rows and the
     * total into the Page that doSelectPage returns.
     */
    public Page<AiAnalysisTaskExt> pageAiAnalysisTasks(PageQueryAiAnalysisTaskDto dto) {

        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            aiAnalysisTaskMapper.listAiAnalysisTasks(dto);
        });
    }

    /**
     * The filters go straight to the mapper, and paging is applied by PageHelper to that one
     * query.
     */
    public Page<AiAnalysisTaskDetExt> pageAiAnalysisDetTasks(String aiTaskId, String cityOrgId, String taskName,
                                                              Integer pageNum, Integer pageSize) {

        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() ->
                aiAnalysisTaskDetMapper.listAiAnalysisDetTasks(aiTaskId, cityOrgId, taskName)
        );
    }

    /**
     * Runs the same query as pageAiAnalysisDetTasks but unpaged, so every matching row becomes an
     * Excel row. A null or empty result gives an empty list.
     */
    public List<AiAnalysisTaskDetExcel> exportAiAnalysisDetTasks(String aiTaskId, String cityOrgId, String taskName) {

        List<AiAnalysisTaskDetExcel> excels = new ArrayList<>();
        List<AiAnalysisTaskDetExt> dets = aiAnalysisTaskDetMapper.listAiAnalysisDetTasks(aiTaskId, cityOrgId, taskName);
        if (CollectionUtil.isNotEmpty(dets)) {
            for (int i = 0; i < dets.size(); i++) {
                AiAnalysisTaskDetExcel excel = new AiAnalysisTaskDetExcel();
                // The row number is 1-based and follows query order, so the first detail row gets
                // 1.
                excel.setNum(i + 1);
                excel.setCityOrgName(dets.get(i).getCityOrgName());
                excel.setOrgName(dets.get(i).getOrgName());
                excel.setTaskName(dets.get(i).getTaskName());
                excel.setMajorTypeName(dets.get(i).getMajorTypeName());
                // A null begin or end time leaves that Excel cell unset instead of failing to
                // format.
                if (dets.get(i).getBeginTime() != null) {
                    excel.setBeginTime(DateUtil.format(dets.get(i).getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                if (dets.get(i).getEndTime() != null) {
                    excel.setEndTime(DateUtil.format(dets.get(i).getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                }
                excel.setWorkContent(dets.get(i).getWorkContent());
                excel.setWorkRiskLevelName(dets.get(i).getWorkRiskLevelName());
                excel.setFzrRealName(dets.get(i).getFzrRealName());
                excel.setSjWzNum(dets.get(i).getSjWzNum());
                excels.add(excel);
            }
        }
        return excels;
    }

    /**
     * Wraps the single taskId in a one-element list so it can reuse the multi-task count queries
     * that aiAnalysisResultStat also uses.
     */
    public AiAnalysisStatDetailVo aiAnalysisTaskDetStat(String aiTaskId, String taskId) {

        Integer analysisImageNum = aiAnalysisFrameMapper.countAnalysisImage(aiTaskId, Collections.singletonList(taskId));

        Integer wzImageNum = aiAnalysisResultMapper.countWzImage(aiTaskId, Collections.singletonList(taskId));

        Integer sjWzImageNum = aiAnalysisResultMapper.countSjWzImage(aiTaskId, Collections.singletonList(taskId));

        List<String> wzEventCls = aiAnalysisResultMapper.listWzEventCls(aiTaskId, Collections.singletonList(taskId));
        List<String> wzEventNames = new ArrayList<>();
        for (String wzEvent : wzEventCls) {
            wzEventNames.add(AiAnalysisTypeEnum.getDesByCode(wzEvent));
        }

        AiAnalysisStatDetailVo vo = new AiAnalysisStatDetailVo();
        vo.setAnalysisNum(analysisImageNum);
        vo.setWzImageNum(wzImageNum);
        vo.setSjWzImageNum(sjWzImageNum);
        // eventNum is the number of class codes the mapper returned, and each code is translated
        // into a display name below.
        vo.setEventNum(wzEventCls.size());
        vo.setWzEventNames(wzEventNames);
        return vo;
    }

    /**
     * Passes a null task name, and splits clsTypes on commas into the class filter list.
     */
    public Page<AiAnalysisResultExt> pageAiAnalysisTaskDetResult(String aiTaskId, String taskId, String clsTypes,
                                                                  Integer pageNum, Integer pageSize) {

        Page<AiAnalysisResultExt> results = PageHelper.startPage(pageNum, pageSize).doSelectPage(() ->
                aiAnalysisResultMapper.listAiAnalysisResult(aiTaskId, Collections.singletonList(taskId), null, StrUtil.split(clsTypes, ","))
        );

        // Enrichment covers only the rows of the current page. markersImage reads one image file
        // per row, so the cost grows with pageSize.
        for (AiAnalysisResultExt result : results.getResult()) {
            result.setResultClsName(AiAnalysisTypeEnum.getDesByCode(result.getResultCls()));
            result.setResultClsMajorName(AiAnalysisTypeEnum.getMajorByCode(result.getResultCls()));
            // This must run after setResultClsName, because markersImage draws getResultClsName as
            // the label.
            result.setImageBase64(markersImage(result));
        }

        return results;
    }

    /**
     * Throws BusinessException when the analysis id has no task record. Otherwise it combines the
     * configured class names with counts over every task linked to the analysis.
     */
    public AiAnalysisStatDetailVo aiAnalysisResultStat(String aiTaskId) {

        AiAnalysisTask aiAnalysisTask = aiAnalysisTaskMapper.selectByPrimaryKey(aiTaskId);
        if (aiAnalysisTask == null) {
            throw new BusinessException("分析任务信息不存在");
        }

        List<String> resultClsNames = new ArrayList<>();
        // aiCls holds the comma-joined codes stored by aiAnalysisStart. A blank value gives an
        // empty name list.
        if (StrUtil.isNotBlank(aiAnalysisTask.getAiCls())) {
            for (String cls : StrUtil.split(aiAnalysisTask.getAiCls(), ',')) {
                resultClsNames.add(AiAnalysisTypeEnum.getDesByCode(cls));
            }
        }

        List<String> taskIds = aiAnalysisTaskDetMapper.selectTaskIdsByAiTaskId(aiTaskId);

        Integer analysisImageNum = aiAnalysisFrameMapper.countAnalysisImage(aiTaskId, taskIds);

        Integer wzImageNum = aiAnalysisResultMapper.countWzImage(aiTaskId, taskIds);

        Integer sjWzImageNum = aiAnalysisResultMapper.countSjWzImage(aiTaskId, taskIds);

        List<String> wzEventCls = aiAnalysisResultMapper.listWzEventCls(aiTaskId, taskIds);
        List<String> wzEventNames = new ArrayList<>();
        for (String wzEvent : wzEventCls) {
            wzEventNames.add(AiAnalysisTypeEnum.getDesByCode(wzEvent));
        }

        AiAnalysisStatDetailVo vo = new AiAnalysisStatDetailVo();
        vo.setResultClsNames(resultClsNames);
        // taskNum counts the linked task ids returned for this analysis.
        vo.setTaskNum(taskIds.size());
        vo.setAnalysisNum(analysisImageNum);
        vo.setWzImageNum(wzImageNum);
        vo.setSjWzImageNum(sjWzImageNum);
        vo.setEventNum(wzEventCls.size());
        vo.setWzEventNames(wzEventNames);
        return vo;
    }

    public Page<AiAnalysisResultExt> pageAiAnalysisResult(String aiTaskId, String taskName, String clsTypes,
                                                          Integer pageNum, Integer pageSize) {

        // The task ids are fetched before startPage, so this lookup is not paged. Only the result
        // query inside doSelectPage is paged.
        List<String> taskIds = aiAnalysisTaskDetMapper.selectTaskIdsByAiTaskId(aiTaskId);

        Page<AiAnalysisResultExt> results = PageHelper.startPage(pageNum, pageSize).doSelectPage(() ->
                aiAnalysisResultMapper.listAiAnalysisResult(aiTaskId, taskIds, taskName, StrUtil.split(clsTypes, ","))
        );

        for (AiAnalysisResultExt result : results.getResult()) {
            result.setResultClsName(AiAnalysisTypeEnum.getDesByCode(result.getResultCls()));
            result.setResultClsMajorName(AiAnalysisTypeEnum.getMajorByCode(result.getResultCls()));
            result.setImageBase64(markersImage(result));
        }

        return results;
    }

    /**
     * Pages the task list by the page number and size carried in the query DTO.
     */
    public Page<AiTaskInfoVo> pageAiTask(PageQueryAiTaskInfoDto dto) {
        return PageHelper.startPage(dto.getPageNum(), dto.getPageSize()).doSelectPage(() -> {
            aiAnalysisTaskMapper.listAiTask(dto);
        });
    }

    /**
     * Returns the frame image as base64 PNG with the detection box drawn in red and its class name
     * written near it. It returns null when the frame has no file record, the path is blank, or
     * the file cannot be read. Any failure while decoding or drawing is thrown as
     * BusinessException.
     */
    private String markersImage(AiAnalysisResultExt vo) {

        String markersImageBase64 = null;
        FileInfo fileInfo = fileInfoMapper.selectByPrimaryKey(vo.getFrameFileId());

        if (fileInfo != null && !StrUtil.isBlank(fileInfo.getFilePath())) {

            String imageBase64 = null;
            try {
                // A read failure is only logged. imageBase64 then stays null, drawing is skipped
                // and the method returns null instead of throwing.
                byte[] bytes = FileUtil.readBytes(fileInfo.getFilePath());
                imageBase64 = Base64.getEncoder().encodeToString(bytes);
            } catch (Exception e) {
                log.error("读取文件信息异常：{}", e.getMessage());
            }

            // 框选计算
            if (StrUtil.isNotBlank(imageBase64)) {

                InputStream is = null;
                //输出到流中
                ByteArrayOutputStream baos = null;
                //绘图
                Graphics2D g2d = null;
                try {
                    byte[] imageBytes = Base64.getDecoder().decode(imageBase64);
                    is = new ByteArrayInputStream(imageBytes);
                    // ImageIO.read returns null when no reader can decode the bytes. The following
                    // getWidth then throws, and that error ends up in the BusinessException below.
                    BufferedImage image = ImageIO.read(is);

                    int baseWidth = image.getWidth();
                    int baseHeight = image.getHeight();
                    // The source is copied onto a new TYPE_INT_RGB canvas, which has no alpha
                    // channel. Transparency is therefore dropped, and the output is always PNG
                    // whatever the input format.
                    BufferedImage markedImage = new BufferedImage(baseWidth, baseHeight, BufferedImage.TYPE_INT_RGB);

                    String text = vo.getResultClsName();

                    // 判断是否为 1920x1080 分辨率
                    boolean is1080Pixel = (baseWidth == 1920 && baseHeight == 1080);

                    // Only an exact 1920x1080 size gets the thicker stroke and bold font. Every
                    // other size keeps the default 1-pixel stroke and the plain font.
                    g2d = markedImage.createGraphics();

                    g2d.drawImage(image, 0, 0, null);

                    //设置画笔颜色为红色
                    g2d.setColor(Color.RED);

                    // 1920x1080 下线条加粗
                    if (is1080Pixel) {
                        // The box coordinates are strings parsed with Integer.parseInt. A
                        // non-numeric value throws, and the whole call becomes a
                        // BusinessException.
                        g2d.setStroke(new BasicStroke(3.0f)); // 3像素粗线
                    }

                    //画出上框选位置
                    g2d.drawRect(Integer.parseInt(vo.getResultX()), Integer.parseInt(vo.getResultY()), Integer.parseInt(vo.getResultW()), Integer.parseInt(vo.getResultH()));

                // 文字设置：宋体 + 字号15，1920x1080 下加粗
                Font font = FontsUtil.getSimSun(Font.PLAIN, 15);
                if (is1080Pixel) {
                    Font boldFont = font.deriveFont(Font.BOLD, 15);
                    g2d.setFont(boldFont);
                } else {
                    g2d.setFont(font);
                }
                    //设置字体颜色为红色
                    g2d.setColor(Color.RED);

                    // 文字绘制位置
                    int x = Integer.parseInt(vo.getResultX());

                    // 文字是否会从框选下方溢出（框选底部 + 18偏移 ≥ 整张图片底部）
                    boolean isTextDownHeight = (Integer.parseInt(vo.getResultY()) + Integer.parseInt(vo.getResultH()) + 18 >= baseHeight);
                    // 判断文字上溢
                    boolean isTextUpHeight = (Integer.parseInt(vo.getResultY()) - 18 <= 0);
                    // 判断文字宽度超框
                    boolean isTextWidth = (Integer.parseInt(vo.getResultX()) + (text.length()*18) >= baseWidth);

                    // By default the baseline sits 18 px below the box bottom, for example box
                    // y=100, h=50 gives y=168. Text width is estimated as 18 px per character.
                    int y = Integer.parseInt(vo.getResultY()) + Integer.parseInt(vo.getResultH()) + 18; // 正常绘制在框选下方

                    // Example on 1920x1080 with box x=1850, y=1000, h=70 and a 4-character label.
                    // The bottom check gives 1088>=1080, the top check 982<=0 is false, and the
                    // width check gives 1922>=1920. The label moves to x=1848 and y=997, just
                    // above the box top.
                    if (isTextDownHeight && !isTextUpHeight && isTextWidth) { // 文字向右下超出画面
                        x = baseWidth - text.length()*18;
                        y = Integer.parseInt(vo.getResultY())-3;
                    }

                    // When the text would overflow both below and above, the baseline is set 3 px
                    // above the box bottom, which places the label inside the box.
                    if (isTextDownHeight && isTextUpHeight && isTextWidth) { // 文字向右及上下超出画面
                        x = baseWidth - text.length()*18;
                        y = Integer.parseInt(vo.getResultY()) + Integer.parseInt(vo.getResultH())-3;
                    }

                    if (!isTextDownHeight && !isTextUpHeight && isTextWidth) { // 文字向右超出画面
                        x = baseWidth - text.length()*18;
                    }

                    // A box near the top but clear of the bottom keeps its label below the box, so
                    // only x is pulled left.
                    if (!isTextDownHeight && isTextUpHeight && isTextWidth) { // 文字向右超出画面
                        x = baseWidth - text.length()*18;
                    }

                    // With width fitting and only the bottom overflowing, the label moves to 3 px
                    // above the box top. Top-only overflow with fitting width keeps the default
                    // position.
                    if (isTextDownHeight && !isTextUpHeight && !isTextWidth) { // 文字向下超出画面
                        y = Integer.parseInt(vo.getResultY())-3;
                    }

                    if (isTextDownHeight && isTextUpHeight && !isTextWidth) { // 文字向上下超出画面
                        y = Integer.parseInt(vo.getResultY()) + Integer.parseInt(vo.getResultH())-3;
                    }

                    // drawString takes y as the text baseline, so glyphs extend upward from y.
                    g2d.drawString(text, x, y);

                    //把标记过的图片以流的形式输出
                    baos = new ByteArrayOutputStream();
                    // The marked image is encoded as PNG in memory, then base64-encoded for the
                    // response field.
                    ImageIO.write(markedImage, "png", baos);

                    byte[] markersImageBytes = baos.toByteArray();
                    markersImageBase64 = Base64.getEncoder().encodeToString(markersImageBytes);

                } catch (Exception e) {
                    // Only the message is logged. The rethrown BusinessException aborts the whole
                    // page request, not just this row.
                    log.error(e.getMessage());
                    throw new BusinessException("文件流处理异常！");
                } finally {
                    // Streams and graphics are released whether or not drawing succeeded. A
                    // failure while closing is logged and does not replace the result or the
                    // thrown exception.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (baos != null) {
                            baos.close();
                        }
                        if (g2d != null) {
                            g2d.dispose();
                        }
                    } catch (Exception e) {
                        log.error("关闭流异常！", e);
                    }
                }
            }
            // This can still be null here, when the file read failed above.
            return markersImageBase64;
        } else {
            return null;
        }
    }

    /**
     * rollbackFor = Exception.class rolls back on checked exceptions too, so the task row and all
     * its detail rows are committed together or not at all.
     */
    @Transactional(rollbackFor = Exception.class)
    public void aiAnalysisStart(SysUser sysUser, AddAiAnalysis add) {

        // Rejects a name that already has one or more task rows. This check happens before any
        // insert.
        int num = aiAnalysisTaskMapper.countByAnalysisName(add.getAnalysisTaskName());
        if (num > 0) {
            throw new BusinessException("分析任务名称已存在！");
        }

        AiAnalysisTask aiAnalysisTask = new AiAnalysisTask();
        aiAnalysisTask.setId(IdGenerateUtil.getUUID());
        aiAnalysisTask.setAnalysisTaskName(add.getAnalysisTaskName());
        aiAnalysisTask.setType("1");
        // Majors and class codes are stored comma-joined. aiAnalysisResultStat later splits aiCls
        // on ',' to rebuild the names.
        aiAnalysisTask.setAiMajor(String.join(",", add.getMajors()));
        aiAnalysisTask.setAiCls(String.join(",", add.getClsTypes()));
        // The owning organization comes from the user's organization, so the user must have one
        // set.
        aiAnalysisTask.setOrgId(sysUser.getOrganization().getId());
        aiAnalysisTask.setCreateUserName(sysUser.getUserName());
        aiAnalysisTask.setCreateTime(LocalDateTime.now());
        aiAnalysisTask.setDeleteFlag("0");
        aiAnalysisTask.setAnalysisStatus("0");
        aiAnalysisTaskMapper.insertSelective(aiAnalysisTask);

        // One detail row is written per given taskId, each linked to the new task's generated id.
        // The task id is set before this loop, which makes that link possible.
        for (String taskId : add.getTaskIds()) {
            AiAnalysisTaskDet aiAnalysisTaskDet = new AiAnalysisTaskDet();
            aiAnalysisTaskDet.setId(IdGenerateUtil.getUUID());
            aiAnalysisTaskDet.setTaskId(taskId);
            aiAnalysisTaskDet.setAiTaskId(aiAnalysisTask.getId());
            aiAnalysisTaskDetMapper.insertSelective(aiAnalysisTaskDet);
        }
    }
}
