/*
 * Serializable invite record with getters only, so its fields are filled reflectively, for example
 * by Gson.
 */
package com.zaltanex.io.zegoavapplication.entities;

import java.io.Serializable;

public class InviteModel implements Serializable {
	private String name, roomId, id, extra;

	public String getName() {
		return name;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getId() {
		return id;
	}

	public String getExtra() {
		return extra;
	}
}
