// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.sug.SuggestionResult): the completions
// found by a SuggestionSearch.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        /** The suggested place name; null when the place has none. */
        public String key;
    }

    private final List<SuggestionInfo> allSuggestions;

    /** An empty list means nothing was found. */
    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.allSuggestions = suggestions.isEmpty() ? null : suggestions;
        this.error = suggestions.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    /** Null when nothing was found. */
    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }
}
