/*
 * A concept holds an id and a category; new ones start with id 0 and a fresh Category.
 */
package com.albenix.wordtutor.domain;

/**
 * The meaning that one or more phrases name. A new concept (id 0) belongs to a new, unsaved
 * category (id 0).
 */
public class Concept {

	private long id;
	private Category category = new Category();

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}
}
