/*
 * Builds resource trees from flat resource rows and maintains those rows (add, edit, delete,
 * enable, disable), keeping each row's level one above its parent's. Every tree query passes its
 * rows through wrapTree, which takes rows with a blank parentId as roots and lets getChild attach
 * matching rows recursively beneath them. The user and role trees first merge the list
 * queryParentResourceByResource returns for each granted resource, then drop repeated ids with
 * distinctByKey. Each insert or update is followed by updateParentIdsById, and a parent change
 * during edit re-levels the whole subtree through refreshResourceLevelCascade.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import cn.hutool.core.util.StrUtil;

import com.dorlera.base.sys.dao.mapper.SysResourceMapper;
import com.dorlera.base.sys.dao.model.SysResource;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.sys.vo.AddResource;
import com.dorlera.zygk.js.admin.module.sys.vo.EditResource;
import com.dorlera.zygk.js.admin.module.sys.vo.SysResourceTreeNode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysResourceService {
    @Autowired
    private SysResourceMapper resourceMapper;

    //获取所有资源
    public List<SysResourceTreeNode> queryAllResources() {
        List<SysResource> resources = resourceMapper.queryAllResources();
        return wrapTree(resources);
    }

    //获取所有菜单资源
    public List<SysResourceTreeNode> queryAllMenuResources() {
        List<SysResource> resources = resourceMapper.queryAllMenuResources();
        return wrapTree(resources);
    }

    //获取用户的菜单权限
    public List<SysResourceTreeNode> queryUserMenuResources(String userName) {
        List<SysResource> sysResources = new ArrayList<SysResource>();
        List<SysResource> roleResources = resourceMapper.queryResourceByUser(userName);
        for (SysResource roleResource : roleResources) {
            List<SysResource> parentResources = resourceMapper.queryParentResourceByResource(roleResource.getId());
            sysResources.addAll(parentResources);
        }
        // Keeps the first row seen for each id and preserves order, e.g. two granted resources
        // under parent P add P twice and only the first P survives.
        List<SysResource> resources = sysResources.stream().filter(distinctByKey(SysResource::getId)).collect(Collectors.toList());

        return wrapTree(resources);
    }

    /**
     * Roots keep their input order; a row whose parentId is set but names no id in the list is
     * neither a root nor anyone's child, so it is left out of the result.
     */
    private List<SysResourceTreeNode> wrapTree(List<SysResource> resources) {
        List<SysResourceTreeNode> rootResources = new ArrayList<>();
        for (SysResource res : resources) {
            if (StrUtil.isBlank(res.getParentId())) {
                SysResourceTreeNode resourceTree = newSysResourceTreeNode(res);
                rootResources.add(resourceTree);
            }
        }

        for (SysResourceTreeNode rootMenu : rootResources) {
            rootMenu.setChildren(getChild(rootMenu.getId(), resources));
        }
        return rootResources;
    }

    //获取用户的资源权限
    public List<String> queryUserPermStrings(String userName) {

        return resourceMapper.queryUserPermStrings(userName);
    }


    //递归查找子菜单
    private List<SysResourceTreeNode> getChild(String id, List<? extends SysResource> resources) {
        List<SysResourceTreeNode> children = new ArrayList<SysResourceTreeNode>();
        for (SysResource res : resources) {
            if (StrUtil.isNotBlank(res.getParentId()) && id.equals(res.getParentId())) {
                SysResourceTreeNode resourceTree = newSysResourceTreeNode(res);
                children.add(resourceTree);
            }
        }
        for (SysResourceTreeNode resourceTree : children) {
            resourceTree.setChildren(getChild(resourceTree.getId(), resources));
        }
        return children;
    }

    private SysResourceTreeNode newSysResourceTreeNode(SysResource res) {
        SysResourceTreeNode resourceTree = new SysResourceTreeNode();
        resourceTree.setIcon(res.getIcon());
        resourceTree.setId(res.getId());
        resourceTree.setIdentifier(res.getIdentifier());
        resourceTree.setName(res.getName());
        resourceTree.setEnabledFlag(res.getEnabledFlag());
        // The switch is on only when the flag is exactly "1"; "0" or null give false.
        resourceTree.setSwitchStatus("1".equals(res.getEnabledFlag()));
        resourceTree.setType(res.getResType());
        resourceTree.setUrl(res.getUrl());
        resourceTree.setMethod(res.getMethod());
        resourceTree.setResLevel(res.getResLevel());
        resourceTree.setPermission(res.getPermission());
        resourceTree.setParentId(res.getParentId());
        resourceTree.setParentName(res.getParentName());
        resourceTree.setShowOrder(res.getShowOrder());
        return resourceTree;
    }

    //禁用资源
    public void disableResource(String resourceId) {
        resourceMapper.disableCascade(resourceId);
    }

    //启用资源
    public void enableResource(String resourceId) {
        // Only the direct parent is checked; a null result means no parent, so the resource may be
        // enabled.
        SysResource parentResource = resourceMapper.queryParentResource(resourceId);
        if (parentResource != null && "0".equals(parentResource.getEnabledFlag())) {
            throw new BusinessException("父资源被禁用，不能启用该资源。");
        }
        resourceMapper.enable(resourceId);
    }

    public void addResource(AddResource addResource, SysUser sysUser) {
        // A resource without a parent is level 1; with a parent it becomes the parent's level plus
        // one, e.g. parent at level 2 gives 3.
        Integer level = 1;
        if (StrUtil.isNotBlank(addResource.getParentId())) {
            SysResource parentResource = resourceMapper.selectByPrimaryKey(addResource.getParentId());
            if (parentResource == null) {
                throw new BusinessException("父资源不存在！");
            } else if (parentResource.getEnabledFlag().equals("0")) {
                throw new BusinessException("父资源状态被禁用，不允许新增子资源");
            }
            level = level + parentResource.getResLevel();
        }

        SysResource sysResource = new SysResource();
        sysResource.setId(IdGenerateUtil.getUUID());
        sysResource.setName(addResource.getName());
        sysResource.setIdentifier(addResource.getIdentifier());
        sysResource.setUrl(addResource.getUrl());
        sysResource.setParentId(addResource.getParentId());
        sysResource.setIcon(addResource.getIcon());
        sysResource.setPermission(addResource.getPermission());
        sysResource.setEnabledFlag(addResource.getEnabledFlag());
        sysResource.setCreationDate(LocalDateTime.now());
        sysResource.setCreatedBy(sysUser.getUserName());
        sysResource.setResLevel(level);
        sysResource.setResType(addResource.getType());
        sysResource.setShowOrder(addResource.getShowOrder());
        sysResource.setMethod(addResource.getMethod());
        resourceMapper.insertSelective(sysResource);
        // Runs after the insert because it addresses the row by id.
        resourceMapper.updateParentIdsById(sysResource.getId());
    }

    public void deleteResource(String resourceId) {
        // Only a resource with no children may be deleted; its role links are removed before the
        // row itself.
        long count = resourceMapper.countByParentId(resourceId);
        if (count > 0) {
            throw new BusinessException("该资源拥有子资源，不允许直接删除！");
        }
        resourceMapper.deleteRoleResourceByResourceId(resourceId);
        resourceMapper.deleteByPrimaryKey(resourceId);
    }

    public void editResource(EditResource editResource, SysUser sysUser) {
        SysResource sysResource = resourceMapper.selectByPrimaryKey(editResource.getId());
        if (sysResource == null) {
            throw new BusinessException("资源不存在！");
        }
        // The stored level is kept unless the parent changes.
        Integer level = sysResource.getResLevel();
        boolean parentChanged = parentChanged(editResource.getParentId(), sysResource.getParentId());
        if (parentChanged) {
            if (StrUtil.isNotBlank(editResource.getParentId())) {
                SysResource parentResource = resourceMapper.selectByPrimaryKey(editResource.getParentId());
                if (parentResource == null) {
                    throw new BusinessException("父资源不存在！");
                }
                // E.g. moving under a parent at level 3 sets this resource to 4; clearing the
                // parent makes it a root at level 1.
                level = parentResource.getResLevel() + 1;
            } else {
                level = 1;
            }
        }

        sysResource.setEnabledFlag(editResource.getEnabledFlag());
        sysResource.setIcon(editResource.getIcon());
        sysResource.setIdentifier(editResource.getIdentifier());
        sysResource.setName(editResource.getName());
        sysResource.setUrl(editResource.getUrl());
        sysResource.setMethod(editResource.getMethod());
        sysResource.setPermission(editResource.getPermission());
        sysResource.setParentId(editResource.getParentId());
        sysResource.setResType(editResource.getType());
        sysResource.setResLevel(level);
        sysResource.setShowOrder(editResource.getShowOrder());
        sysResource.setUpdatedBy(sysUser.getUserName());
        sysResource.setUpdatedDate(LocalDateTime.now());
        resourceMapper.updateByPrimaryKey(sysResource);
        resourceMapper.updateParentIdsById(sysResource.getId());
        // Descendant levels only need recomputing when this node's level may have moved, i.e. when
        // its parent changed.
        if (parentChanged) {
            refreshResourceLevelCascade(editResource.getId(), level);
        }
    }

    /**
     * Depth-first: each direct child gets parentLevel + 1, its parent ids are refreshed, then its
     * own children are processed with that new level, e.g. a node moved to level 2 gives children
     * 3 and grandchildren 4.
     */
    public void refreshResourceLevelCascade(String parentSourceId, Integer parentLevel) {
        List<SysResource> sysResources = resourceMapper.querySourceByParentId(parentSourceId);
        for (SysResource sysResource : sysResources) {
            sysResource.setResLevel(parentLevel + 1);
            resourceMapper.updateByPrimaryKeySelective(sysResource);
            resourceMapper.updateParentIdsById(sysResource.getId());
            refreshResourceLevelCascade(sysResource.getId(), sysResource.getResLevel());
        }
    }

    /**
     * Takes the "id" entry of each row map; a row without that key adds null to the list.
     */
    public List<String> queryRoleResourceIds(String roleId) {
        List<Map<String, String>> maps = resourceMapper.queryRoleResourceIds(roleId);
        List<String> ids = new ArrayList<>();
        for (Map<String, String> map : maps) {
            ids.add(map.get("id"));
        }
        return ids;
    }

    /**
     * Same steps as the user menu tree, seeded with the resources granted to the role instead of
     * those of a user.
     */
    public List<SysResourceTreeNode> queryRoleResources(String roleId) {
        List<SysResource> sysResources = new ArrayList<SysResource>();
        List<SysResource> roleResources = resourceMapper.queryResourceByRole(roleId);
        for (SysResource roleResource : roleResources) {
            List<SysResource> parentResources = resourceMapper.queryParentResourceByResource(roleResource.getId());
            sysResources.addAll(parentResources);
        }
        List<SysResource> resources = sysResources.stream().filter(distinctByKey(SysResource::getId)).collect(Collectors.toList());
        return wrapTree(resources);
    }

    /**
     * Blank counts as no parent: blank vs blank (e.g. "" and null) is unchanged, blank vs set is a
     * change, and a set new id is a change unless it equals the stored one.
     */
    private boolean parentChanged(String voParentId, String dbParentId) {
        return (StrUtil.isBlank(voParentId) && StrUtil.isNotBlank(dbParentId)) ||
                (StrUtil.isNotBlank(voParentId) && !voParentId.equals(dbParentId));
    }

    /**
     * Returns a stateful predicate whose map lives only as long as that predicate, so each stream
     * needs its own call; putIfAbsent returns null only the first time a key is seen.
     * ConcurrentHashMap rejects null keys, so every key must be non-null.
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, Object> keyExtractor) {
        Map<Object, Boolean> map = new ConcurrentHashMap<>();
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }
}
