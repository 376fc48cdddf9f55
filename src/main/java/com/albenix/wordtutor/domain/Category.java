/*
 * One named group of phrases with an active flag and an index, identified by its id alone. It
 * turns its phrase list into parallel arrays of labels, display names and active flags, where
 * index i in each array refers to phrase i in the list.
 */
package com.albenix.wordtutor.domain;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable{
	private static final long serialVersionUID = 1L;
	private long id;
	private String label;
	/**
	 * New categories start active.
	 */
	private boolean active = true;
	private List<Phrase> phrases = new ArrayList<Phrase>();
	private int index;
	
	public Category(){
		
	}

	/**
	 * Only the id is compared, so two categories with different labels or phrases are equal when
	 * their ids match.
	 */
	@Override
 	public boolean equals(Object o) {
 		if(o != null && o instanceof Category){
 			Category that = (Category)o;
 			return this.id == that.id;
 		} else {
 			return false;
 		}
 	}

 	@Override
 	public int hashCode() {
		// Agrees with equals, as equal ids give equal hashes; ids 5 and 1005 both hash to 5.
		return (int)(id%1000);
 	}
 	
 	@Override
 	public String toString() {
 		return label;
 	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public List<Phrase> getPhrases() {
		return phrases;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * The list is stored as given, and getPhrases hands back that same list, so changes made
	 * through either reference affect this category.
	 */
	public void setPhrases(List<Phrase> phrases) {
		this.phrases = phrases;
	}
	
	public void setPhrasesActive(boolean active){
		for(Phrase phrase : phrases){
			phrase.setActive(active);
		}
	}
	
	public String[] getLabels(){
		String[] labels = new String[phrases.size()];
		for(int i = 0; i < phrases.size(); i++){
			labels[i] = phrases.get(i).getLabel();
		}
		return labels;
	}
	
	@SuppressLint("DefaultLocale")
	public String[] getNames(){
		String[] names = new String[phrases.size()];
		for(int i = 0; i < phrases.size(); i++){
			String word = phrases.get(i).getName().toLowerCase();
			char[] stringArray = word.toCharArray();
			stringArray[0] = Character.toUpperCase(stringArray[0]);
			word = new String(stringArray);
			names[i] = word;
		}
		return names;
	}
	
	public boolean[] getActiveStatuses(){
		boolean[] statuses = new boolean[phrases.size()];
		for(int i = 0; i < phrases.size(); i++){
			statuses[i] = phrases.get(i).isActive();
		}
		return statuses;
	}
}
