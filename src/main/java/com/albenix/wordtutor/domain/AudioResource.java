/*
 * Plays a resource's sound from its path when the given context allows audio, using a new
 * MediaPlayer for each call. The player prepares in the background and starts itself once ready,
 * so consume returns before any sound is heard. There is nothing to free in dissolve.
 */
package com.albenix.wordtutor.domain;

import android.media.MediaPlayer;
import android.util.Log;

import com.albenix.wordtutor.IResourceContext;
import com.albenix.wordtutor.dao.DataConstants;

import java.io.IOException;

public class AudioResource extends Resource {

	public AudioResource(String path, DataConstants.LOCATION_TYPE locationType, String filename) {
		super(path, locationType, filename);
		// The base constructor leaves type unset, so each subclass fixes its own.
		this.type = DataConstants.RESOURCE_TYPE.AUDIO;
		// TAG is static in Resource, so this assignment changes the shared tag for every Resource
		// subclass, not only for audio.
		TAG = AudioResource.class.getSimpleName();
	}

	@Override
	public void consume(IResourceContext ctx) {
		// Both early returns happen before a player exists, so there is nothing to release on
		// these paths.
		if(!ctx.playAudio()){
			return;
		}
		if(path == null || path.isEmpty()){
			return;
		}
		
		MediaPlayer mediaPlayer = new MediaPlayer();
		// The player is released when its sound ends or fails to play, or at once if its source is
		// refused.
		mediaPlayer.setOnCompletionListener(MediaPlayer::release);
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			// Starting from this callback rather than after prepareAsync is needed because
			// playback may only start once preparation is done.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			// Returns at once without blocking the caller, so consume never waits for the file to
			// load.
			mediaPlayer.prepareAsync();
		}
		catch (IllegalArgumentException e) {
			mediaPlayer.release();
			Log.e(TAG, e.getMessage() + " IllegalArgumentException while attempting to play audio at " + path);
		}
		catch (IllegalStateException e) {
			mediaPlayer.release();
			Log.e(TAG, e.getMessage() + " IllegalStateException while attempting to play audio at " + path);
		}
		catch (IOException e) {
			mediaPlayer.release();
			Log.e(TAG, e.getMessage() + " IOException while attempting to play audio at " + path);
		}

	}

	@Override
	public void dissolve() {
	}

}
