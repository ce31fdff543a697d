package org.bukkit;

/**
 * Stand-in for the Bukkit API: an item type, known by its id.
 */
public class Material {
	public static final Material AIR = new Material(0);
	public static final Material BOOK_AND_QUILL = new Material(386);
	public static final Material WRITTEN_BOOK = new Material(387);

	private final int id;

	public Material(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Material && ((Material) other).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
