package com.albenix.wordtutor;

import com.albenix.wordtutor.domain.Phrase;

/**
 * One checklist row: the phrase, whether its box is ticked, and the text shown.
 */
public class PhraseRow {

	public Phrase phrase;
	public boolean checkBox;
	public String title;

	public PhraseRow() {
		super();
	}

	public PhraseRow(Phrase phrase, boolean checkBox, String title) {
		this.phrase = phrase;
		this.checkBox = checkBox;
		this.title = title;
	}
}
