/*
 * Immutable holder for one int resource id, set by the constructor and only read back.
 */
package com.sellelia.com.dandan.Utils;

public class AnimationItem {

    private final int mResourceId;

    public AnimationItem(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
