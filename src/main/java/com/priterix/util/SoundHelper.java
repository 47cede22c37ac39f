/*
 * Keeps one shared instance, reached through getInstance, that plays a looping background track
 * and short effects from a sound pool. playBGM starts a track only when a different resource is
 * asked for, releasing the previous player first; stopBGM releases it. An effect is loaded on
 * first request and played once loading completes; later requests play the cached sample directly.
 */
package com.priterix.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundHelper
{
  private static final SoundHelper constructor = new SoundHelper(new SingletonEnforcer());
  private MediaPlayer bgmPlayer;
  /**
   * -1 means no track; playBGM compares against this to avoid restarting the same track.
   */
  private int bgm = -1;

  /**
   * At most 10 effect streams play at once, on the music stream.
   */
  private final SoundPool eftPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
  /**
   * Filled only when loading completes, so a second request for the same resource during loading
   * starts another load.
   */
  private HashMap<Integer, Integer> eftMap = new HashMap();
  /**
   * Maps sample ids still loading back to their resource ids.
   */
  private HashMap<Integer, Integer> eftLoading = new HashMap();

  public SoundHelper(SingletonEnforcer enforcer) {
  }

  public static SoundHelper getInstance() {
    return constructor;
  }

  public void playBGM(Context context, int rawId) {
    if (this.bgm != rawId) {
      stopBGM();
      this.bgm = rawId;
      this.bgmPlayer = MediaPlayer.create(context, this.bgm);
      this.bgmPlayer.setLooping(true);
      this.bgmPlayer.start();
    }
  }

  public void playEft(Context context, final int rawId) {
    if (this.eftMap.get(Integer.valueOf(rawId)) == null) {
      final int id = this.eftPool.load(context, rawId, 1);
      this.eftLoading.put(Integer.valueOf(id), Integer.valueOf(rawId));
      // The pool keeps a single listener, so each load replaces it; the new listener handles any
      // finished sample by its id.
      this.eftPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
      {
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
        {
          // Removing the entry moves the sample from loading to loaded; the sample plays even if
          // no entry was found.
          Integer loadedRawId = SoundHelper.this.eftLoading.remove(Integer.valueOf(sampleId));
          if (loadedRawId != null) {
            SoundHelper.this.eftMap.put(loadedRawId, Integer.valueOf(sampleId));
          }
          SoundHelper.this.eftPool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
        }
      });
    } else {
      this.eftPool.play(this.eftMap.get(Integer.valueOf(rawId)).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
    }
  }

  public void stopBGM() {
    if (this.bgmPlayer != null) {
      // Resetting to -1 lets the next playBGM call start any track, including the one just
      // stopped.
      this.bgm = -1;
      this.bgmPlayer.stop();
      this.bgmPlayer.release();
      this.bgmPlayer = null;
    }
  }
}
