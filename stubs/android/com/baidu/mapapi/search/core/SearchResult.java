// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.core.SearchResult): the outcome shared
// by the search results.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    /** NO_ERROR when something was found, RESULT_NOT_FOUND otherwise. */
    public ERRORNO error;
}
