/*
 * Checks that entities compare only by their identifying fields. Columns with the same id are
 * equal even with different appIds. Games and GameGuides with the same appId are equal, and so are
 * Gifts with the same giftId and appId. Each equal pair collapses to one HashSet element even when
 * other fields differ. A Column with an id never equals one whose id was left unset.
 */
package com.bellebex.core.entity;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * Equal entities hash alike, and Column.equals survives an unset id.
 */
public class EntityTest {

	/**
	 * A HashSet of both holding a single element shows that hashCode agrees with equals.
	 */
	private static void assertOneInSet(Object a, Object b) {
		assertEquals(a, b);
		assertEquals(1, new HashSet<Object>(Arrays.asList(a, b)).size());
	}

	/**
	 * A null id skips setColumnId, so the column keeps whatever id it starts with.
	 */
	private static Column column(Integer id, String appId) {
		Column column = new Column();
		if (id != null)
			column.setColumnId(id);
		column.setName("新手入门");
		column.setAppId(appId);
		return column;
	}

	@Test
	public void equalEntitiesDifferingInOtherFieldsAreOneInAHashSet() {
		assertOneInSet(column(1, "a"), column(1, "b"));

		Game game1 = new Game(), game2 = new Game();
		game1.setAppId("a");
		game2.setAppId("a");
		game1.setAppName("one");
		game2.setAppType(Game.APP_TYPE_APP);
		assertOneInSet(game1, game2);

		GameGuide guide1 = new GameGuide(), guide2 = new GameGuide();
		guide1.setAppId("a");
		guide2.setAppId("a");
		guide1.setBbsUrl("http://bbs");
		guide2.setWebsiteUrl("http://www");
		assertOneInSet(guide1, guide2);

		Gift gift1 = new Gift(), gift2 = new Gift();
		gift1.setGiftId(7L);
		gift2.setGiftId(7L);
		gift1.setAppId("a");
		gift2.setAppId("a");
		gift1.setTitle("one");
		assertOneInSet(gift1, gift2);
	}

	@Test
	public void columnIsNotEqualToOneWithUnsetId() {
		assertFalse(column(1, "a").equals(column(null, "a")));
	}
}
