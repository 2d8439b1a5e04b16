/*
 * Exercises the /ads command with console scripts that begin from ALICE_OP_BOB, where Alice is an
 * operator holding 100 and Bob a plain player. has checks that each expected part follows the one
 * before it, and lacks checks that a text never appears.
 */
package at.dranotro.shops;

import static at.dranotro.shops.Console.has;
import static at.dranotro.shops.Console.lacks;
import static at.dranotro.shops.Console.run;
import static at.dranotro.shops.MoneyTest.ALICE_OP_BOB;
import static at.dranotro.shops.MoneyTest.with;

import org.junit.jupiter.api.Test;

class AdsTest {

	@Test
	void helpAndInfo() throws Exception {
		// "/ads h" counts as help. Only Alice's help carries the options line, which the lacks
		// below proves Bob never gets. The two prices are the enable defaults, 70 and 100.
		String out = run(with(ALICE_OP_BOB, "Bob /ads help", "Alice /ads h", "Bob /ads info"));
		has(out, "[Bob] [Advertisers] /ads Colorful <text> : send advertising with & colors", "[Alice] [Advertisers] /ads options <option> price <amount>",
				"[Bob] [Advertisers] Price for noColored advertising: 70.0 Euro", "[Bob] [Advertisers] Price for Colorful advertising: 100.0 Euro");
		lacks(out, "[Bob] [Advertisers] /ads options");
	}

	@Test
	void adsAreChargedAndBroadcastWithColoursInColorfulOnly() throws Exception {
		// Alice holds 100 + 100 = 200, so noColors leaves 130 and Colorful leaves 30. noColors
		// keeps "&a" as typed, while Colorful shows "Buy stone" without its codes. Bob, holding 0,
		// is refused, and the console advertises without being charged.
		String out = run(with(ALICE_OP_BOB, "/shops give money 100 Alice", "Alice /ads noColors &aBuy wood", "Alice /ads Colorful &aBuy &lstone", "Bob /ads noColors Hi", "/ads Colorful &cServer news", "Alice /money"));
		has(out, "[Alice sidebar]", "130.00 Euro", "[Bob] --------------------Advertisement--------------------", "[Bob] &aBuy wood", "[Bob] shipped from: Alice",
				"[Alice sidebar]", "30.00 Euro", "[Alice] Buy stone", "[Bob] Buy stone", "[Bob] [Advertisers] You don't have enough money", "[Bob] Server news\n[Bob] ------------------Advertisement",
				"[Alice] [Bank] You have 30.0 Euro");
	}

	@Test
	void operatorsSetThePrices() throws Exception {
		// 10.555 is cut to 10.55, not rounded. "cost" in place of "price" gets the options usage,
		// Bob gets the help pointer, and "2o" gets the error line.
		String out = run(with(ALICE_OP_BOB, "Alice /ads options noColors price 10.555", "Alice /ads options Colorful price 20", "Alice /ads options Colorful cost 20", "Bob /ads options noColors price 1", "Bob /ads info", "Alice /ads options Colorful price 2o"));
		has(out, "Price for the noColor Ads to 10.55 Euro", "Price for the Colorful Ads to 20.0 Euro", "[Alice] [Advertisers] /ads options <which> price <price>", "[Bob] [Advertisers] /ads help",
				"noColored advertising: 10.55 Euro", "Colorful advertising: 20.0 Euro", "[Alice] [Advertisers] An error occurred, please try again.");
		lacks(out, "[server]");
		lacks(out, "[Alice] /ads help");
	}
}
