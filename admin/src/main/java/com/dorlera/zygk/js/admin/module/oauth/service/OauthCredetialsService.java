/*
 * Registers devices as OAuth clients, and lists, exports, edits and removes those clients.
 * createOauthClient loads the device record and picks a grant type and secret from its type. It
 * rejects a device whose code is already a client id, then writes two rows keyed by the device
 * code: one with the raw secret, and one with the SM4-encrypted hex secret, resource ids, scope
 * and grant types. Delete and edit use the same device-code key. Paged listing and both exports
 * read through listClientCredentials, and exports are mapped into spreadsheet rows.
 */
package com.dorlera.zygk.js.admin.module.oauth.service;

import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.SmUtil;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.dorlera.base.oauth.dao.mapper.OauthClientDetailsMapper;
import com.dorlera.base.oauth.dao.mapper.OauthClientMapper;
import com.dorlera.base.oauth.dao.model.DeviceOauthCredential;
import com.dorlera.base.oauth.dao.model.OauthClient;
import com.dorlera.base.oauth.dao.model.OauthClientDetails;
import com.dorlera.common.constant.GrantTypeEnum;
import com.dorlera.common.constant.ResourceEnum;
import com.dorlera.common.exception.BusinessException;
import com.dorlera.zygk.js.admin.module.oauth.vo.DeviceOauthCredentialExcel;
import com.dorlera.zygk.js.device.dao.mapper.DeviceInfoMapper;
import com.dorlera.zygk.js.device.dao.model.DeviceInfo;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OauthCredetialsService {

    @Autowired
    private OauthClientMapper oauthClientMapper;

    @Autowired
    private OauthClientDetailsMapper oauthClientDetailsMapper;

    /**
     * Raw secret shared by every device of type "100001"; it is stored as-is in the client row and
     * encrypted for the details row.
     */
    @Value("${term.recorder.client-secret}")
    private String rawRecorderClientSecret;

    /**
     * SM4 takes a 128-bit key, so this property's bytes under the platform default charset must
     * come to 16 bytes.
     */
    @Value("${sm4.key}")
    private String sm4Key;

    @Autowired
    private DeviceInfoMapper deviceInfoMapper;


    /**
     * 创建设备授权客户端
     * @param deviceCode 设备编码
     * @param resourceIds 资源ID
     */
    @Transactional(rollbackFor = Exception.class)
    public void createOauthClient(String deviceCode, String resourceIds) {
        // 1. 验证设备
        DeviceInfo deviceInfo = getAndValidateDeviceInfo(deviceCode);
        
        // 2. 生成 client_secret 和 相关信息
        ClientSecretInfo secretInfo = generateClientSecret(deviceInfo);
        
        // 3. 验证设备是否已授权
        validateDeviceAuthorization(deviceCode);

        // 4. 保存客户端信息
        saveOauthClient(deviceCode, secretInfo.getRawSecret());

        // 5. 保存客户端详细信息
        saveOauthClientDetails(deviceCode, resourceIds, secretInfo);
    }

    /**
     * 获取并验证设备信息
     */
    private DeviceInfo getAndValidateDeviceInfo(String deviceCode) {
        // A missing record and an enabled flag of "0" both abort before anything is written, so
        // the transaction has nothing to roll back.
        DeviceInfo deviceInfo = deviceInfoMapper.getByDeviceCode(deviceCode);
        if (deviceInfo == null) {
            throw new BusinessException("设备档案不存在");
        }
        if ("0".equals(deviceInfo.getEnabledFlag())) {
            throw new BusinessException("设备已被禁用");
        }
        return deviceInfo;
    }

    /**
     * 生成客户端密钥相关信息
     */
    private ClientSecretInfo generateClientSecret(DeviceInfo deviceInfo) {
        String grantType;
        String rawSecret;
        
        // Only two type codes are accepted; any other type, including null, throws. This check
        // runs before the duplicate-client check, so an unsupported device reports the type error
        // even if it already has a client.
        if ("100002".equals(deviceInfo.getDeviceType())) {
            grantType = "client_credentials";
            // 16 random bytes become a 32-character hex string, generated fresh per device.
            rawSecret = generateRandomSecret(16);
        } else if ("100001".equals(deviceInfo.getDeviceType())) {
            grantType = "password,refresh_token";
            rawSecret = rawRecorderClientSecret;
        } else {
            throw new BusinessException("不支持的设备类型");
        }

        // The same raw secret goes to both tables: plain in the client row and as SM4 hex in the
        // details row.
        String encryptedSecret = SmUtil.sm4(sm4Key.getBytes())
                .encryptHex(rawSecret.getBytes());
                
        return new ClientSecretInfo(rawSecret, encryptedSecret, grantType);
    }

    /**
     * 验证设备授权状态
     */
    private void validateDeviceAuthorization(String deviceCode) {
        // The device code doubles as the client id, so one device can have at most one client; a
        // second call fails here.
        if (oauthClientMapper.countByClientId(deviceCode) > 0) {
            throw new BusinessException("该设备已经授权");
        }
    }

    /**
     * 保存OAuth客户端信息
     */
    private void saveOauthClient(String deviceCode, String rawSecret) {
        // The client row keeps the unencrypted secret, enabled flag "1", and the device code as
        // both client id and grant target.
        OauthClient oauthClient = OauthClient.builder().clientId(deviceCode)
                .clientSecret(rawSecret).creationDate(LocalDateTime.now())
                .enabledFlag("1").grantTargetType("1")
                .grantTarget(deviceCode).build();
        oauthClientMapper.insertSelective(oauthClient);
    }

    /**
     * 保存OAuth客户端详细信息
     */
    private void saveOauthClientDetails(String deviceCode, String resourceIds, ClientSecretInfo secretInfo) {
        // Scope is fixed for every device. Grant types come from the device-type branch in
        // generateClientSecret.
        OauthClientDetails details = OauthClientDetails.builder()
                .clientId(deviceCode).resourceIds(resourceIds)
                .clientSecret(secretInfo.getEncryptedSecret())
                .scope("read, write")
                .authorizedGrantTypes(secretInfo.getGrantType()).build();
        oauthClientDetailsMapper.insertSelective(details);
    }

    /**
     * 客户端密钥信息类
     */
    @Data
    @AllArgsConstructor
    private static class ClientSecretInfo {
        /**
         * Carries both forms of one secret and its grant type from generateClientSecret to the two
         * save methods.
         */
        private String rawSecret;
        private String encryptedSecret;
        private String grantType;
    }

    public Page<DeviceOauthCredential> pageQueryClientCredentials(String orgId, String condition,Integer pageNum,
                                                                   Integer pageSize) {
        // startPage applies paging only to the next query, which runs inside doSelectPage; the
        // returned Page holds that page's rows and the total count.
        return PageHelper.startPage(pageNum, pageSize).doSelectPage(
                () -> oauthClientMapper.listClientCredentials(orgId, condition)
        );
    }

    /**
     * 删除设备授权客户端
     * @param deviceCode 设备编码
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteOauthClient(String deviceCode) {
        // Both rows are removed by device code in one transaction; no existence check, so an
        // unknown code deletes nothing and does not throw.
        oauthClientMapper.deleteByPrimaryKey(deviceCode);
        oauthClientDetailsMapper.deleteByPrimaryKey(deviceCode);
    }
    @Transactional(rollbackFor = Exception.class)
    public void editOauthClient(String deviceCode, String resourceIds) {
        OauthClientDetails oauthClientDetails = oauthClientDetailsMapper.selectByPrimaryKey(deviceCode);
        if (oauthClientDetails == null) {
            throw new BusinessException("授权详情不存在");
        }

        // Only the resource ids change. The secret, scope and grant types loaded above are written
        // back unchanged.
        oauthClientDetails.setResourceIds(resourceIds);
        oauthClientDetailsMapper.updateByPrimaryKeySelective(oauthClientDetails);
    }

    /**
     * Each byte becomes two hex characters, so the result is twice the requested length (16 gives
     * 32).
     */
    public static String generateRandomSecret(int length) {
        // 创建安全的随机数生成器
        SecureRandom random = new SecureRandom();
        // 创建一个字节数组来存储随机数据
        byte[] bytes = new byte[length];
        // 填充字节数组与随机数据
        random.nextBytes(bytes);
        // 将字节数组转换为十六进制字符串
        return HexUtil.encodeHexStr(bytes);
    }

    public List<DeviceOauthCredentialExcel> ClientCredentialsExportCurrentPage(String orgId, String condition, Integer pageNum, Integer pageSize) {
        // Same paged query as pageQueryClientCredentials. Page is a List, so the current page goes
        // straight to the row mapper.
        Page<DeviceOauthCredential> pageQueryClientCredentials = PageHelper.startPage(pageNum, pageSize).doSelectPage(
                () -> oauthClientMapper.listClientCredentials(orgId, condition)
        );
        return getDeviceOauthCredentialExcels(pageQueryClientCredentials);
    }

    public List<DeviceOauthCredentialExcel> ClientCredentialsExportAll() {
        // Null for both filters and no startPage, so every row the query returns is exported in
        // one list.
        List<DeviceOauthCredential> deviceOauthCredentials = oauthClientMapper.listClientCredentials(null, null);
        return getDeviceOauthCredentialExcels(deviceOauthCredentials);
    }

    private List<DeviceOauthCredentialExcel> getDeviceOauthCredentialExcels(List<DeviceOauthCredential> deviceOauthCredentials) {
        List<DeviceOauthCredentialExcel> deviceOauthCredentialExcels = new ArrayList<>();

        // An empty input gives an empty list.
        for (DeviceOauthCredential deviceOauthCredential : deviceOauthCredentials) {
            DeviceOauthCredentialExcel deviceOauthCredentialExcel = new DeviceOauthCredentialExcel();
            deviceOauthCredentialExcel.setDeviceCode(deviceOauthCredential.getDeviceCode());
            deviceOauthCredentialExcel.setDeviceName(deviceOauthCredential.getDeviceName());
            deviceOauthCredentialExcel.setClientSecret(deviceOauthCredential.getClientSecret());
            deviceOauthCredentialExcel.setOrgName(deviceOauthCredential.getOrgName());
            deviceOauthCredentialExcel.setCityOrgName(deviceOauthCredential.getCityOrgName());
            deviceOauthCredentialExcel.setDeviceTypeName(deviceOauthCredential.getDeviceTypeName());
            // Grant type codes and resource ids are turned into display names by the enums. The
            // other fields are copied unchanged.
            deviceOauthCredentialExcel.setGrantTypeNames(GrantTypeEnum.getGrantNamesByGrantTypes(deviceOauthCredential.getGrantTypes()));
            deviceOauthCredentialExcel.setResourceNames(ResourceEnum.getResourceNamesByResourceId(deviceOauthCredential.getResourceIds()));

            deviceOauthCredentialExcels.add(deviceOauthCredentialExcel);
        }

        return deviceOauthCredentialExcels;
    }
}
