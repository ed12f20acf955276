/*
 * Manages a hierarchy of organizations stored through SysOrganizationMapper. It builds nested tree
 * nodes from flat query results, and it validates and then applies add, edit, enable, disable and
 * delete requests. Tree building picks a root from a flat list and recursively attaches each row
 * whose parentId equals a node's id. Writes set each row's orgLevel to one above its parent's and
 * call updateParentIdsById after every insert or update. When an edit moves an organization, its
 * descendants' levels are rewritten recursively. Every check throws BusinessException before the
 * method's first write.
 */
package com.dorlera.zygk.js.admin.module.sys.service;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.dorlera.base.sys.dao.mapper.SysOrganizationMapper;
import com.dorlera.base.sys.dao.mapper.SysUserMapper;
import com.dorlera.base.sys.dao.model.SysOrganization;
import com.dorlera.base.sys.dao.model.SysOrganizationExt;
import com.dorlera.base.sys.dao.model.SysUser;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.common.util.IdGenerateUtil;
import com.dorlera.zygk.js.admin.module.sys.vo.AddOrganization;
import com.dorlera.zygk.js.admin.module.sys.vo.EditOrganization;
import com.dorlera.zygk.js.admin.module.sys.vo.SysOrganizationTreeNode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统组织机构管理service接口类
 */
@Service
public class SysOrganizationService {
    @Autowired
    private SysOrganizationMapper sysOrganizationMapper;

    @Autowired
    private SysUserMapper sysUserMapper;

    /**
     * Compared against an organization's type, not its orgLevel. Type "4" nodes get hasChildren
     * false, and add and edit refuse them as parents.
     */
    private static final String MAX_LEVEL = "4";
    public List<SysOrganizationTreeNode> querySysOrganizations(String userOrgId, String enable, String orgName) {
        List<SysOrganizationExt> sysOrganizations = sysOrganizationMapper.listSysOrganizations(userOrgId, enable, orgName);
        if(CollectionUtil.isEmpty(sysOrganizations)) {
            throw new BusinessException("当前无任何组织！");
        }
        // The first returned row becomes the root, so the mapper's ordering decides the root. Rows
        // that do not descend from it are left out of the tree.
        SysOrganizationExt rootOrganization = sysOrganizations.get(0);
        return wrapOrgTree(sysOrganizations, rootOrganization);
    }

    public List<SysOrganizationTreeNode> queryOrganizationTreeByOrgId(String orgId) {
        List<SysOrganizationExt> sysOrganizations = sysOrganizationMapper.listSysOrganizationById(orgId);
        if(CollectionUtil.isEmpty(sysOrganizations)) {
            throw new BusinessException("当前无任何组织！");
        }
        // Same rule as above: the first returned row roots the tree.
        SysOrganizationExt rootOrganization = sysOrganizations.get(0);
        return wrapOrgTree(sysOrganizations, rootOrganization);
    }

    /**
     * 创建全市组织机构树
     *
     * @param enable 组织机构是否可用标志 (0为不可用；1为可用)
     *
     * @return 全市组织机构树
     */
    public List<SysOrganizationTreeNode> queryAllCityOrganizationTree(String enable) {
        List<SysOrganizationExt> sysOrgs = sysOrganizationMapper.listAllSysOrganizations(enable);
        if(CollectionUtil.isEmpty(sysOrgs)) {
            throw new BusinessException("当前无任何组织！");
        }
        // Each type "2" row roots its own tree. The full list is still passed to wrapOrgTree, so
        // descendants at any depth are found.
        List<SysOrganizationExt> cityOrgs = sysOrgs.stream().filter(sysOrg -> "2".equals(sysOrg.getType()))
                                               .collect(Collectors.toList());

        List<SysOrganizationTreeNode> cityOrgTrees = new ArrayList<>();

        for (SysOrganizationExt cityOrg: cityOrgs) {
            List<SysOrganizationTreeNode> cityOrgTree = wrapOrgTree(sysOrgs, cityOrg);
            if(CollectionUtil.isNotEmpty(cityOrgTree)) {
                cityOrgTrees.add(cityOrgTree.get(0));
            }
        }

        return cityOrgTrees;
    }

