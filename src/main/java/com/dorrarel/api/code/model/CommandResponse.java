/*
 * A BaseResponse that also carries the search results of a command; the list reference is stored
 * and returned unchanged and may be null.
 */
package com.dorrarel.api.code.model;

import com.dorrarel.api.common.model.BaseResponse;
import java.util.List;

public class CommandResponse extends BaseResponse {
    private List<SearchResult> searchResults;

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }

    public void setSearchResults(List<SearchResult> searchResults) {
        this.searchResults = searchResults;
    }
}
