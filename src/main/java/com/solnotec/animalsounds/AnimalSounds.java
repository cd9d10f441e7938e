/*
 * Builds, once when the class is first loaded, a single static SoundSet of animal entries that
 * other code reads through the public field. Each entry pairs a label with an icon drawable, a
 * short string or null, a raw sound and one or more picture drawables. All ids come from this
 * package's R class, so a renamed or removed resource breaks compilation here.
 */
package com.solnotec.animalsounds;

import com.solnotec.wordsounds.model.SoundItem;
import com.solnotec.wordsounds.model.SoundSet;

/** Predefined animal sounds */
public final class AnimalSounds {
    /**
     * Assigned only by the static block below, and every reader gets the same instance, so a
     * change made through it is seen by all of them.
     */
    public static SoundSet animalSoundSet;
    static {
        animalSoundSet = new SoundSet("animal_sounds", "Animal sounds");
        // Every call passes, in order, the label, the icon drawable, a string or null, the raw
        // sound, then the picture drawables. Cow gets three pictures while others get one or two,
        // so the number of trailing ids is not fixed.
        animalSoundSet.add(new SoundItem("Cow", R.drawable.ico_cow, null, R.raw.cow, R.drawable.img_cow_1, R.drawable.img_cow_2, R.drawable.img_cow_3));
        animalSoundSet.add(new SoundItem("Dog", R.drawable.ico_dog, null, R.raw.dog, R.drawable.img_dog_1, R.drawable.img_dog_2, R.drawable.img_dog_3));
        animalSoundSet.add(new SoundItem("Cat", R.drawable.ico_cat, null, R.raw.cat, R.drawable.img_cat_1, R.drawable.img_cat_2, R.drawable.img_cat_3));
        // Bee passes "zz" where most entries pass null. Mosquito passes the same string, Bear,
        // Crocodile, Lion, Tiger and Wolf pass "roar", and Goat and Sheep pass "me".
        animalSoundSet.add(new SoundItem("Bee", R.drawable.ico_bee, "zz", R.raw.bee, R.drawable.img_bee_1, R.drawable.img_bee_2));
        animalSoundSet.add(new SoundItem("Bear", R.drawable.ico_bear, "roar", R.raw.bear, R.drawable.img_bear_1, R.drawable.img_bear_2));
        animalSoundSet.add(new SoundItem("Chipmunk", R.drawable.ico_chipmink, null, R.raw.chipmunk, R.drawable.img_chipmunk_1, R.drawable.img_chipmunk_2));
        // Cricket and Frog are the only entries with a single picture id.
        animalSoundSet.add(new SoundItem("Cricket", R.drawable.ico_cricket, null, R.raw.cricket, R.drawable.img_cricket_1));
        animalSoundSet.add(new SoundItem("Crocodile", R.drawable.ico_croc, "roar", R.raw.croc, R.drawable.img_croc_1, R.drawable.img_croc_2));
        animalSoundSet.add(new SoundItem("Crow", R.drawable.ico_crow, null, R.raw.crow, R.drawable.img_crow_1, R.drawable.img_crow_2));
        animalSoundSet.add(new SoundItem("Cuckoo", R.drawable.ico_cuckoo, null, R.raw.cuckoo, R.drawable.img_cuckoo_1, R.drawable.img_cuckoo_2));
        animalSoundSet.add(new SoundItem("Dolphin", R.drawable.ico_dolphin, null, R.raw.dolphin, R.drawable.img_dolphin_1, R.drawable.img_dolphin_2));
        animalSoundSet.add(new SoundItem("Donkey", R.drawable.ico_donkey, null, R.raw.donkey, R.drawable.img_donkey_1, R.drawable.img_donkey_2));
        animalSoundSet.add(new SoundItem("Duck", R.drawable.ico_duck, null, R.raw.duck, R.drawable.img_duck_1, R.drawable.img_duck_2, R.drawable.img_duck_3));
        animalSoundSet.add(new SoundItem("Eagle", R.drawable.ico_eagle, null, R.raw.eagle, R.drawable.img_eagle_1, R.drawable.img_eagle_2));
        animalSoundSet.add(new SoundItem("Elephant", R.drawable.ico_elephant, null, R.raw.elephant, R.drawable.img_elephant_1, R.drawable.img_elephant_2, R.drawable.img_elephant_3));
        animalSoundSet.add(new SoundItem("Elk", R.drawable.ico_elk, null, R.raw.elk, R.drawable.img_elk_1, R.drawable.img_elk_2, R.drawable.img_elk_3));
        animalSoundSet.add(new SoundItem("Rhino", R.drawable.ico_rhino, null, R.raw.rhino, R.drawable.img_rhino_1, R.drawable.img_rhino_2));
        animalSoundSet.add(new SoundItem("Rabbit", R.drawable.ico_rabbit, null, R.raw.rabbit, R.drawable.img_rabbit_1, R.drawable.img_rabbit_2));
        animalSoundSet.add(new SoundItem("Pig", R.drawable.ico_pig, null, R.raw.pig, R.drawable.img_pig_1, R.drawable.img_pig_2, R.drawable.img_pig_3));
        animalSoundSet.add(new SoundItem("Parrot", R.drawable.ico_parrot, null, R.raw.parrot, R.drawable.img_parrot_1, R.drawable.img_parrot_2, R.drawable.img_parrot_3));
        animalSoundSet.add(new SoundItem("Mosquito", R.drawable.ico_mosquito, "zz", R.raw.mosquito, R.drawable.img_mosquito_1, R.drawable.img_mosquito_2));
        // Resource names need not match the label: this entry uses the monkey icon and the chimp
        // sound and pictures.
        animalSoundSet.add(new SoundItem("Chimpanze", R.drawable.ico_monkey, null, R.raw.chimp, R.drawable.img_chimp_1, R.drawable.img_chimp_2));
        animalSoundSet.add(new SoundItem("Lion", R.drawable.ico_lion, "roar", R.raw.lion, R.drawable.img_lion_1, R.drawable.img_lion_2));
        animalSoundSet.add(new SoundItem("Hyena", R.drawable.ico_hyena, null, R.raw.hyena, R.drawable.img_hyena_1, R.drawable.img_hyena_2));
        animalSoundSet.add(new SoundItem("Horse", R.drawable.ico_horse, null, R.raw.horse, R.drawable.img_horse_1, R.drawable.img_horse_2));
        animalSoundSet.add(new SoundItem("Goat", R.drawable.ico_goat, "me", R.raw.goat, R.drawable.img_goat_1, R.drawable.img_goat_2));
        animalSoundSet.add(new SoundItem("Frog", R.drawable.ico_frog, null, R.raw.frog, R.drawable.img_frog_1));
        animalSoundSet.add(new SoundItem("Rooster", R.drawable.ico_rooster, null, R.raw.rooster, R.drawable.img_rooster_1, R.drawable.img_rooster_2));
        animalSoundSet.add(new SoundItem("Seal", R.drawable.ico_seal, null, R.raw.seal, R.drawable.img_seal_1, R.drawable.img_seal_2));
        animalSoundSet.add(new SoundItem("Snake", R.drawable.ico_snake, null, R.raw.snake, R.drawable.img_snake_1, R.drawable.img_snake_2));
        animalSoundSet.add(new SoundItem("Tiger", R.drawable.ico_tiger, "roar", R.raw.tiger, R.drawable.img_tiger_1, R.drawable.img_tiger_2));
        animalSoundSet.add(new SoundItem("Wolf", R.drawable.ico_wolf, "roar", R.raw.wolf, R.drawable.img_wolf_1, R.drawable.img_wolf_2));
        animalSoundSet.add(new SoundItem("Peacock", R.drawable.ico_peacock, null, R.raw.peacock, R.drawable.img_peacock_1, R.drawable.img_peacock_2));
        // This is the last of 34 entries. A new animal needs one more add call in this block and
        // its own resources.
        animalSoundSet.add(new SoundItem("Sheep", R.drawable.ico_sheep, "me", R.raw.sheep, R.drawable.img_sheep_1, R.drawable.img_sheep_2));
    }
}
