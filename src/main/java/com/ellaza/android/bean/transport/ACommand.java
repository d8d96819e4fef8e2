package com.ellaza.android.bean.transport;

/**
 * A command the server queues for a connected device. Commands are told apart by their mission
 * token.
 */
public abstract class ACommand implements Jsonable {

	protected final String missionToken;

	public ACommand() {
		this(null);
	}

	public ACommand(String missionToken) {
		this.missionToken = missionToken;
	}

	public String getMissionToken() {
		return missionToken;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ACommand)) {
			return false;
		}
		String other = ((ACommand) o).missionToken;
		return missionToken == null ? other == null : missionToken.equals(other);
	}

	@Override
	public int hashCode() {
		return missionToken == null ? 0 : missionToken.hashCode();
	}
}
