package com.huawei.widget.rahmen.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One photo-frame widget: its id, its frame type ("Love" or "Frame") and the names of its framed photos
 * in the app's files directory (only the first is shown).
 */
public final class RahmenEntry {
    private int widgetId;
    private String frameType;
    private List photoPaths = new ArrayList();

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public String getFrameType() {
        return frameType;
    }

    public void setFrameType(String frameType) {
        this.frameType = frameType;
    }

    public List getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotoPaths(List photoPaths) {
        this.photoPaths = photoPaths != null ? photoPaths : new ArrayList();
    }
}
