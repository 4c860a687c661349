package com.sysaria.sdk.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes one payment channel offered to the user by display name, integer channel type and icon
 * string, and can be passed between Android components as a Parcelable.
 */
public class SZPayChannelInfo implements Parcelable {
    private String displayName;
    private int channelType;
    private String channelIcon;

    public SZPayChannelInfo() {
    }

    public SZPayChannelInfo(String displayName, int channelType, String channelIcon) {
        this.displayName = displayName;
        this.channelType = channelType;
        this.channelIcon = channelIcon;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (String, int, String);
     * reordering either side scrambles the values.
     */
    protected SZPayChannelInfo(Parcel in) {
        displayName = in.readString();
        channelType = in.readInt();
        channelIcon = in.readString();
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeInt(channelType);
        dest.writeString(channelIcon);
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<SZPayChannelInfo> CREATOR = new Creator<SZPayChannelInfo>() {
        @Override
        public SZPayChannelInfo createFromParcel(Parcel source) {
            return new SZPayChannelInfo(source);
        }

        @Override
        public SZPayChannelInfo[] newArray(int size) {
            return new SZPayChannelInfo[size];
        }
    };
}
