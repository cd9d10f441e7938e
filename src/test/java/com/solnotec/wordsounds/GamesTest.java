/*
 * Exercises the three game views inside GameActivity under Robolectric. start passes the game type
 * in the "gt" extra, view fetches the game view as the container's first child, and turn forces a
 * landscape configuration change so save and restore can be checked. The playing item is found by
 * matching the shadow media player's resource id against each item's English label. Drawn pixels
 * are read by rendering the view into a bitmap.
 */
package com.solnotec.wordsounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.solnotec.animalsounds.AnimalSounds;
import com.solnotec.wordsounds.model.SoundItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamesTest {
	private final List<SoundItem> items = AnimalSounds.animalSoundSet.items;
	private ActivityController<GameActivity> controller;

	@Before
	public void mediaPlayerStandIn() {
		// Gives every media source a 200 ms duration and no preparation delay, so sounds can start
		// under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	private GameView start(int gameType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("gt", gameType);
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return view();
	}

	private GameView view() {
		// Read again after a turn, because the activity then builds a new view.
		return (GameView) ((ViewGroup) controller.get().findViewById(ResId.game_container)).getChildAt(0);
	}

	private void turn() {
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(GameView view, float x, float y, float x2) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Only down and up are sent, so for the swipe view the horizontal distance is x2 minus x.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x2, y, 0));
	}

	/** The item whose sound is playing, or null. */
	private static SoundItem playing(GameView view, List<SoundItem> items) {
		if (view.player == null || !view.player.isPlaying()) {
			return null;
		}
		// Uses the same "res:" form that SoundItem builds, so only English labels match.
		String sound = "res:" + shadowOf(view.player).getSourceResId();
		for (SoundItem item : items) {
			if (item.labels.get("en").equals(sound)) {
				return item;
			}
		}
		return null;
	}

	private static int pixel(GameView view, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	private static int centrePixel(GameView view) {
		return pixel(view, view.getWidth() / 2, view.getHeight() / 2);
	}

	@Test
	public void galleryPlaysTouchedIconAndKeepsItWhenTurned() {
		GameView view = start(0);
		assertTrue(view instanceof ClassicGameView);
		// The top-left pixel stays empty until a selection draws the name strip.
		assertEquals(0, pixel(view, 1, 1));
		// Five columns are assumed, so the centre of the second cell is the item at index 1.
		int cell = view.getWidth() / 5;
		touch(view, cell * 1.5f, cell * 0.5f, cell * 1.5f);
		assertEquals("Dog", playing(view, items).name);
		assertNotEquals(0, pixel(view, 1, 1));
		turn();
		// The old view's player is released on the turn, and the new view still draws the strip,
		// so the selection was restored.
		assertNull(view.player);
		assertNotEquals(0, pixel(view(), 1, 1));
	}

	@Test
	public void swipeShowsNextAndPreviousItemsWithTheirNextPicture() {
		GameView view = start(1);
		assertTrue(view instanceof DarkGameView);
		int cowFirst = centrePixel(view);
		// A left swipe of 200 pixels shows and plays the next item; a tap without movement then
		// replays it.
		touch(view, 250, 200, 50);
		assertEquals("Dog", playing(view, items).name);
		touch(view, 100, 200, 100);
		assertEquals("Dog", playing(view, items).name);
		turn();
		GameView turned = view();
		assertNotEquals(view, turned);
		// After the turn the view is new; a right swipe back to the first item is that item's
		// second visit, so its second picture fills the centre.
		touch(turned, 50, 200, 250);
		assertEquals("Cow", playing(turned, items).name);
		Bitmap cowSecond = BitmapFactory.decodeResource(turned.getResources(), com.solnotec.animalsounds.R.drawable.img_cow_2);
		assertNotEquals(cowFirst, centrePixel(turned));
		assertEquals(cowSecond.getPixel(cowSecond.getWidth() / 2, cowSecond.getHeight() / 2), centrePixel(turned));
		// Pausing releases the player.
		controller.pause();
		assertNull(turned.player);
	}

	@Test
	public void gameRoundsHoldTheItemAndNoTwoAlikeSounds() {
		PlainGameView view = (PlainGameView) start(2);
		// Each of two hundred random rounds must have distinct non-null tags, include the target
		// and hold exactly CHOICES items.
		for (int round = 0; round < 200; round++) {
			view.newRound();
			Set<String> tags = new HashSet<>();
			boolean holdsTarget = false;
			for (int choice : view.choices) {
				String tag = items.get(choice).tag;
				assertTrue(tag == null || tags.add(tag));
				holdsTarget |= choice == view.target;
			}
			assertTrue(holdsTarget);
			assertEquals(PlainGameView.CHOICES, view.choices.length);
		}
	}

	@Test
	public void gameReplaysOnWrongAndStartsNewRoundOnRight() {
		PlainGameView view = (PlainGameView) start(2);
		int target = view.target;
		assertEquals(items.get(target), playing(view, items));
		// Rebuilds PlainGameView's grid: cells half the shorter side, centred in the view.
		int size = Math.min(view.getWidth(), view.getHeight()) / 2;
		float left = (view.getWidth() - 2 * size) / 2f, top = (view.getHeight() - 2 * size) / 2f;
		int right = 0;
		while (view.choices[right] != target) {
			right++;
		}
		// The next slot round the four is always a wrong choice.
		int wrong = (right + 1) % 4;
		view.silence();
		touch(view, left + (wrong % 2 + 0.5f) * size, top + (wrong / 2 + 0.5f) * size, left + (wrong % 2 + 0.5f) * size);
		// The wrong touch replays the target's sound.
		assertEquals(items.get(target), playing(view, items));
		int[] choices = view.choices;
		turn();
		view = (PlainGameView) view();
		// Target and choices survive the turn.
		assertEquals(target, view.target);
		assertArrayEquals(choices, view.choices);
		touch(view, left + (right % 2 + 0.5f) * size, top + (right / 2 + 0.5f) * size, left + (right % 2 + 0.5f) * size);
		// Advancing 1600 ms passes the 1500 ms delay, so the next round replaces the choices
		// array.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertNotEquals(choices, view.choices);
	}

	@Test
	public void localizeFallsBackToShortCodeThenEnglish() {
		Map<String, String> sounds = Map.of("en", "a", "fr", "b", "fr_CA", "c");
		// An exact code comes first, then the part before the underscore, then English; with
		// neither a match nor English, the result is null.
		assertEquals("c", ResourceUtils.localize("fr_CA", sounds));
		assertEquals("b", ResourceUtils.localize("fr_FR", sounds));
		assertEquals("a", ResourceUtils.localize("de_DE", sounds));
		assertEquals("a", ResourceUtils.localize("_fr", sounds));
		assertNull(ResourceUtils.localize("de", Map.of("fr", "b")));
	}
}
