/*
 * Extends BaseResponse with a list of suggestions. The setter stores the given list reference
 * without copying it, and the getter returns null until the setter is called.
 */
package com.dorrarel.api.code.model;

import com.dorrarel.api.common.model.BaseResponse;

import java.util.List;

public class SuggestResponse extends BaseResponse {
    private List<SuggestItemData> suggestions;

    public List<SuggestItemData> getSuggestions() {
        return suggestions;
    }

    public void setSuggestions(List<SuggestItemData> suggestions) {
        this.suggestions = suggestions;
    }
}
