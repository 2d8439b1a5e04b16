/*
 * Tests the bank commands /money, /pay and /request, plus the operator money and options
 * subcommands of /shops. Its ALICE_OP_BOB start and its with helper also build the scripts of the
 * other test classes.
 */
package at.dranotro.shops;

import static at.dranotro.shops.Console.has;
import static at.dranotro.shops.Console.lacks;
import static at.dranotro.shops.Console.run;
import static at.dranotro.shops.Console.store;

import org.junit.jupiter.api.Test;

class MoneyTest {
	/**
	 * After these lines Alice, an operator, holds 100 and Bob holds the default start capital of
	 * 0.
	 */
	static final String[] ALICE_OP_BOB = {"join Alice", "join Bob", "op Alice", "/shops give money 100 Alice"};

	/**
	 * Returns a new array with start's lines first, then lines. Calls nest to chain several
	 * blocks.
	 */
	static String[] with(String[] start, String... lines) {
		String[] all = new String[start.length + lines.length];
		System.arraycopy(start, 0, all, 0, start.length);
		System.arraycopy(lines, 0, all, start.length, lines.length);
		return all;
	}

	@Test
	void moneyShowsOwnOrAnOnlinePlayersBalance() throws Exception {
		// Bob is not an operator but may still look up an online player's balance. An offline name
		// and the console are refused.
		String out = run(with(ALICE_OP_BOB, "Alice /money", "Bob /money Alice", "Bob /money Dave", "/money"));
		has(out, "[Alice] [Bank] You have 100.0 Euro", "[Bob] [Bank] Alice has 100.0 Euron", "[Bob] [Bank] This Player does not exist or is not Online", "[console] You need to be a Player!");
		lacks(out, "[Alice] /money [player]");
	}

	@Test
	void payMovesTheAmountCutToCentsAndRedrawsBothSidebars() throws Exception {
		// 10.559 is cut to 10.55, so Alice drops to 100 − 10.55 = 89.45 and Bob gets 10.55, while
		// the messages repeat 10.559 as typed. The lower-case "bob" still finds Bob. After 2.10
		// the balances are 87.35 and 12.65, which PlayerData also holds.
		String out = run(with(ALICE_OP_BOB, "Alice /pay bob 10.559 for the wood", "Alice /pay Bob 2.10", "Alice /money", "Bob /money"));
		has(out, "[Bob] [Bank] You have just received 10.559 Euro from Alice, with the reason: for the wood", "[Alice] [Bank] You have successfully transferred 10.559 Euro to bob",
				"[Alice sidebar]", "89.45 Euro", "[Bob sidebar]", "10.55 Euro", "[Alice sidebar]", "87.35 Euro", "[Bob sidebar]", "12.65 Euro", "You have 87.35 Euro", "You have 12.65 Euro");
		has(store("PlayerData"), "money: 87.35", "money: 12.65");
		lacks(out, "[Alice] /pay");
	}

	@Test
	void payRefusals() throws Exception {
		// 0.009 and −3 both get the usage line, and 100.01 is one cent more than Alice holds, so
		// Bob ends with 0.
		String out = run(with(ALICE_OP_BOB, "/pay Bob 5", "Alice /pay Bob", "Alice /pay Dave 5", "Alice /pay Bob 0.009", "Alice /pay Bob -3", "Alice /pay Bob 100.01", "Bob /money"));
		has(out, "[console] [Helper] You can only execute this command as a Player!", "[console] /pay <player> <amount> [reason]",
				"[Alice] [Helper] /pay <player> amount <reason(optional)>", "[Alice] [Helper] The Player must be Online.",
				"[Alice] [Helper] /pay <player> amount <reason(optional)>", "[Alice] [Helper] /pay <player> amount <reason(optional)>",
				"[Alice] [Bank] You don't have enough Money.", "[Bob] [Bank] You have 0.0 Euro");
	}

	@Test
	void requestOffersClickableLinesAndLetsSendPays() throws Exception {
		// Both answers to a request are clickable lines, printed with the command each click runs.
		// Alice's payment then reaches Bob in full.
		String out = run(with(ALICE_OP_BOB, "Bob /request Alice 12.5 the rent", "Alice /pay Bob 12.5 Her some Money", "Bob /money"));
		has(out, "[Bob] [Bank] You have successfully asked for 12.5 Euro at Alice",
				"[Alice] [Bank] You have just received a 12.5 Euro request for money from Bob, with the reason: the rent",
				"[Alice] [Let's Send] (click: /pay Bob 12.5 Her some Money)", "[Alice] [No, not now] (click: /msg Bob Sorry, I need my Money. :()",
				"[Bob] [Bank] You have just received 12.5 Euro from Alice, with the reason: Her some Money", "[Bob] [Bank] You have 12.5 Euro");
		lacks(out, "[Bob] /request");
	}

