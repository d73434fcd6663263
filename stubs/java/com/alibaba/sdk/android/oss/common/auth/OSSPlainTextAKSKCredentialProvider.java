// Stand-in for Aliyun OSS's OSSPlainTextAKSKCredentialProvider (the stand-in upload path signs nothing).
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
