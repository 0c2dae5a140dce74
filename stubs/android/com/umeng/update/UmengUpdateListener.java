// Stand-in for UMeng auto-update (com.umeng.update.UmengUpdateListener): the answer to an update
// check. Status 0 = update found, 1 = no update, 2 = no Wi-Fi, 3 = timed out.
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
