/*
 * Mutable holder for a user's identity as passed between SDK components: id, token, name, extra
 * data, channel fields and a raw JSON string. Setters store values as given with no checks, and
 * every field stays null until it is set.
 */
package com.sysaria.sdk.internal;

/**
 * 内部分发的用户信息
 */
public class InternalUserInfo
{
    /**
     * 用户ID
     */
    private String uid;
    /**
     * 用户Token 值
     */
    private String token;

    /**
     * 用户名
     */
    private String username;

    /**
     * 用户额外信息
     */
    private String ext;

    /**
     * channelId, channelExt and originalJson are only stored and returned here; no method in this
     * class parses or validates them.
     */
    private String channelId;

    private String channelExt;

    private String originalJson;


    public String getChannelExt()
    {
        return channelExt;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public String getExt()
    {
        return ext;
    }

    public String getOriginalJson()
    {
        return originalJson;
    }

    public String getToken()
    {
        return token;
    }

    public String getUid()
    {
        return uid;
    }

    public String getUsername()
    {
        return username;
    }

    public void setChannelExt(String channelExt)
    {
        this.channelExt = channelExt;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public void setExt(String ext)
    {
        this.ext = ext;
    }

    public void setOriginalJson(String originalJson)
    {
        this.originalJson = originalJson;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    @Override
    public String toString()
    {
        // Prints all seven fields verbatim, token included, and shows an unset field as the text
        // null inside its quotes.
        return "InternalUserInfo{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", username='" + username + '\'' +
                ", ext='" + ext + '\'' +
                ", channelId='" + channelId + '\'' +
                ", channelExt='" + channelExt + '\'' +
                ", originalJson='" + originalJson + '\'' +
                '}';
    }
}
