package com.selnotix.cwealth.data;

import java.io.Serializable;

/**
 * Gets true or false for how the sync ended; callers pass null when they need no result.
 */
public interface UserSettingsManager$SyncDataCompleteListener extends Serializable {
    void onComplete(boolean isLocalUse);
}
