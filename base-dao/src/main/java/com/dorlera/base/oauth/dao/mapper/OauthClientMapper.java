/*
 * Manages OAuth client rows: delete and insert, a count for one client id, and a listing of device
 * credentials.
 */
package com.dorlera.base.oauth.dao.mapper;

import com.dorlera.base.oauth.dao.model.DeviceOauthCredential;
import com.dorlera.base.oauth.dao.model.OauthClient;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OauthClientMapper {

    int deleteByPrimaryKey(String clientId);

    int insertSelective(OauthClient record);

    int countByClientId(@Param("clientId") String clientId);

    List<DeviceOauthCredential> listClientCredentials(@Param("orgId") String orgId, @Param("condition") String condition);
}
