/*
 * Holds one word: its hyphenated label, its name without the hyphens, its flags, its concept and
 * at most one resource per type. The static getLabel recases any label for display, and
 * dissolveResources walks every resource the phrase holds.
 */
package com.albenix.wordtutor.domain;

import com.albenix.wordtutor.Constants;
import com.albenix.wordtutor.dao.DataConstants;

import java.util.HashMap;

/**
 * A word or phrase: its label in syllables ("ba-na-na"), its name without them, its concept and its
 * resources by type. A new phrase (id 0) is active, has a new concept and no resources.
 */
public class Phrase {

	private long id;
	private String label;
	private String name;
	private boolean active = true;
	private boolean primary;
	private Concept concept = new Concept();
	/**
	 * Keyed by type, so putting a second resource of the same type replaces the first.
	 */
	private HashMap<DataConstants.RESOURCE_TYPE, Resource> resources = new HashMap<DataConstants.RESOURCE_TYPE, Resource>();

	/**
	 * Returns label in the letter case whose Constants.LETTER_CASE id is caseId: 1 all small, 2
	 * first letter capital, 3 all capitals.
	 */
	public static String getLabel(String label, int caseId) {
		// Any id that maps to neither ALL_CAPS nor PASCAL_CASE falls to default, so id 0 also
		// gives small letters.
		switch (Constants.LETTER_CASE.getInstanceById(caseId)) {
		case ALL_CAPS:
			return label.toUpperCase();
		case PASCAL_CASE:
			// The empty check avoids substring(0, 1) on an empty string; "ba-NA-na" gives "B" +
			// "a-na-na".
			return label.isEmpty() ? label : label.substring(0, 1).toUpperCase() + label.substring(1).toLowerCase();
		default:
			return label.toLowerCase();
		}
	}

	/**
	 * Calls dissolve on every resource held, in the map's iteration order.
	 */
	public void dissolveResources() {
		for (Resource resource : resources.values()) {
			resource.dissolve();
		}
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isPrimary() {
		return primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public Concept getConcept() {
		return concept;
	}

	public void setConcept(Concept concept) {
		this.concept = concept;
	}

	public HashMap<DataConstants.RESOURCE_TYPE, Resource> getResources() {
		return resources;
	}

	public void setResources(HashMap<DataConstants.RESOURCE_TYPE, Resource> resources) {
		this.resources = resources;
	}
}
