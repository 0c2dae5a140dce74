// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.sug.OnGetSuggestionResultListener):
// receives the answers of a SuggestionSearch on the main looper.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
