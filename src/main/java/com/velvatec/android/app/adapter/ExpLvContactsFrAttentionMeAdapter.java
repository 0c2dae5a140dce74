/*
 * Single shared adapter for contacts who follow the user, with the parent adapter's rows and its
 * own static instance.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;

import com.velvatec.android.app.model.ContactsGroupInfo;

import java.util.ArrayList;

/**
 * 关注我的联系人adapter：行与 ExpLvContactsFrAttentionAdapter 相同，缓存的 adapter 与列表是自己的
 */
public class ExpLvContactsFrAttentionMeAdapter extends ExpLvContactsFrAttentionAdapter {

	private static ExpLvContactsFrAttentionMeAdapter adapter = null;

	public static ExpLvContactsFrAttentionMeAdapter getInstance(Context context) {
		if (null == adapter) {
			adapter = new ExpLvContactsFrAttentionMeAdapter();
		}
		// Each getInstance call empties the group list and swaps in the new context, even when the
		// instance is reused.
		adapter.list_group = new ArrayList<ContactsGroupInfo>();
		adapter.mContext = context;

		return adapter;
	}
}
