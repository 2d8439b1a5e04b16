/*
 * Drives the Recipient, which buys items at their worth, and The_Seller, which sells them at their
 * cost, through slot clicks. It also covers /shops item, the options screen, the endless-money
 * warning and the trading history. Screens print as "[name sees "title"]" with one line per filled
 * slot. Click numbers count the open screen's slots first, then the player's.
 */
package at.dranotro.shops;

import static at.dranotro.shops.Console.has;
import static at.dranotro.shops.Console.lacks;
import static at.dranotro.shops.Console.run;
import static at.dranotro.shops.Console.store;
import static at.dranotro.shops.MoneyTest.ALICE_OP_BOB;
import static at.dranotro.shops.MoneyTest.with;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class TraderTest {
	/**
	 * Adds the two traders, which later lines address by name, after the usual money start.
	 */
	static final String[] TRADERS = with(ALICE_OP_BOB, "villager Recipient Alice", "villager The_Seller Alice");

	/** Bob puts what he holds into the Recipient's slot 13. */
	static final String[] OFFER = {"interact Bob Recipient", "click Bob 27", "click Bob 13"};

	/** The i-th plain material after SUNFLOWER, the last one the plugin names. */
	static Material plain(int i) {
		// Depends on the declaration order of Material: i = 1 is the constant right after
		// SUNFLOWER, and i = 0 would be SUNFLOWER itself.
		return Material.values()[Material.SUNFLOWER.ordinal() + i];
	}

	/** Alice prices the first count plain materials (worth 1, cost 2), then the lines follow. */
	static String[] priced(int count, String... then) {
		// With count 0 this returns TRADERS plus then. Each round prices the held material, then
		// removes it from Alice's hand so the next given material is the one held. Counting
		// OAK_LOG, count + 1 items end up priced.
		String[] all = TRADERS;
		for (int i = 1; i <= count; i++)
			all = with(all, "give Alice " + plain(i), "Alice /shops item worth 1", "Alice /shops item cost 2", "Alice /shops item removeItemFormMainHand");
		return with(all, then);
	}

	/**
	 * Copies lines times times, in order; times 0 gives an empty array.
	 */
	static String[] repeat(int times, String... lines) {
		ArrayList<String> all = new ArrayList<>();
		for (int i = 0; i < times; i++)
			Collections.addAll(all, lines);
		return all.toArray(new String[0]);
	}

	@Test
	void itemCommandsPriceDeleteAndRemoveTheItemInHand() throws Exception {
		// Worth 2.999 is kept as 2.99. A cost of 2.5 below that worth, and then a worth of 2.5
		// equal to the cost, each print the endless-money warning. After removeItemFormMainHand
		// only the second stack is left, so "worth 1" finds an empty hand and gets the usage line.
		String out = run(with(ALICE_OP_BOB, "give Alice SUNFLOWER 64", "give Alice SUNFLOWER 64", "Alice /shops item worth 2.999", "Alice /shops item cost 2.5", "Alice /shops item worth 2.5", "Bob /shops item cost 1",
				"Alice /shops item delete cost", "Alice /shops item delete worth", "Alice /shops item cost 4", "Alice /shops item delete both", "Alice /shops item removeItemFormMainHand", "inv Alice",
				"Alice /shops item worth 1", "Alice /shops item"));
		has(out, "[Alice] [Recipient] Thanks for the new acceptable Item!", "[Alice] [Recipient] At the moment the Recipient buyes the same Item for 2.99 Euro(Players may could get endless money)",
				"[Alice] [Seller] Thanks for the new sellable Item!", "[Alice] [Recipient] At the moment the Seller sells the same Item for 2.5 Euro(Players may could get endless money)",
				"[Bob] [Helper] /shops help : for help", "[Alice] [Seller] This Item is no longer buyable!", "[Alice] [Recipient] This Item is no longer sellable!",
				"[Alice] [Bank] You deleted this Item!", "[Alice's inventory]\n  1: SUNFLOWER x64 \"\"\n[Alice] [Helper] /shops item <worth/cost/delete>", "[Alice] [Helper] /shops item <worth/cost/delete>");
		lacks(store("ShopData"), "SUNFLOWER");
		lacks(out, "[server]");
	}

	@Test
	void itemsInfoListsPricedItemsAndALeftClickGivesOne() throws Exception {
		// A right click on slot 1 gives nothing. A left click gives one SUNFLOWER and closes the
		// screen, and it stacks with Alice's own into x2.
		String out = run(with(ALICE_OP_BOB, "give Alice SUNFLOWER", "Alice /shops item cost 3", "Alice /shops item itemsInfo", "click Alice 1 right", "click Alice 1", "inv Alice",
				"Alice /shops item itemsInfo", "click Alice 49"));
		has(out, "[Alice sees \"ItemDisplay\"]\n  0: OAK_LOG x1 \"\" Cost: 2.0 / Worth: 1.0\n  1: SUNFLOWER x1 \"\" Cost: 3.0\n  49: LIME_DYE x1 \"OK\"\n",
				"[Alice closes \"ItemDisplay\"]\n[Alice's inventory]\n  0: SUNFLOWER x2 \"\"\n", "[Alice sees \"ItemDisplay\"]", "[Alice closes \"ItemDisplay\"]");
	}

	@Test
	void recipientPaysTheWorthCutToCentsWithAnOrbAndRecordsTheTrade() throws Exception {
		// 0.333 is kept as 0.33, and 10 × 0.33 in float arithmetic is 3.3000002, the amount shown
		// and recorded, while the sidebar shows 3.30. lacks rules out a listing that ends on the
		// ten sunflowers, so they are not handed back.
		String out = run(with(TRADERS, "give Alice SUNFLOWER", "Alice /shops item worth 0.333", "/shops options xpMultiplier 0.25", "give Bob SUNFLOWER 10", OFFER[0], OFFER[1], OFFER[2],
				"click Bob 0", "click Bob 26", "/shops tradinghistory Bob", "inv Bob"));
		has(out, "  13: SUNFLOWER x10 \"\"\n  14:", "  22: SUNFLOWER x1 \"3.3000002\"", "[console] Bob has sold 10 SUNFLOWER for 3.3000002 Euro", "[world] experience orb worth 1 at world 0 64 0",
				"[Bob sidebar] Bank Account", "3.30 Euro", "[Bob closes \"Recipient\"]", "SOLD 10 SUNFLOWER for 3.3000002", "[Bob's inventory]\n");
		lacks(out, "SUNFLOWER x10 \"\"\n[");
	}

	@Test
	void recipientRefusesWhatHasNoWorthAndGivesGoodsBack() throws Exception {
		// The Recipient's top has 27 slots, so click 27 is Bob's first slot and 28 his second.
		// Unpriced BEDROCK is refused and handed back. Logs placed in slot 13 return both through
		// slot 18 and through closing, and sneaking opens the villager's own trades.
		String out = run(with(TRADERS, "give Bob BEDROCK 2", OFFER[0], OFFER[1], OFFER[2], "click Bob 26", "inv Bob", "give Bob OAK_LOG 3", "interact Bob Recipient", "click Bob 28", "click Bob 13",
				"click Bob 18", "inv Bob", "interact Bob Recipient", "click Bob 28", "click Bob 13", "close Bob", "inv Bob", "interact Bob Recipient sneaking", "Bob /money"));
		has(out, "[Bob] [Recipient] You can't sell this item.", "[Bob closes \"Recipient\"]\n[Bob's inventory]\n  0: BEDROCK x2 \"\"\n", "[Bob closes \"Recipient\"]\n[Bob's inventory]\n  0: BEDROCK x2 \"\"\n  1: OAK_LOG x3 \"\"\n",
				"[Bob closes \"Recipient\"]\n[Bob's inventory]\n  0: BEDROCK x2 \"\"\n  1: OAK_LOG x3 \"\"\n", "[world] Recipient shows Bob its own trades", "You have 0.0 Euro");
	}

	@Test
	void sellMultipleSellsWhatHasWorthMergedAndGivesTheRestBack() throws Exception {
		// This screen's top has 54 slots, so 54 + i is Bob's slot i. The two log stacks sell as
		// one line: 64 + 6 = 70 at worth 1.0, with an orb of 70 × 0.5 = 35. The second visit
		// leaves through slot 45, and the goods return with the BEDROCK stacks swapped.
		String out = run(with(TRADERS, "give Bob OAK_LOG 64", "give Bob OAK_LOG 6", "give Bob BEDROCK 64", "give Bob BEDROCK 2", "give Bob ARROW", "interact Bob Recipient", "click Bob 25",
				"click Bob 54", "click Bob 0", "click Bob 55", "click Bob 1", "click Bob 56", "click Bob 2", "click Bob 57", "click Bob 3", "click Bob 58", "click Bob 4", "click Bob 53", "inv Bob", "Bob /money",
				"interact Bob Recipient", "click Bob 25", "click Bob 54", "click Bob 7", "click Bob 56", "click Bob 8", "click Bob 45", "inv Bob"));
		has(out, "[Bob sees \"Sell multiple Items\"]", "[Bob] [Recipient] You can't sell BEDROCK.\n[console] Bob TRYED to sell BEDROCK\n[Bob] [Recipient] You can't sell ARROW.",
				"[console] Bob has sold 70 OAK_LOG for 70.0 Euro", "[world] experience orb worth 35", "[Bob closes \"Sell multiple Items\"]\n[Bob's inventory]\n  0: BEDROCK x64 \"\"\n  1: BEDROCK x2 \"\"\n  2: ARROW x1 \"\"\n[",
				"You have 70.0 Euro", "[Bob closes \"Sell multiple Items\"]\n[Bob's inventory]\n  0: BEDROCK x2 \"\"\n  1: BEDROCK x64 \"\"\n  2: ARROW x1 \"\"\n");
	}

	@Test
	void sellMultipleDropsWhatNoLongerFitsBackIntoAFullInventory() throws Exception {
		// 2304 = 36 × 64 DIRT fills every slot while the BEDROCK sits in the screen, so on
		// confirming it is dropped into the world.
		String out = run(with(TRADERS, "give Bob BEDROCK", "interact Bob Recipient", "click Bob 25", "click Bob 54", "click Bob 0", "give Bob DIRT 2304", "click Bob 53"));
		has(out, "[world] BEDROCK x1 \"\" dropped at world 0 64 0\n[Bob] [Recipient] You can't sell BEDROCK.");
	}

	@Test
	void sellMultipleOfElevenMaterialsWithAShortHistoryIsPaidAndKeepsTheLastTwenty() throws Exception {
		// Ten single buys put ten OAK_LOG in Bob's slot 0. Ten pairs of plain materials fill slots
		// 1 to 10, and each 54 + i moves slot i into screen slot i. Bob ends with 100 − 10 × 2 +
		// 10 × 1 + 10 × 2 × 1 = 110.
		String[] sale = repeat(10, "interact Bob The_Seller", "click Bob 0", "click Bob 26");
		for (int i = 1; i <= 10; i++)
			sale = with(sale, "give Bob " + plain(i) + " 2");
		sale = with(sale, "interact Bob Recipient", "click Bob 25");
		for (int i = 0; i <= 10; i++)
			sale = with(sale, "click Bob " + (54 + i), "click Bob " + i);
		String out = run(with(priced(10, "/shops give money 100 Bob"), with(sale, "click Bob 53", "Bob /money", "/shops tradinghistory Bob")));
		has(out, "[console] Bob has sold 10 OAK_LOG for 10.0 Euro", "[console] Bob has sold 2 CLAY_BALL for 2.0 Euro", "You have 110.0 Euro");
		String history = out.substring(out.indexOf("[console] [Bank] Bob's last 20 trading history:"));
		// Ten buys and eleven sales make 21 trades, and keeping the last twenty drops the oldest
		// buy, leaving 9.
		assertEquals(9, history.split(" BOUGHT 1 OAK_LOG ", -1).length - 1);
		has(history, "BOUGHT 1 OAK_LOG", "SOLD 10 OAK_LOG for 10.0 Euro", "SOLD 2 ANDESITE for 2.0 Euro", "SOLD 2 CLAY_BALL for 2.0 Euro\n");
	}

	@Test
	void theThreeItemScreensPageNextAndBackPrevious() throws Exception {
		// 39 priced items plus OAK_LOG make 40: page one holds 36 in slots 0 to 35, and page two
		// holds the other 4. The Recipient needs slot 12 to open its list.
		String out = run(priced(39, "Alice /shops item itemsInfo", "click Alice 53", "click Alice 45", "close Alice", "interact Alice Recipient", "click Alice 12", "click Alice 53", "click Alice 45",
				"close Alice", "interact Alice The_Seller", "click Alice 53", "click Alice 45"));
		// Each row pairs a screen title with the price text that screen shows.
		for (String[] screen : new String[][] {{"ItemDisplay", "Cost: 2.0 / Worth: 1.0"}, {"Items you can sell", "Worth: 1.0"}, {"Select Item", "Cost: 2.0"}})
			has(out, "[Alice sees \"" + screen[0] + "\"]\n  0: OAK_LOG", "  35: SAND", "  53: ARROW x1 \"Next\"", "[Alice sees \"" + screen[0] + "\"]\n  0: SPRUCE_LOG",
					"  3: STRING x1 \"\" " + screen[1] + "\n  45: ARROW x1 \"Previous\"", "[Alice sees \"" + screen[0] + "\"]\n  0: OAK_LOG");
	}

	@Test
	void itemsYouCanSellListsEveryWorthAndOkayGoesBack() throws Exception {
		// Slots 14 and 12 both open the list, and an entry or OKAY returns to the Recipient.
		// ARROW, priced by cost alone, is never listed.
		String out = run(with(TRADERS, "give Alice ARROW", "Alice /shops item cost 1", "interact Bob Recipient", "click Bob 14", "click Bob 0", "click Bob 12", "click Bob 49"));
		has(out, "[Bob sees \"Items you can sell\"]\n  0: OAK_LOG x1 \"\" Worth: 1.0\n  49: LIME_DYE x1 \"OKAY\"\n",
				"[Bob closes \"Items you can sell\"]\n[Bob sees \"Recipient\"]", "[Bob sees \"Items you can sell\"]", "[Bob closes \"Items you can sell\"]\n[Bob sees \"Recipient\"]");
		lacks(out, "ARROW");
	}

	@Test
	void sellerCountsTheAmountAndSellsForMoney() throws Exception {
		// A left click steps the amount down and a right click steps it up, wrapping between 1 and
		// 64: 1 → 64 → 1 → 2 → 1. Each price is amount × 2.0, and Bob, holding 0, cannot pay.
		String out = run(with(TRADERS, "interact Bob The_Seller", "click Bob 0", "click Bob 13", "click Bob 13 right", "click Bob 13 right", "click Bob 13", "click Bob 26", "click Bob 13 right",
				"click Bob 13 right", "click Bob 13 right", "click Bob 26", "inv Bob", "Bob /money", "/shops tradinghistory Bob"));
		has(out, "[Bob sees \"Select Item\"]\n  0: OAK_LOG x1 \"\" Cost: 2.0\n  49: RED_DYE x1 \"CANCEL\"", "[Bob sees \"Seller\"]", "13: OAK_LOG x1 \"\" Cost: 2.0", "13: OAK_LOG x64 \"\" Cost: 128.0",
				"13: OAK_LOG x1 \"\" Cost: 2.0", "13: OAK_LOG x2 \"\" Cost: 4.0", "13: OAK_LOG x1 \"\" Cost: 2.0", "[Bob] [Seller] You don't have enough money.", "[Bob closes \"Seller\"]");
		// With 10, Bob buys 3 logs for 6.0 and keeps 4.0, and gets an orb of 6.0 × 0.5 = 3.
		out = run(with(TRADERS, "/shops give money 10 Bob", "interact Bob The_Seller", "click Bob 0", "click Bob 13 right", "click Bob 13 right", "click Bob 26", "inv Bob", "Bob /money", "/shops tradinghistory Bob"));
		has(out, "[world] experience orb worth 3", "[console] Bob has bought 3 OAK_LOG for 6.0 Euro", "[Bob sidebar]", "4.00 Euro", "[Bob closes \"Seller\"]\n[Bob's inventory]\n  0: OAK_LOG x3 \"\"\n",
				"You have 4.0 Euro", "BOUGHT 3 OAK_LOG for 6.0 Euro");
	}

	@Test
	void sellerSellsAPricedArrowChosenOnSelectItem() throws Exception {
		// One right click makes two arrows at 2 × 0.5 = 1.0.
		String out = run(with(TRADERS, "give Alice ARROW", "Alice /shops item cost 0.5", "/shops give money 10 Bob", "interact Bob The_Seller", "click Bob 0", "click Bob 13 right",
				"click Bob 26", "inv Bob"));
		has(out, "[Bob sees \"Select Item\"]\n  0: ARROW x1 \"\" Cost: 0.5", "[Bob sees \"Seller\"]", "13: ARROW x2 \"\" Cost: 1.0", "[Bob closes \"Seller\"]\n[Bob's inventory]\n  0: ARROW x2 \"\"\n");
	}

	@Test
	void sellerRefusesAFullInventoryAndCancelCloses() throws Exception {
		// 2304 BEDROCK fills every slot, so the sale is refused and Bob keeps his 10. Slot 49 on
		// Select Item and slot 18 on the Seller both close the screen.
		String out = run(with(TRADERS, "/shops give money 10 Bob", "give Bob BEDROCK 2304", "interact Bob The_Seller", "click Bob 0", "click Bob 26", "Bob /money", "interact Bob The_Seller",
				"click Bob 49", "interact Bob The_Seller", "click Bob 0", "click Bob 18"));
		has(out, "[Bob] [Seller] You don't have a free inventory slot!", "You have 10.0 Euro", "[Bob closes \"Select Item\"]\n[Bob sees", "[Bob closes \"Seller\"]\n");
	}

	@Test
	void optionsScreenCyclesTheTradersAndTheVillagersObey() throws Exception {
		// Slots 2 and 6 cycle the Recipient and the Seller through Active, Only Operator, Disabled
		// and back, and each state takes effect at once. Slot 4 saves and closes, storing 2 for
		// Active and 0 for Disabled.
		String out = run(with(TRADERS, "Bob /shops options traders", "Alice /shops options traders", "click Alice 2", "interact Bob Recipient", "interact Alice Recipient", "Alice /shops options traders",
				"click Alice 2", "interact Alice Recipient", "Alice /shops options traders", "click Alice 2", "click Alice 6", "click Alice 6", "click Alice 4", "interact Bob The_Seller", "interact Bob Recipient"));
		has(out, "[Bob] [Helper] /shops help : for help", "  2: LIME_DYE x1 \"Recipient Active\"\n  4: GREEN_DYE x1 \"SAVE & FINISH\"\n  6: LIME_DYE x1 \"Seller Active\"",
				"[Alice sees \"Options\"]\n  2: GRAY_DYE x1 \"Recipient Only Operator\"", "[Bob] [Recipient] Sorry, but the Operator deactivated me.", "[Alice sees \"Recipient\"]",
				"  2: RED_DYE x1 \"Recipient Disabled\"", "[Alice] [Recipient] Sorry, you deactivated me.", "  2: LIME_DYE x1 \"Recipient Active\"", "  6: GRAY_DYE x1 \"Seller Only Operator\"",
				"  6: RED_DYE x1 \"Seller Disabled\"", "[Alice closes \"Options\"]", "[Bob] [Seller] Sorry, but the Operator deactivated me.", "[Bob sees \"Recipient\"]");
		has(store("Config"), "Recipient: 2", "Seller: 0");
	}

	@Test
	void theSixthTradeOfOneMaterialWarnsAndABuyStreakCanSwitchTheTradersOff() throws Exception {
		// Carol is a second operator, so the checks show that the warning reaches every online
		// operator but not Bob.
		String[] start = with(TRADERS, "join Carol", "op Carol", "/shops give money 100 Bob");
		String[] sale = {"give Bob OAK_LOG", OFFER[0], OFFER[1], OFFER[2], "click Bob 26"};
		// Seven single log sales to the Recipient come first. Then, with disableOnDupeWarning on,
		// six single buys lead to the warning that switches both traders off.
		String out = run(with(with(start, repeat(7, sale)), with(new String[] {"/shops options disableOnDupeWarning true"}, repeat(6, "interact Bob The_Seller", "click Bob 0", "click Bob 26"))));
		String warning = "---Bob may found a endless money bug. -/shops tradinghistory <player>";
		has(out, "[console] " + warning, "[Alice] [Bank] " + warning, "[Alice] [Show] (click: /shop tradinghistory Bob)", "[Carol] [Show] (click: /shop tradinghistory Bob)", "[console] " + warning,
				"[console] ---Bob may found a endless money bug. The traders are deactivated. /shop options traders  -/shops tradinghistory <player>", "[Alice] [Show]");
		assertEquals(2, out.split("Alice\\] \\[Show", -1).length - 1);
		lacks(out, "[Bob] [Show]");
		has(store("Config"), "Recipient: 0", "Seller: 0");
		// With moneyDupeWarningInGame false, six sales print no warning anywhere, not even on the
		// console.
		lacks(run(with(with(start, "/shops options moneyDupeWarningInGame false"), repeat(6, sale))), "endless");
	}

	@Test
	void menuItemsLeaveAPlayersInventoryWhenClickedAndReachAHopperAsNothing() throws Exception {
		// run() empties the stores and writes the defaults. The second server is then driven line
		// by line, so a menu item from ItemCreator can go straight into Bob's inventory.
		run();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StandInServer server = new StandInServer(new PrintStream(out, true, StandardCharsets.UTF_8));
		server.enable();
		server.line("join Bob");
		Bukkit.getPlayerExact("Bob").getInventory().addItem(new ItemCreator().ItemCreator(Material.LIME_DYE, "SELL", new ArrayList<>(), 1), new ItemStack(Material.ARROW));
		// After the two clicks on slot 5 the marked LIME_DYE is gone from Bob's inventory. A
		// hopper gets nothing from the Recipient's slot 26, but it does get the ARROW Bob placed
		// in slot 13.
		for (String line : new String[] {"click Bob 5", "click Bob 5", "inv Bob", "villager Recipient Bob", "interact Bob Recipient", "hopper Bob 26", "click Bob 28", "click Bob 13", "hopper Bob 13"})
			server.line(line);
		has(out.toString(StandardCharsets.UTF_8), "[Bob's inventory]\n  1: ARROW x1 \"\"\n[", "[world] the hopper got nothing", "[world] the hopper got ARROW x1 \"\"");
		// The Recipient's menu item in slot 26 is still there after the hopper's attempt.
		assertEquals(Material.LIME_DYE, Bukkit.getPlayerExact("Bob").getOpenInventory().getTopInventory().getItem(26).getType());
	}

	@Test
	void tradingHistoryShowsTheLastTwentyTrades() throws Exception {
		// Of 21 buys only the last 20 are listed, each line starting with a two-digit date and
		// time. Dave is offline, and Bob gets the help pointer.
		String out = run(with(with(TRADERS, "/shops give money 100 Bob"), with(repeat(21, "interact Bob The_Seller", "click Bob 0", "click Bob 26"), "/shops tradinghistory Bob", "Alice /shops tradinghistory Dave", "Bob /shops tradinghistory Alice")));
		String history = out.substring(out.indexOf("[console] [Bank] Bob's last 20 trading history:"));
		assertEquals(20, history.split("\\[console\\] \\[Bank\\] \\d\\d\\.\\d\\d\\. \\d\\d:\\d\\d BOUGHT 1 OAK_LOG for 2.0 Euro\n", -1).length - 1);
		has(history, "[Alice] [Bank] Dave is not Online", "[Bob] [Helper] /shops help : for help");
	}
}
