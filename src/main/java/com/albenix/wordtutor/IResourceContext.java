/*
 * Lets a resource ask its host whether audio may play.
 */
package com.albenix.wordtutor;

public interface IResourceContext{
	public boolean playAudio();
}
