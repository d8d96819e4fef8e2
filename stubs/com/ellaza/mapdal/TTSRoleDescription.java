// Stand-in for TTSRoleDescription of the maker's native voice engine (not obtainable): a voice.
package com.ellaza.mapdal;

public class TTSRoleDescription {
	final int id;
	private final String name;

	public TTSRoleDescription(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
