// Stand-in for the loader's item ability.
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {
}
