/*
 * Response body for the token check. The only constructor sets reason alone, so user and
 * maxValiditySeconds stay null unless their setters are called.
 */
package com.dorlera.zygk.js.admin.module.callback.vo;

public class NginxAuthVo {

	private String user;

	private Integer maxValiditySeconds;

	private String reason;

	public NginxAuthVo(String reason) {
		super();
		this.reason = reason;
	}

	public String getUser() {
		return user;
	}

	public Integer getMaxValiditySeconds() {
		return maxValiditySeconds;
	}

	public String getReason() {
		return reason;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setMaxValiditySeconds(Integer maxValiditySeconds) {
		this.maxValiditySeconds = maxValiditySeconds;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}