    /**
     * Returns a one-element list holding the root node with its whole subtree, built by getChild
     * from the same flat list.
     */
    private List<SysOrganizationTreeNode> wrapOrgTree(List<SysOrganizationExt> sysOrganizations,
                                                      SysOrganizationExt rootOrganization) {
        List<SysOrganizationTreeNode> rootOrganizations = new ArrayList<>();
        SysOrganizationTreeNode organizationTreeVo = parseTreeNode(rootOrganization);

        rootOrganizations.add(organizationTreeVo);
        for (SysOrganizationTreeNode rootSysOrganization : rootOrganizations) {
            rootSysOrganization.setChildren(getChild(rootSysOrganization.getId(), sysOrganizations));
        }
        return rootOrganizations;
    }
    /**
     * Works in two passes: it first collects direct children by matching parentId, then recurses
     * into each one. Every call scans the whole list. For rows A (root), B with parent A and C
     * with parent B, getChild(A) yields [B], and getChild(B) then yields [C]. The parent links in
     * the list must not form a loop, or the recursion does not end.
     */
    private List<SysOrganizationTreeNode> getChild(String id, List<SysOrganizationExt> sysOrganizations) {
        List<SysOrganizationTreeNode> children = new ArrayList<>();
        for (SysOrganizationExt sysOrganization : sysOrganizations) {
            // Rows with a blank parentId never match, so a root is never attached again as a
            // child.
            if (StrUtil.isNotBlank(sysOrganization.getParentId()) && id.equals(sysOrganization.getParentId())) {
                SysOrganizationTreeNode treeNode = parseTreeNode(sysOrganization);
                children.add(treeNode);
            }
        }
        for (SysOrganizationTreeNode organizationTree : children) {
            organizationTree.setChildren(getChild(organizationTree.getId(), sysOrganizations));
        }
        return children;
    }

    private SysOrganizationTreeNode parseTreeNode(SysOrganizationExt sysOrganization) {
        SysOrganizationTreeNode treeNode = new SysOrganizationTreeNode();
        treeNode.setId(sysOrganization.getId());
        treeNode.setName(sysOrganization.getName());
        treeNode.setCode(sysOrganization.getCode());
        treeNode.setEnabledFlag(sysOrganization.getEnabledFlag());
        treeNode.setParentId(sysOrganization.getParentId());
        treeNode.setParentName(sysOrganization.getParentName());
        treeNode.setType(sysOrganization.getType());
        treeNode.setShortName(sysOrganization.getShortName());
        treeNode.setSort(sysOrganization.getSort());
        treeNode.setDataSource(sysOrganization.getDataSource());
        treeNode.setBelongCityCode(sysOrganization.getBelongCityCode());
        treeNode.setBelongCountyCode(sysOrganization.getBelongCountyCode());
        treeNode.setBelongCityName(sysOrganization.getBelongCityName());
        treeNode.setBelongCountyName(sysOrganization.getBelongCountyName());
        //最大层级不再显示下级组织
        treeNode.setHasChildren(!MAX_LEVEL.equals(sysOrganization.getType()));
        treeNode.setIsShown(sysOrganization.getIsShown());
        return treeNode;
    }

    public List<SysUser> queryUsersByOrgId(String orgId) {
        return sysUserMapper.queryOrgOfUsers(orgId);
    }

    /**
     * Both checks run before the cascade, so an organization that still has enabled children or
     * users throws and no row changes.
     */
    public void disableOrganization(String orgId) {
        checkEnableSubOrg(orgId);
        checkEnableUser(orgId);
        sysOrganizationMapper.disableCascade(orgId);
    }

