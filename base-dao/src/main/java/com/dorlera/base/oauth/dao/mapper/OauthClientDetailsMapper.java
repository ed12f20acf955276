/*
 * Keyed insert, read, selective update and delete for OAuth client detail rows, all by clientId.
 */
package com.dorlera.base.oauth.dao.mapper;

import com.dorlera.base.oauth.dao.model.OauthClientDetails;

public interface OauthClientDetailsMapper {

    int deleteByPrimaryKey(String clientId);

    int insertSelective(OauthClientDetails record);

    OauthClientDetails selectByPrimaryKey(String clientId);

    int updateByPrimaryKeySelective(OauthClientDetails record);
}
