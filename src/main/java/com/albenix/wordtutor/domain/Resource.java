/*
 * Base for an item stored at a path, carrying its resource type, location kind and file name.
 * Subclasses define consume, which acts on the item through a context, and dissolve. A resource
 * counts as available whenever it has a non-empty path.
 */
package com.albenix.wordtutor.domain;

import com.albenix.wordtutor.IResourceContext;
import com.albenix.wordtutor.dao.DataConstants;

public abstract class Resource {
	
	/**
	 * Static, so one value is shared by all subclasses; a subclass constructor that assigns it, as
	 * AudioResource does, changes it for every instance.
	 */
	protected static String TAG;
	protected String path;
	protected DataConstants.RESOURCE_TYPE type;
	protected DataConstants.LOCATION_TYPE locationType;
	protected String filename;
	
	/**
	 * type is not set here and stays null unless a subclass assigns it.
	 */
	public Resource(String path, DataConstants.LOCATION_TYPE locationType, String filename){
		this.path = path;
		this.locationType = locationType;
		this.filename = filename;
	}
	
	public abstract void consume(IResourceContext ctx);
	public abstract void dissolve();
	/**
	 * Checks only that a path is set; it does not check that the file exists.
	 */
	public boolean isAvailable(){
		return !(this.path == null || this.path.isEmpty());
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public DataConstants.RESOURCE_TYPE getType() {
		return type;
	}
	public void setType(DataConstants.RESOURCE_TYPE type) {
		this.type = type;
	}
	public DataConstants.LOCATION_TYPE getLocationType() {
		return locationType;
	}
	public void setLocationType(DataConstants.LOCATION_TYPE locationType) {
		this.locationType = locationType;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	
}
