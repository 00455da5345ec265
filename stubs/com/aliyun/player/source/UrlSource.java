// Stand-in for the Aliyun player SDK's UrlSource: a media address.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public void setUri(String uri) { this.uri = uri; }
}
