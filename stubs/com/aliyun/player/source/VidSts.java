// Stand-in for the Aliyun player SDK's VidSts: a video id with its temporary (STS) credentials.
package com.aliyun.player.source;

public class VidSts {
    private String vid;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getVid() { return vid; }

    public String getSecurityToken() { return securityToken; }
}
