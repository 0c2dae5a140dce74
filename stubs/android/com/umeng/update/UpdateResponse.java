// Stand-in for UMeng auto-update (com.umeng.update.UpdateResponse): the update service is not
// rebuilt; no update is ever found, so no response is made.
package com.umeng.update;

public class UpdateResponse {
}
