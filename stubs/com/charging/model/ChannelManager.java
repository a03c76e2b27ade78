/* Stand-in for the charging/offer ad SDK's channel store (outside code that can't be had): keeps the channel it is given. */
package com.charging.model;

import android.content.Context;

public class ChannelManager {
    private static ChannelManager sInstance;
    private String[] mChannel;

    public static synchronized ChannelManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ChannelManager();
        }
        return sInstance;
    }

    public void setChannel(String channel, String subChannel, String campaign) {
        mChannel = new String[] {channel, subChannel, campaign};
    }
}
