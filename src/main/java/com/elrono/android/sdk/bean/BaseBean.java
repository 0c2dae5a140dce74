/*
 * Defines the contract for data beans that turn themselves into ContentValues and build an
 * instance of T back from ContentValues or a Cursor row. It also adds a JSON serializer, built on
 * Gson, over the bean's fields.
 */
package com.elrono.android.sdk.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

public abstract class BaseBean<T> implements Serializable {

	private static final long serialVersionUID = -1L;

	public abstract ContentValues beanToValues();

	public abstract T values2Bean(ContentValues values);

	public abstract T cursorToBean(Cursor cursor);

	@Override
	public String toString() {
		return "BaseBean";
	}

	/**
	 * Serializes this bean to a JSON string with Gson.
	 */
	public String toJSON() {
		Gson gson = new Gson();
		// Gson reflects over the runtime subclass, so the JSON holds the concrete bean's fields
		// rather than only this base class's fields.
		String jsonStr = gson.toJson(this);
		return jsonStr;
	}

	/**
	 * @Description: this class is to implements Parcelable
	 */
	class SD implements Parcelable {

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

		}
	}
}
