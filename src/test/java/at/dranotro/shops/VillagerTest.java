package at.dranotro.shops;

import static at.dranotro.shops.Console.has;
import static at.dranotro.shops.Console.lacks;
import static at.dranotro.shops.Console.run;
import static at.dranotro.shops.Console.store;
import static at.dranotro.shops.MoneyTest.ALICE_OP_BOB;
import static at.dranotro.shops.MoneyTest.with;

import org.bukkit.entity.Villager;
import org.junit.jupiter.api.Test;

class VillagerTest {
	/**
	 * Recipient and Other_Recipient spawn where Alice stands at 0 64 0, and Far_Recipient spawns
	 * at x 20. From 0 64 0, a radius of 5, or even 19, therefore reaches only the first two.
	 */
	static final String[] VILLAGERS = with(ALICE_OP_BOB, "join Carol", "villager Recipient Alice", "villager Other_Recipient Alice", "tp Alice 20 64 0", "villager Far_Recipient Alice", "tp Alice 0 64 0");

	@Test
	void addRemoveAndDeleteTheListsOfTheVillagersInTheBox() throws Exception {
		// The second add 5 counts 0, and lower-case bob still names Bob. Delete 19 leaves
		// Far_Recipient, 20 blocks away, untouched.
		String out = run(with(VILLAGERS, "Alice /villager", "Alice /villager add 5", "Alice /villager add 5", "Alice /villager add 5 bob", "Alice /villager remove 5 Bob",
				"Alice /villager remove 5 Bob", "Alice /villager delete 19", "Alice /villager delete 19"));
		has(out, "[Alice] [Helper] /villager <add|remove|delete> <radius> (<player>): for setting Villager Owner", "[Alice] [Villager] 2 Villagers permissions updated",
				"[Alice] [Villager] 0 Villagers permissions updated", "[Alice] [Villager] 2 Villagers permissions updated", "[Alice] [Villager] 2 Villagers permissions updated",
				"[Alice] [Villager] 0 Villagers permissions updated", "[Alice] [Villager] 2 Villagers permissions deleted", "[Alice] [Villager] 0 Villagers permissions deleted");
		lacks(out, "[Alice] /villager <help|add|remove|delete>");
	}

	@Test
	void villagerRefusals() throws Exception {
		String out = run(with(VILLAGERS, "/villager add 5", "Bob /villager add 5", "Alice /villager add 5 Dave", "Alice /villager remove 5 Dave", "Alice /villager add x", "Alice /villager grant 5"));
		has(out, "[console] [Villager] You need to be a Player.", "[Bob] [Villager] You need to be a Operator.", "[Alice] [Villager] The Player needs to be Online",
				"[Alice] [Villager] The Player needs to be Online", "[Alice] [Villager] An Error Happened", "[Alice] [Villager] /villager help");
		// Stored UUIDs contain hyphens, so no hyphen means none of the refused lines left a
		// record.
		lacks(store("VillagerData"), "-");
	}

	@Test
	void aVillagerWithAListServesOnlyThePlayersOnIt() throws Exception {
		String out = run(with(VILLAGERS, "Alice /villager add 5 Bob", "interact Carol Recipient", "interact Bob Recipient", "close Bob", "interact Carol Far_Recipient"));
		has(out, "[Carol] [Villager] You are not allowed to trade with this Villager!", "[console] Carol try to trade with a Villager without Permission", "[Bob sees \"Recipient\"]",
				"[Carol sees \"Recipient\"]");
	}

	@Test
	void aDeadVillagersListIsDropped() throws Exception {
		// The new Recipient has the same name, yet Carol may trade with it, so the dead villager's
		// list was dropped and not carried over.
		String out = run(with(VILLAGERS, "Alice /villager add 5 Bob", "kill Recipient", "villager Recipient Alice", "interact Carol Recipient"));
		has(out, "[world] villager Recipient died", "[Carol sees \"Recipient\"]");
		// Other_Recipient did not die, so it keeps its list.
		has(store("VillagerData"), new Villager("Other_Recipient", null).getUniqueId().toString());
		lacks(store("VillagerData"), new Villager("Recipient", null).getUniqueId().toString());
	}
}
