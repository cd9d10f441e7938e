/*
 * Hands the sound library the SoundSet held in AnimalSounds.animalSoundSet on every call.
 */
package com.solnotec.animalsounds;

import com.solnotec.wordsounds.SoundSetProvider;
import com.solnotec.wordsounds.model.SoundSet;

public final class AnimalSoundsConfig extends SoundSetProvider {
  @Override
  public SoundSet getSoundSet() {
    return AnimalSounds.animalSoundSet;
  }
}
