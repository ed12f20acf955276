/*
 * Manages system configuration parameters through ConfigParamMapper: paged fuzzy search, create,
 * update, detail view, batch delete and lookup of a value by its name. Add and update both call
 * nameExists first, so a name clash stops the write before any row is loaded or inserted.
 * getConfigValueByNameKey is the read path for other code, and it turns a missing or blank value
 * into a BusinessException that names the key.
 */
package com.dorlera.zygk.js.admin.module.common.service;

import cn.hutool.core.util.StrUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.config.dao.mapper.ConfigParamMapper;
import com.dorlera.base.config.dao.model.ConfigParam;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.common.vo.AddConfigParam;
import com.dorlera.zygk.js.admin.module.common.vo.ConfigParamView;
import com.dorlera.zygk.js.admin.module.common.vo.EditConfigParam;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统参数
 *
 * </p>
 */
@Service
public class ConfigParamService {


    @Autowired
    private ConfigParamMapper configParamMapper;


    /**
     * 分页查询系统配置
     */
    public Page<ConfigParam> fuzzyQueryConfigParam(String configName, Integer pageNum, Integer pageSize) {
        // PageHelper.startPage binds pageNum and pageSize to the current thread, and doSelectPage
        // runs the lambda at once, so the mapper query inside it is the one that gets paged; the
        // returned Page carries both the rows and the total.
        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() ->
                configParamMapper.fuzzyQueryConfigParam(configName));
    }

    /**
     * 新增系统配置
     *
     * @param addConfigParam
     */
    public void addConfigParam(AddConfigParam addConfigParam) {
        // Passing null as the id means any existing row with this name counts as a clash.
        if (nameExists(addConfigParam.getName(), null)) {
            throw new BusinessException("配置名称不能重复！");
        }
        ConfigParam configParam = new ConfigParam();
        configParam.setId(IdGenerateUtil.getUUID());
        configParam.setName(addConfigParam.getName());
        configParam.setRemark(addConfigParam.getRemark());
        configParam.setValue(addConfigParam.getValue());
        configParam.setCreationDate(LocalDateTime.now());
        configParamMapper.insertSelective(configParam);
    }

    /**
     * 修改系统配置
     *
     * @param editConfigParam
     */
    public void updateConfigParam(EditConfigParam editConfigParam) {
        // The name check runs before the row is loaded, so an unknown id whose name clashes
        // reports the duplicate-name error, not the not-found one.
        if (nameExists(editConfigParam.getName(), editConfigParam.getId())) {
            throw new BusinessException("配置名称不能重复！");
        }
        ConfigParam configParam = configParamMapper.selectByPrimaryKey(editConfigParam.getId());
        if (configParam == null) {
            throw new BusinessException("配置不存在！");
        }
        // Only name, remark and value come from the request; the creation date loaded with the row
        // is left as it was.
        configParam.setName(editConfigParam.getName());
        configParam.setRemark(editConfigParam.getRemark());
        configParam.setValue(editConfigParam.getValue());
        configParam.setUpdateDate(LocalDateTime.now());
        configParam.setId(editConfigParam.getId());
        configParamMapper.updateByPrimaryKey(configParam);
    }


    /**
     * 系统配置详情
     *
     * @param id
     * @return
     */
    public ConfigParamView configParamDetails(String id) {
        ConfigParam configParam = configParamMapper.selectByPrimaryKey(id);
        if (configParam == null) {
            throw new BusinessException("配置不存在！");
        }
        ConfigParamView view = new ConfigParamView();
        view.setId(configParam.getId());
        view.setName(configParam.getName());
        view.setRemark(configParam.getRemark());
        view.setValue(configParam.getValue());
        return view;
    }

    /**
     * 删除配置
     *
     * @param ids
     */
    public void deleteConfigParam(String ids) {
        // ids is comma-separated: "a,b" gives two delete calls, and whether each call matched a
        // row is not checked.
        String[] configIds = ids.split(",");
        for (String configId : configIds) {
            configParamMapper.deleteByPrimaryKey(configId);
        }
    }


    public boolean nameExists(String name, String id) {
        // Add passes a null id and update passes the edited row's own id; any count above zero
        // counts as a clash.
        return configParamMapper.countByParamName(name, id) > 0;
    }

    public String getConfigValueByNameKey(String name) {
        String value = configParamMapper.queryValueByNameKey(name);
        // isBlank treats null, empty and whitespace-only values alike, so a caller either gets a
        // non-blank value or an exception that names the key.
        if (StrUtil.isBlank(value)) {
            throw new BusinessException("请在系统参数中配置数据项：" + name);
        }
        return value;
    }

}
