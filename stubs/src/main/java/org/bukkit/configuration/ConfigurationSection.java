/*
 * Paths split on dots over nested maps; getStringList turns every element into text, null and maps
 * included, where Bukkit keeps only strings and primitive wrappers.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Bukkit API: a view of one map of a configuration tree, read and written by
 * dotted paths such as "kits.Tools.items".
 */
public class ConfigurationSection {
	protected Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	/**
	 * Null removes the key; a section puts its content under the path.
	 */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> parent = map;
		for (int k = 0; k < keys.length - 1; k++) {
			if (!(parent.get(keys[k]) instanceof Map)) {
				if (value == null) return;
				parent.put(keys[k], new LinkedHashMap<String, Object>());
			}
			parent = (Map<String, Object>) parent.get(keys[k]);
		}
		if (value == null) {
			parent.remove(keys[keys.length - 1]);
		} else {
			parent.put(keys[keys.length - 1], value instanceof ConfigurationSection ? ((ConfigurationSection) value).map : value);
		}
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}

	public ConfigurationSection createSection(String path) {
		set(path, new LinkedHashMap<String, Object>());
		return getConfigurationSection(path);
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object element : (List<?>) value) list.add(String.valueOf(element));
		}
		return list;
	}
}