	@Test
	void requestRefusalsButNotTheBalance() throws Exception {
		// A request for 1000 goes through even though Alice holds only 100, while a request for 0
		// gets the usage line.
		String out = run(with(ALICE_OP_BOB, "/request Bob 5", "Bob /request Alice", "Bob /request Dave 5", "Bob /request Alice 0", "Bob /request Alice 1000"));
		has(out, "[console] [Helper] You can only execute this command as a Player!", "[Bob] [Helper] /request <player> amount <reason(optional)>",
				"[Bob] [Helper] The Player muss be Online", "[Bob] [Helper] /request <player> amount <reason(optional)>",
				"[Bob] [Bank] You have successfully asked for 1000 Euro at Alice");
	}

	@Test
	void operatorsSetOrGiveMoneyToThemselvesOrAnOnlinePlayer() throws Exception {
		// 3.999 sets 3.99, and giving 2.019 adds 2.01 for a total of 6.00. Bob gets 7, then 1.5,
		// for 8.50. Dave is offline, Bob's own set is refused, and both "1,5" and "x" end in the
		// bank error.
		String out = run(with(ALICE_OP_BOB, "Alice /shops set money 3.999", "Alice /shops give money 2.019", "Alice /shops set money 7 Bob", "Alice /shops give money 1.5 bob",
				"Alice /shops set money 1 Dave", "Bob /shops set money 500", "Bob /money", "Alice /shops give", "Alice /shops give money 1,5", "Alice /shops set money x Bob"));
		has(out, "[Alice sidebar]", "3.99 Euro", "[Alice sidebar]", "6.00 Euro", "[Bob sidebar]", "7.00 Euro", "[Bob sidebar]", "8.50 Euro",
				"[Alice] [Helper] The Player is not Online.", "[Bob] [Helper] /shops help : for help", "[Bob] [Bank] You have 8.5 Euro",
				"[Alice] [Helper] /shops set/give money <amount> <player>: give yourself money", "[Alice] [Bank] An Error Happeded", "[Alice] [Bank] An Error Happeded");
		lacks(out, "[server]");
		lacks(out, "[Alice] /shops help");
	}

	@Test
	void optionsAreStoredWhereThePluginReadsThem() throws Exception {
		// Stored values are cut the same way: 12.345 → 12.34 and 1.255 → 1.25. false is kept as 0
		// and BaseHome −30 as 30.0, while "maybe" and "ten" are refused.
		String out = run(with(ALICE_OP_BOB, "Alice /shops options start-capital 12.345", "Alice /shops options moneyDupeWarningInGame false", "Alice /shops options moneyDupeWarningInGame maybe",
				"Alice /shops options xpMultiplier 1.255", "Alice /shops options disableOnDupeWarning true", "Alice /shops options BaseHome -30", "Bob /shops options xpMultiplier 9", "Alice /shops options", "Alice /shops options start-capital ten"));
		has(out, "You have successfully set the start capital to 12.34 Euro", "[Alice] [Helper] /shops options moneyDupeWarningInGame <true/false>", "[Bob] [Helper] /shops help : for help",
				"[Alice] [Helper] /shops help: for options", "[Alice] [Bank] An Error Happeded");
		lacks(out, "[server]");
		has(store("Config"), "xpMultiplier: 1.25", "disableOnDupeWarning: true", "startCapital: 12.34", "moneyDupeWarningInGame: 0", "BaseHome: 30.0");
	}

	@Test
	void helpHasTheOperatorPartForOperatorsOnly() throws Exception {
		// A bare /shops prints the help pointer, /shop works as an alias, and the operator section
		// appears for Alice only.
		String out = run(with(ALICE_OP_BOB, "Bob /shops help", "Bob /shops", "Alice /shop help"));
		has(out, "[Bob] [Helper] ------Shops Help------", "[Bob] [Helper] /money: to see the own money", "Buy Items", "[Bob] [Helper] /shops help : for help",
				"[Alice] [Helper] ------Shops Help------", "[Alice] [Helper] /money <player>: to see the players money", "[Alice] [Helper] ------Shops Operator Help------", "removeItemFormMainHand");
		lacks(out, "[Bob] [Helper] ------Shops Operator Help------");
	}
}
