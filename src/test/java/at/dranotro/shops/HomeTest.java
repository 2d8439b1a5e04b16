/*
 * Covers /sethome, /home with its alias /h, and /deathpoint. Teleports print as "[world]" lines,
 * and each paid trip redraws the sidebar before the balance is checked.
 */
package at.dranotro.shops;

import static at.dranotro.shops.Console.has;
import static at.dranotro.shops.Console.lacks;
import static at.dranotro.shops.Console.run;
import static at.dranotro.shops.MoneyTest.ALICE_OP_BOB;
import static at.dranotro.shops.MoneyTest.with;

import org.junit.jupiter.api.Test;

class HomeTest {

	@Test
	void homeAndHTakeThePlayerHomeForTheBaseHomePriceWithTheBoat() throws Exception {
		// Alice holds 200 and each trip costs the default BaseHome price of 100, so her balance
		// goes 200 → 100 → 0. While she rides, the boat is moved first, then Alice, and she is
		// seated again at home.
		String out = run(with(ALICE_OP_BOB, "/shops give money 100 Alice", "tp Alice 10 70 -5", "Alice /sethome", "tp Alice 100 64 100", "Alice /home", "tp Alice 3 64 3", "ride Alice", "Alice /h", "Alice /money"));
		has(out, "[Alice] [Homes] Home set", "[world] Alice teleported to world 10 70 -5\n[Alice sidebar]", "0.00 Euro", "[world] Alice sits in the boat at world 3 64 3",
				"[world] boat teleported to world 10 70 -5\n[world] Alice teleported to world 10 70 -5\n[world] Alice sits in the boat at world 10 70 -5\n[Alice sidebar]", "[Alice] [Bank] You have 0.0 Euro");
	}

	@Test
	void homeRefusals() throws Exception {
		// Bob may set a home, but holding 0 he cannot pay for /h. The console is refused because
		// it is no player, and BaseHome false switches /home off.
		String out = run(with(ALICE_OP_BOB, "Bob /home", "Bob /sethome", "Bob /h", "/home", "Alice /shops options BaseHome false", "Alice /home"));
		has(out, "[Bob] [Homes] You don't have a home", "[Bob] [Homes] Home set", "[Bob] [Bank] You don't have enoth money", "[console] [Helper] You need to be a Player",
				"[Alice] [Homes] This Command is deactivated");
	}

	@Test
	void deathPointIsKeptAndReachedForItsPrice() throws Exception {
		// Alice holds 250, and the first trip at the default price of 200 leaves 50. The value -50
		// is stored as a price of 50, which leaves 0. Once the option is false, a death no longer
		// prints the /deathpoint hint.
		String out = run(with(ALICE_OP_BOB, "Alice /deathpoint", "/shops give money 150 Alice", "tp Alice 7 20 7", "die Alice", "Alice /deathpoint", "Alice /shops options teleportToDeathPoint -50",
				"tp Alice 1 2 3", "Alice /deathpoint", "Alice /money", "Alice /shops options teleportToDeathPoint false", "die Alice", "Alice /deathpoint"));
		has(out, "[Alice] [Homes] You haven't died yet", "[world] Alice died at world 7 20 7\n[Alice] [Homes] Use /deathpoint to get to your DeathPoint\n[world] Alice teleported to world 0 64 0",
				"[world] Alice teleported to world 7 20 7\n[Alice sidebar]", "50.00 Euro", "[world] Alice teleported to world 7 20 7", "You have 0.0 Euro",
				"[world] Alice died at world 7 20 7\n[world] Alice teleported to world 0 64 0\n[Alice] [Homes] This Command is deactivated");
		lacks(out, "[server]");
	}
}