    public void enableOrganization(String orgId) {
        // Only the direct parent's flag is checked. An organization with no parent can always be
        // enabled.
        SysOrganization parentOrg = sysOrganizationMapper.queryParentOrganization(orgId);
        if (parentOrg != null) {
            if ("0".equals(parentOrg.getEnabledFlag())) {
                throw new BusinessException("父级组织处于禁用状态,当前组织无法恢复启用!");
            }
        }
        sysOrganizationMapper.enable(orgId);
    }

    public void addOrganization(AddOrganization addOrganization, SysUser sysUser) {

        //组织名称重复校验
        checkDuplicateName(null, addOrganization.getName());

        //组织编码重复校验
        checkDuplicateCode(null, addOrganization.getCode());

        // 是否存在一级组织
        if ("1".equals(addOrganization.getType()) && isRootExists()) {
            throw new BusinessException("只允许存在一个一级组织！");
        }
        // A parentless organization stays at level 1. With a parent, the level becomes the
        // parent's level plus 1; for example, a parent at level 2 gives level 3.
        Integer level = 1;
        if(StrUtil.isNotBlank(addOrganization.getParentId())) {
            SysOrganization parentOrganization = sysOrganizationMapper.selectByPrimaryKey(addOrganization.getParentId());
            if (parentOrganization == null) {
                throw new BusinessException("父组织不存在！");
            }
            if (parentOrganization.getEnabledFlag().equals("0")) {
                throw new BusinessException("父组织状态被禁用，不允许新增子组织");
            }
            if (parentOrganization.getType().equals(MAX_LEVEL)) {
                throw new BusinessException("超过组织最大层级，不允许新增子组织。");
            }
            level += parentOrganization.getOrgLevel();
        }

        // 新增 sys_organization
        SysOrganization sysOrganization = new SysOrganization();
        // The id is generated here, not by the database, so it is known for the
        // updateParentIdsById call after the insert.
        sysOrganization.setId(IdGenerateUtil.getUUID());
        sysOrganization.setName(addOrganization.getName());
        sysOrganization.setType(addOrganization.getType());
        sysOrganization.setParentId(addOrganization.getParentId());
        sysOrganization.setOrgLevel(level);
        sysOrganization.setEnabledFlag(addOrganization.getEnabledFlag());
        sysOrganization.setCreationDate(LocalDateTime.now());
        sysOrganization.setCreatedBy(sysUser.getUserName());
        sysOrganization.setCode(addOrganization.getCode());
        sysOrganization.setShortName(addOrganization.getShortName());
        sysOrganization.setSort(addOrganization.getSort());
        sysOrganization.setIsShown(addOrganization.getIsShown());
        sysOrganization.setBelongCityCode(addOrganization.getBelongCityCode());
        sysOrganization.setBelongCountyCode(addOrganization.getBelongCountyCode());
        // Every organization created through this method is given data source "local".
        sysOrganization.setDataSource("local");
        sysOrganizationMapper.insertSelective(sysOrganization);
        // Runs after insertSelective so the row it works on already exists.
        sysOrganizationMapper.updateParentIdsById(sysOrganization.getId());
    }

