/*
 * Key-value pair for one app configuration entry; both parts are held as unparsed strings and are
 * null until set.
 */
package com.quamemex.fq.bean;

public class AppConfigBean {
    private String configKey;
    private String configValue;

    public String getConfigKey() { return configKey; }

    public void setConfigKey(String configKey) { this.configKey = configKey; }

    public String getConfigValue() { return configValue; }

    public void setConfigValue(String configValue) { this.configValue = configValue; }
}
