/*
 * Adds one flag to BaseResponse. @JsonProperty maps it to the JSON key upgrade_necessary, and
 * because it is a primitive it is false when not set.
 */
package com.dorrarel.api.user.model;

import com.dorrarel.api.common.model.BaseResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

public class StatusResponse extends BaseResponse {
    @JsonProperty("upgrade_necessary")
    private boolean upgradeNecessary;

    public boolean isUpgradeNecessary() {
        return upgradeNecessary;
    }

    public void setUpgradeNecessary(boolean upgradeNecessary) {
        this.upgradeNecessary = upgradeNecessary;
    }
}