    public void editOrganization(EditOrganization editOrganization, SysUser sysUser) {
        //组织名称重复校验
        checkDuplicateName(editOrganization.getId(), editOrganization.getName());

        //组织编码重复校验
        checkDuplicateCode(editOrganization.getId(), editOrganization.getCode());

        SysOrganization sysOrganization = sysOrganizationMapper.selectByPrimaryKey(editOrganization.getId());
        if (sysOrganization == null) {
            throw new BusinessException("组织不存在！");
        }
        // A direct self-reference is rejected here, a descendant as parent below.
        if (editOrganization.getId().equals(editOrganization.getParentId())) {
            throw new BusinessException("当前组织和上级组织冲突！");
        }
        // 组织切换到禁用。判断在组织下是否存在可用状态子组织和可用状态用户，如果有禁用失败
        if ("0".equals(editOrganization.getEnabledFlag())) {
            checkEnableSubOrg(editOrganization.getId());
            checkEnableUser(editOrganization.getId());
        }
        // The stored level is kept when the parent is unchanged or cleared. Only a move under a
        // non-blank parent recomputes it from the new parent's level.
        Integer level = sysOrganization.getOrgLevel();
        boolean parentChanged = parentChanged(editOrganization.getParentId(), sysOrganization.getParentId());
        if (parentChanged && StrUtil.isNotBlank(editOrganization.getParentId())) {
            // The new parent is loaded only when the parent actually changed. An unchanged parent
            // skips the existence, descendant, enabled and max-type checks.
            SysOrganization parentOrganization = sysOrganizationMapper.selectByPrimaryKey(editOrganization.getParentId());
            if (parentOrganization == null) {
                throw new BusinessException("父组织不存在！");
            }
            // 上级组织不能是自身的下级组织
            if (sysOrganizationMapper.listParentOrganization(parentOrganization.getId()).stream()
                    .anyMatch(o -> editOrganization.getId().equals(o.getId()))) {
                // Thrown when the list the mapper returns for the new parent contains the id being
                // edited.
                throw new BusinessException("当前组织和上级组织冲突！");
            }
            if (parentOrganization.getEnabledFlag().equals("0")) {
                throw new BusinessException("父组织状态被禁用，不允许新增子组织");
            }
            if (parentOrganization.getType().equals(MAX_LEVEL)) {
                throw new BusinessException("超过组织最大层级，不允许新增子组织。");
            }
            level = parentOrganization.getOrgLevel() + 1;
        }
        sysOrganization.setOrgLevel(level);
        sysOrganization.setParentId(editOrganization.getParentId());
        sysOrganization.setEnabledFlag(editOrganization.getEnabledFlag());
        sysOrganization.setName(editOrganization.getName());
        sysOrganization.setCode(editOrganization.getCode());
        sysOrganization.setType(editOrganization.getType());
        sysOrganization.setUpdatedDate(LocalDateTime.now());
        sysOrganization.setUpdatedBy(sysUser.getUserName());
        sysOrganization.setShortName(editOrganization.getShortName());
        sysOrganization.setSort(editOrganization.getSort());
        sysOrganization.setIsShown(editOrganization.getIsShown());
        sysOrganization.setBelongCityCode(editOrganization.getBelongCityCode());
        sysOrganization.setBelongCountyCode(editOrganization.getBelongCountyCode());
        sysOrganizationMapper.updateByPrimaryKeySelective(sysOrganization);
        sysOrganizationMapper.updateParentIdsById(sysOrganization.getId());
        // Descendants are refreshed only after the moved row is saved, because their levels derive
        // from the new level.
        if (parentChanged) {
            // 刷新孩子级
            refreshOrganizationLevelCascade(editOrganization.getId(), level);
        }
    }

    private boolean isRootExists() {
        // Counts organizations of type "1". Any count above zero blocks adding another one of that
        // type.
        int l = sysOrganizationMapper.countRoot("1");
        return l > 0;
    }

    /**
     * Works depth-first. Each direct child gets level + 1, is saved, has its parent ids rebuilt,
     * and then passes its own new level down. Moving an organization to level 3 gives its children
     * 4 and its grandchildren 5. Each descendant costs one query and two updates.
     */
    private void refreshOrganizationLevelCascade(String id, Integer level) {
        List<SysOrganization> sysOrganizations = sysOrganizationMapper.queryOrganizationByParentId(id);
        for (SysOrganization sysOrganization : sysOrganizations) {
            sysOrganization.setOrgLevel(level + 1);
            sysOrganizationMapper.updateByPrimaryKeySelective(sysOrganization);
            sysOrganizationMapper.updateParentIdsById(sysOrganization.getId());
            refreshOrganizationLevelCascade(sysOrganization.getId(), sysOrganization.getOrgLevel());
        }
    }

    /**
     * 判断组织名称是否重复
     *
     * @param orgId    组织ID
     * @param orgName  组织名称
     */
    private void checkDuplicateName(String orgId, String orgName) {
        // Adding passes a null id, while editing passes the organization's own id together with
        // the name.
        int l = sysOrganizationMapper.countOrgName(orgName,orgId);
        if (l > 0)
            throw new BusinessException("组织名称不能重复，该组织名称已存在！");
    }

