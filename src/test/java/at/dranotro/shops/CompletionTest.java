/*
 * Feeds "tab <player> <text>" lines and checks each offer list, printed comma-joined after "[name
 * tab]", for the operator Alice and the plain player Bob.
 */
package at.dranotro.shops;

import static at.dranotro.shops.Console.has;
import static at.dranotro.shops.Console.run;

import org.junit.jupiter.api.Test;

class CompletionTest {

	@Test
	void operatorsAreOfferedEveryWord() throws Exception {
		// The last offer is empty because VillagerCompleter offers players only after add or
		// remove, never after delete.
		String out = run("join Alice", "join Bob", "op Alice", "tab Alice /shops ", "tab Alice /shop item ", "tab Alice /shops item delete ", "tab Alice /shops set money 5 ", "tab Alice /shops options ",
				"tab Alice /ads ", "tab Alice /ads options ", "tab Alice /money ", "tab Alice /villager ", "tab Alice /villager add ", "tab Alice /villager remove 5 ", "tab Alice /villager delete 5 ");
		has(out, "[Alice tab] help, item, options, set, give, tradinghistory", "[Alice tab] worth, cost, delete, removeItemFormMainHand, itemsInfo", "[Alice tab] worth, cost, both",
				"[Alice tab] Alice, Bob, Alice, Bob", "[Alice tab] traders, start-capital, moneyDupeWarningInGame, xpMultiplier, disableOnDupeWarning",
				"[Alice tab] help, info, noColors, Colorful, options", "[Alice tab] noColors, Colorful", "[Alice tab] Alice, Bob", "[Alice tab] help, add, remove, delete",
				"[Alice tab] <radius>", "[Alice tab] Alice, Bob", "[Alice tab] \n");
	}

	@Test
	void othersAreOfferedOnlyWhatTheyMayType() throws Exception {
		// The last two empty offers come from /money and /villager, whose completers give names or
		// words to operators only.
		String out = run("join Alice", "join Bob", "op Alice", "tab Bob /shops ", "tab Bob /shops item a", "tab Bob /ads options ", "tab Bob /ads options noColors ", "tab Bob /money ", "tab Bob /villager ");
		has(out, "[Bob tab] help\n", "[Bob tab] Alice\n", "[Bob tab] Alice, Bob\n", "[Bob tab] price\n", "[Bob tab] \n", "[Bob tab] \n");
	}
}
