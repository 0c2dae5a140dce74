/*
 * Switches one container between fragments registered by tag. Each fragment is created on its
 * first switch and is only hidden and shown after that, so it keeps its state across switches. The
 * manager works either in an activity or nested in a parent fragment. The fragment manager and
 * context are looked up at switch time. A tag must be registered with addFragment before
 * onFragmentChanged can show it. lastTab records the entry currently visible.
 */
package com.velvatec.android.app.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;

/**
 * fragment切换管理：按tag登记fragment类，切换时显示对应的fragment并隐藏上一个
 */
public class FragmentChangeManager {

	private Fragment parentFragment;
	private FragmentActivity activity;
	private int containerId;
	private HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
	private TabInfo lastTab;

	/**
	 * Registration record for one tag; fragment stays null until the first switch to that tag
	 * instantiates it.
	 */
	private static final class TabInfo {
		private final String tag;
		private final Class<? extends Fragment> clss;
		private final Bundle args;
		private Fragment fragment;

		TabInfo(String tag, Class<? extends Fragment> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	/**
	 * 在fragment中嵌套使用（子fragment管理器）
	 */
	public FragmentChangeManager(Fragment fragment, int containerId) {
		this.parentFragment = fragment;
		this.containerId = containerId;
	}

	public FragmentChangeManager(FragmentActivity activity, int containerId) {
		this.activity = activity;
		this.containerId = containerId;
	}

	// 构造时activity/fragment尚未创建，用到时再取管理器
	private FragmentManager getFragmentManager() {
		if (parentFragment != null) {
			return parentFragment.getChildFragmentManager();
		}
		return activity.getSupportFragmentManager();
	}

	private Context getContext() {
		if (parentFragment != null) {
			return parentFragment.getActivity();
		}
		return activity;
	}

	/**
	 * 登记fragment
	 */
	public void addFragment(String tag, Class<? extends Fragment> clss, Bundle args) {
		// Registering a tag again replaces its record, dropping the reference to any fragment
		// already created for it.
		tabs.put(tag, new TabInfo(tag, clss, args));
	}

	/**
	 * 切换到tag对应的fragment
	 */
	public void onFragmentChanged(String tag) {
		TabInfo newTab = tabs.get(tag);
		// An unknown tag, or the tag already shown, leaves everything as it is and starts no
		// transaction.
		if (newTab == null || lastTab == newTab) {
			return;
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (lastTab != null && lastTab.fragment != null) {
			ft.hide(lastTab.fragment);
		}
		if (newTab.fragment == null) {
			// The class is built by name and receives the registered args as its arguments.
			newTab.fragment = Fragment.instantiate(getContext(), newTab.clss.getName(), newTab.args);
			ft.add(containerId, newTab.fragment, newTab.tag);
		} else {
			ft.show(newTab.fragment);
		}
		lastTab = newTab;
		// Allowing state loss lets a switch commit even after the host's state has been saved;
		// such a switch is not part of any restored state.
		ft.commitAllowingStateLoss();
	}
}
