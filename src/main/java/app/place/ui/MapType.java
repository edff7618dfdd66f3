package app.place.ui;

/**
 * The map types in the order the settings spinner lists them. The key is what MAP_TYPE stores.
 */
public enum MapType {
	ROAD("Road"), SATELLITE("Satellite"), TERRAIN("Terrain"), HYBRID("Hybrid");

	public final String key;
	public final String value;

	MapType(String key) {
		this.key = key;
		this.value = key;
	}

	@Override
	public String toString() {
		return key;
	}
}
