/*
 * Checks the layout that the userDate constructor builds in its static save arrays. Constructing
 * one resets the fields set beforehand and writes defaults at fixed int and bool offsets.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class userDateTest {

	@Test
	public void saveLayoutResetsAndOrdersSlots() {
		userDate.userProps[3] = 9;
		userDate.LevelRank[0] = 1;
		userDate.IsLevelOpen[2] = true;
		// Runs only for its effect on the static arrays; the instance itself is dropped.
		new userDate();

		assertEquals(5, userDate.saveIntData[3]); // heart
		assertEquals(-1, userDate.saveIntData[8]); // RwardIndex
		assertEquals(9, userDate.saveIntData[12]); // playerRank
		assertEquals(0, userDate.saveIntData[15 + 36 + 10 + 3]); // userProps[3], reset
		assertEquals(0, userDate.saveIntData[216]); // last star
		for (int k = 217; k < 271; k++) {
			assertEquals(5, userDate.saveIntData[k]); // LevelRank
		}
		assertEquals(0, userDate.saveIntData[271]);

		assertTrue(userDate.saveBoolData[7]); // role 0 owned
		assertFalse(userDate.saveBoolData[8]);
		assertFalse(userDate.saveBoolData[22 + 2]); // IsLevelOpen[2], reset
		// Script flags start 55 slots after IsLevelOpen's first slot, and only indices 0 to 6, 11
		// and 14 start true.
		int script = 22 + 55;
		for (int i = 0; i < 55; i++) {
			assertEquals(i < 7 || i == 11 || i == 14, userDate.saveBoolData[script + i]);
		}
		assertFalse(userDate.saveBoolData[132]);
	}
}
