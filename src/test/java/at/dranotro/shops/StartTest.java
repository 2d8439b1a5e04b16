package at.dranotro.shops;

import static at.dranotro.shops.Console.again;
import static at.dranotro.shops.Console.has;
import static at.dranotro.shops.Console.run;
import static at.dranotro.shops.Console.store;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void enableWritesEachDefaultOnlyWhereAbsent() throws Exception {
		run();
		has(store("Config"), "Recipient: 2", "Seller: 2", "xpMultiplier: 0.5", "disableOnDupeWarning: false", "startCapital: 0.0", "onColorPrice: 70.0", "ColorfulPrice: 100.0", "moneyDupeWarningInGame: 1", "deathPoint: 200.0", "BaseHome: 100.0");
		for (String store : new String[] {"PlayerData", "ShopData", "VillagerData"})
			assertEquals("", store(store));
		again("/shops options start-capital 25");
		again();
		has(store("Config"), "startCapital: 25.0");
	}

	@Test
	void firstJoinGetsStartCapitalEmptyHistoryAndSidebar() throws Exception {
		run("/shops options start-capital 12.345");
		String out = again("join Alice", "Alice /money", "/shops tradinghistory Alice");
		has(out, "[Alice sidebar] Bank Account", "Money:", "12.34 Euro", "Sell Items to traiders", "You have 12.34 Euro", "Alice's last 20 trading history:\n[console] /shops help");
		has(store("ShopData"), "OAK_LOG:", "worth: 1.0", "cost: 2.0");
		// Only the first join sets the balance.
		has(again("/shops options start-capital 50", "join Alice", "Alice /money"), "You have 12.34 Euro");
	}

	@Test
	void everyDeclaredCommandAndListenerIsWired() throws Exception {
		String out = run("join Alice", "op Alice", "Alice /shops help", "Alice /shop help", "Alice /ads info", "Alice /money", "Alice /pay", "Alice /request", "Alice /villager help", "Alice /sethome", "Alice /home", "Alice /h", "Alice /deathpoint", "tab Alice /money ");
		has(out, "[Alice sidebar] Bank Account", "Shops Help", "Shops Help", "Advertisers Info", "You have 0.0 Euro", "/pay <player> amount", "/request <player> amount", "/villager <add|remove|delete> <radius> (<player>)", "Home set", "You don't have enoth money", "You don't have enoth money", "You haven't died yet", "[Alice tab] Alice");
	}
}
