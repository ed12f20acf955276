/*
 * Holds one node of a name/description tree whose children are nodes of the same type, for
 * returning nested AI-analysis categories as JSON.
 */
package com.dorlera.zygk.js.admin.module.backtrack.vo;

import java.util.List;

/**
 * AI分析专业及其类型的树形节点
 */
public class AiAnalysisEnumListVo {

	private String name;

	private String desc;

	/**
	 * Null until set; leaf nodes may carry null or an empty list.
	 */
	private List<AiAnalysisEnumListVo> children;

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public List<AiAnalysisEnumListVo> getChildren() {
		return children;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setChildren(List<AiAnalysisEnumListVo> children) {
		this.children = children;
	}
}