    /**
     * 判断组织代码是否重复
     *
     * @param orgId    组织ID
     * @param orgCode  组织代码
     */
    private void checkDuplicateCode(String orgId, String orgCode) {
        int l = sysOrganizationMapper.countOrgCode(orgCode,orgId);
        if (l > 0)
            throw new BusinessException("组织代码不能重复，该组织代码已存在！");
    }

    private boolean parentChanged(String voParentId, String dbParentId) {
        // Traced cases: new blank and stored "A" gives true; new "B" and stored "A" gives true;
        // new "A" and stored "A" gives false; both blank gives false; new "A" and stored null
        // gives true.
        return (StrUtil.isBlank(voParentId) && StrUtil.isNotBlank(dbParentId))
                || (StrUtil.isNotBlank(voParentId) && !voParentId.equals(dbParentId));
    }

    public void deleteOrganization(String orgId) {
        // Checks run in order: child count, users, existence, then type "1". The message thrown
        // comes from the first check that fails.
        int l = sysOrganizationMapper.countByOrgId(orgId);
        if (l > 0) {
            throw new BusinessException("该组织拥有子组织，不允许直接删除！");
        }

        checkOrgHavingUser(orgId);
        SysOrganization org = sysOrganizationMapper.selectByPrimaryKey(orgId);
        if (org == null) {
            throw new BusinessException("组织不存在！");
        }
        // Type "1" organizations cannot be deleted, even when they have no children and no users.
        if("1".equals(org.getType())) throw new BusinessException("一级组织不允许删除！");

        sysOrganizationMapper.deleteByPrimaryKey(orgId);
    }

    private void checkOrgHavingUser(String orgId) {
        long l = sysOrganizationMapper.checkOrgHavingUser(orgId);
        if (l > 0) {
            throw new BusinessException("该组织拥有用户,不允许直接删除");
        }
    }

    public SysOrganizationExt queryUserOrgInfo(String userName) {
        return sysOrganizationMapper.getOrgByUserName(userName);
    }

    /**
     * 校验当前组织下是否存在enable状态的子组织，存在则不能禁用
     *
     * @param orgId 组织ID
     */
    private void checkEnableSubOrg(String orgId) {

        // Only children whose enabled flag is "1" are counted, so disabled children do not block
        // disabling.
        long l = sysOrganizationMapper.countByParentAndEnabled(orgId, "1");
        if (l > 0) {
            throw new BusinessException("当前组织下存在可用子组织,不能禁用!");
        }
    }

    /**
     * 校验当前组织下是否存在enable状态的用户，存在则不能禁用
     *
     * @param orgId 组织ID
     */
    private void checkEnableUser(String orgId) {
        // Any user this query returns for the organization blocks disabling. The same query serves
        // queryUsersByOrgId.
        List<SysUser> sysUsers = sysUserMapper.queryOrgOfUsers(orgId);
        if (CollectionUtil.isNotEmpty(sysUsers)) {
            throw new BusinessException("当前组织及子组织下存在可用用户,不能禁用!");
        }
    }

    /**
     * 查询组织列表中所有的市级组织
     *
     * @param sysUser 用户
     *
     * @return 所有组织列表中所有的市级组织
     */
    public List<SysOrganization> listCityOrg(SysUser sysUser) {

        List<SysOrganization> cityOrgs = new ArrayList<>();

        //一级组织用户
        if("1".equals(sysUser.getOrganization().getType())) {
            cityOrgs = sysOrganizationMapper.listAllCityOrg();
        }else{
            //普通用户
            SysOrganization cityOrg = sysOrganizationMapper.getCityOrgById(sysUser.getOrganization().getId());
            cityOrgs.add(cityOrg);
        }
        return cityOrgs;
    }

    public List<SysOrganization> listAllCityOrg(){
        return sysOrganizationMapper.listAllCityOrg();
    }
}
