/*
 * Checks the first enable and a restart in the same folder. run empties the stores before starting
 * and again keeps them, so a test can chain starts and read the YAML files in between.
 */
package at.dranotro.shops;

import static at.dranotro.shops.Console.again;
import static at.dranotro.shops.Console.has;
import static at.dranotro.shops.Console.lacks;
import static at.dranotro.shops.Console.run;
import static at.dranotro.shops.Console.store;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void enableWritesEachDefaultOnlyWhereAbsent() throws Exception {
		// With no lines the plugin only enables: it writes the defaults to Config.yml and creates
		// the three data files empty.
		run();
		has(store("Config"), "Recipient: 2", "Seller: 2", "xpMultiplier: 0.5", "disableOnDupeWarning: false", "startCapital: 0.0", "onColorPrice: 70.0", "ColorfulPrice: 100.0", "moneyDupeWarningInGame: 1", "deathPoint: 200.0", "BaseHome: 100.0");
		for (String store : new String[] {"PlayerData", "ShopData", "VillagerData"})
			assertEquals("", store(store));
		again("/shops options start-capital 25");
		// This extra start writes the defaults again, and it must not put startCapital back to
		// 0.0.
		again();
		has(store("Config"), "startCapital: 25.0");
	}

	@Test
	void firstJoinGetsStartCapitalEmptyHistoryAndSidebar() throws Exception {
		run("/shops options start-capital 12.345");
		// The first join pays the start capital, cut to 12.34, and draws the sidebar. By the end,
		// ShopData holds OAK_LOG at worth 1 and cost 2, where a bare start left it empty.
		String out = again("join Alice", "Alice /money", "/shops tradinghistory Alice");
		has(out, "[Alice sidebar] Bank Account", "Money:", "12.34 Euro", "Sell Items to traiders", "You have 12.34 Euro", "Alice's last 20 trading history:");
		lacks(out, "[console] /shops help");
		has(store("ShopData"), "OAK_LOG:", "worth: 1.0", "cost: 2.0");
		// Only the first join sets the balance.
		has(again("/shops options start-capital 50", "join Alice", "Alice /money"), "You have 12.34 Euro");
	}

	@Test
	void aRestartReadsBackWhatTheLastRunWrote() throws Exception {
		// The first run leaves a bought log, a priced SUNFLOWER, a home, a death point, a
		// /villager add 5 near the Recipient and the Seller set to Only Operator. The second run
		// checks that each came back, with Bob at 500 − 2 = 498.
		run("join Alice", "join Bob", "op Alice", "/shops give money 500 Alice", "/shops give money 500 Bob", "villager The_Seller Alice", "interact Bob The_Seller", "click Bob 0", "click Bob 26",
				"give Alice SUNFLOWER", "Alice /shops item worth 3.5", "tp Alice 10 70 -5", "Alice /sethome", "tp Bob 7 20 7", "die Bob", "villager Recipient Alice", "Alice /villager add 5",
				"Alice /shops options traders", "click Alice 6");
		String out = again("join Alice", "join Bob", "join Carol", "op Alice", "Bob /money", "/shops tradinghistory Bob", "Alice /home", "Bob /deathpoint", "villager Recipient Carol",
				"interact Carol Recipient", "Alice /shops item itemsInfo", "Alice /shops options traders");
		has(out, "[Bob] [Bank] You have 498.0 Euro", "BOUGHT 1 OAK_LOG for 2.0 Euro", "[world] Alice teleported to world 10 70 -5", "[world] Bob teleported to world 7 20 7",
				"[Carol] [Villager] You are not allowed to trade with this Villager!", "  1: SUNFLOWER x1 \"\" Worth: 3.5", "  6: GRAY_DYE x1 \"Seller Only Operator\"");
	}
}
