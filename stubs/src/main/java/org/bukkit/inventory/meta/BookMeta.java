/*
 * Keeps a book's title and author, each absent while null, and its pages in order.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Bukkit API: a book's meta, with title, author and pages.
 */
public class BookMeta extends ItemMeta {
	private String title;
	private String author;
	private final List<String> pages = new ArrayList<String>();

	public boolean hasTitle() {
		return title != null;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean hasAuthor() {
		return author != null;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public boolean hasPages() {
		return !pages.isEmpty();
	}

	public List<String> getPages() {
		return pages;
	}

	public void addPage(String page) {
		pages.add(page);
	}
}
