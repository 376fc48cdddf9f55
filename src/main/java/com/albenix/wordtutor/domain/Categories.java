/*
 * Holds every category keyed by its id and answers questions across all their phrases: counts,
 * flattened lists, a random pick, and lookups by id or label. A phrase counts as active only when
 * both it and its category are active. setAllCategoriesActive flips both levels together, while
 * the single-category setters and toggles touch only the category flag and leave each phrase's own
 * flag alone. Iteration follows HashMap order, so lists and arrays built here have no fixed
 * category order.
 */
package com.albenix.wordtutor.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Categories extends HashMap<Long, Category> {
	private static final long serialVersionUID = 1L;
	
 	public Categories() {
		super();
	}
	
 	public void addCategory(Category category){
 		// A category whose id is already present replaces the earlier one.
 		this.put(category.getId(), category);
 	}
 	
 	/**
 	 * Counts exactly the phrases that getAllPhrases(true) returns, which getRandomPhrase relies on
 	 * to size its random index.
 	 */
 	public int getActivePhrasesSize(){
 		int totalCount = 0;
 		for(Category category : this.values()){
 			if(category.isActive()){
	 			for(Phrase phrase : category.getPhrases()){
	 				if(phrase.isActive()){
	 					totalCount++;
	 				}
	 			}
 			}
 		}
 		return totalCount;
 	}
 	
 	/**
 	 * Counts every phrase regardless of either active flag.
 	 */
 	public int getAllPhrasesSize(){
 		int totalCount = 0;
 		for(Category category : this.values()){
			totalCount += category.getPhrases().size();
 		}
 		return totalCount;
 	}
 	
 	/**
 	 * With onlyActive false every phrase of every category is returned; with true, inactive
 	 * categories are skipped whole and inactive phrases are skipped within active ones.
 	 */
 	public List<Phrase> getAllPhrases(boolean onlyActive){
 		List<Phrase> activePhrases = new ArrayList<Phrase>();
 		for(Category category : this.values()){
 			if(!onlyActive){
 				activePhrases.addAll(category.getPhrases());
 			} else if(onlyActive && category.isActive()){
	 			for(Phrase phrase : category.getPhrases()){
	 				if(phrase.isActive()){
	 					activePhrases.add(phrase);
	 				}
	 			}
 			}
 		}
 		return activePhrases;
 	}
 	
 	public void setAllCategoriesActive(boolean active){
 		for(Category category : this.values()){
 			category.setActive(active);
 			category.setPhrasesActive(active);
 		}
 	}
 	
 	/**
 	 * Picks uniformly among active phrases and draws again while the pick equals previousPhrase,
 	 * unless only one active phrase exists. With three active phrases each draw repeats the
 	 * previous one with chance 1/3. At least one active phrase is required, since nextInt(0)
 	 * throws IllegalArgumentException. The active list is rebuilt on every draw.
 	 */
 	public Phrase getRandomPhrase(Phrase previousPhrase){
 		Random random = new Random();
 		int totalPhraseCount = getActivePhrasesSize();
 		Phrase newPhrase;
		do{
 			newPhrase = getAllPhrases(true).get(random.nextInt(totalPhraseCount));
 		}while(newPhrase.equals(previousPhrase) && totalPhraseCount != 1);
 		return newPhrase;
 	}
 	
 	public Category getCategory(long categoryId){
 		return this.get(categoryId);
 	}
 	
 	/**
 	 * The id must be present; for an unknown id get returns null and the call throws
 	 * NullPointerException.
 	 */
 	public void setCategoryActive(long categoryId){
 		this.get(categoryId).setActive(true);
 	}
 	
 	public void setCategoryInactive(long categoryId){
 		this.get(categoryId).setActive(false);
 	}
 	
 	public void toggleCategoryActivity(long categoryId){
 		this.get(categoryId).setActive(!this.get(categoryId).isActive());
 	}
 	
 	public void setCategoryActive(Category category){
 		setCategoryActive(category.getId());
 	}
 	
 	public void setCategoryInactive(Category category){
 		setCategoryInactive(category.getId());
 	}
 	
 	public void toggleCategoryActivity(Category category){
 		toggleCategoryActivity(category.getId());
 	}
 	
 	/**
 	 * Removes from the list the category itself holds, so the change shows in every later count
 	 * and lookup.
 	 */
 	public void DeletePhrase(long categoryId, Phrase phrase){
 		Category cat = this.get(categoryId);
 		cat.getPhrases().remove(phrase);
 	}
 	
 	/**
 	 * Returns a new empty Phrase rather than null when no id matches.
 	 */
 	public Phrase getPhraseById(long phraseId){
 		for(Category category : this.values()){
 			for(Phrase phrase : category.getPhrases()){
 				if(phrase.getId() == phraseId){
 					return phrase;
 				}
 			}
 		}
 		return new Phrase();
 	}
 	
 	/**
 	 * The three arrays are parallel: index i in each refers to the same category.
 	 */
 	public CategoryArray getAllCategoriesArray(){
 		CategoryArray array = new CategoryArray(size());
 		int i = 0;
 		for(Category category : this.values()){
 			array.categories[i] = category;
 			array.labels[i] = category.getLabel();
 			array.statuses[i++] = category.isActive();
 		}
 		return array;
 	}
 	
 	/**
 	 * Returns the first match in map iteration order; each scanned phrase's label must be
 	 * non-null.
 	 */
 	public Phrase getPhraseByLabel(String label) {
		for(Category category : this.values()){
 			for(Phrase phrase : category.getPhrases()){
 				if(phrase.getLabel().equals(label)){
 					return phrase;
 				}
 			}
 		}
 		return new Phrase();
	}
 	
 	/**
 	 * Declared as an inner, non-static class, so each instance keeps a reference to the Categories
 	 * that built it.
 	 */
 	public class CategoryArray{
 		boolean[] statuses;
 		String[] labels;
 		Category[] categories;
 		public CategoryArray(int size){
 			statuses = new boolean[size];
 	 		labels = new String[size];
 	 		categories = new Category[size];
 		}
 		public boolean[] getStatuses() {
			return statuses;
		}
		public String[] getLabels() {
			return labels;
		}
		public Category[] getCategories() {
			return categories;
		}
		public int getSize(){
			return categories.length;
		}
 	}
 	
}
