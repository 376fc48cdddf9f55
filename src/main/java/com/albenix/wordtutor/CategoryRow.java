/*
 * A plain data holder pairing a category with its checkbox state and display title for one list
 * row.
 */
package com.albenix.wordtutor;

import com.albenix.wordtutor.domain.Category;

public class CategoryRow {

	public CategoryRow() {
		super();
	}

	public CategoryRow(Category category, boolean checkBox, String title) {
		super();

		this.category = category;
		this.checkBox = checkBox;
		this.title = title;
    }

	public Category category;
    public boolean checkBox;
    public String title;

}
