/*
 * Defines the mod's settings as a NeoForge config spec with two sections: fauna_dynamics for
 * kill-count regeneration, and farmland for land exhaustion and crop growth. Every value is
 * declared as a static handle and filled in order inside the static block, between a push and a
 * pop of its section. SPEC is built last, from the same builder. Other code reads current values
 * through get(); MobKillsSavedData.applyRegeneration, for example, reads the three regen settings
 * each time it runs. GrowthPenaltyCurve turns an exhaustion level into the chance that a crop
 * growth tick is cancelled.
 */
package com.alrito.reactiveworld;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    /**
     * Shared by every define in the static block; it is only used while the class is being
     * initialised.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue SIGMOID_K0;
    public static final ModConfigSpec.DoubleValue SIGMOID_A;

    public static final ModConfigSpec.IntValue REGEN_INTERVAL_TICKS;
    public static final ModConfigSpec.DoubleValue REGEN_INTERVAL_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue REGEN_RATE;

    public static final ModConfigSpec.IntValue FALLOW_TICKS_REQUIRED;
    public static final ModConfigSpec.IntValue MAX_EXHAUSTION_LEVEL;
    public static final ModConfigSpec.IntValue DEAD_RECOVERY_TICKS;
    public static final ModConfigSpec.BooleanValue EXHAUST_ONLY_ON_MATURE_CROP;
    public static final ModConfigSpec.BooleanValue TRACK_AUTOMATIC_HARVESTS;

    public enum GrowthPenaltyCurve {
        /** √ratio — high chance of incomplete growth at low exhaustion, softens at high levels */
        SOFT,
        /** ratio — steady, predictable chance of incomplete growth proportional to exhaustion (default) */
        LINEAR,
        /** ratio² — little effect at low exhaustion, increasingly punishing near dead land */
        STEEP;

        /**
         * Returns the cancel chance (0.0–1.0) for a crop growth tick.
         */
        public double apply(int exhaustionLevel, int max) {
            // The cast avoids integer division. With exhaustion 2 of max 5 the ratio is 0.4, so
            // SOFT gives about 0.632, LINEAR gives 0.4 and STEEP gives 0.16. A ratio of 0 yields 0
            // and a ratio of 1 yields 1 on every curve.
            double ratio = (double) exhaustionLevel / max;
            // The switch expression covers all three constants, so it needs no default branch.
            return switch (this) {
                case SOFT   -> Math.sqrt(ratio);
                case LINEAR -> ratio;
                case STEEP  -> ratio * ratio;
            };
        }
    }

    public static final ModConfigSpec.EnumValue<GrowthPenaltyCurve> GROWTH_PENALTY_CURVE;

    static {
        // Every value defined from here up to the pop below is stored under the fauna_dynamics
        // section.
        BUILDER.comment("Controls mob spawn limitation and kill-count regeneration")
               .push("fauna_dynamics");

        SIGMOID_K0 = BUILDER
            .comment("Central threshold for the sigmoid function (k0 in the formula)")
            .defineInRange("sigmoid_k0", 13, 1, Integer.MAX_VALUE);

        SIGMOID_A = BUILDER
            .comment("Sigmoid function steepness (a in the formula)")
            .defineInRange("sigmoid_a", 0.4, 0.1, Double.MAX_VALUE);

        REGEN_INTERVAL_TICKS = BUILDER
            .comment("Interval in ticks between each fauna regeneration step (20 = 1 second, 24000 = 1 MC day)")
            .defineInRange("regen_interval_ticks", 72000, 1, Integer.MAX_VALUE);

        // With the defaults, regeneration needs 72000 × 1.5 = 108000 idle ticks after the last
        // kill.
        REGEN_INTERVAL_MULTIPLIER = BUILDER
            .comment("Multiplier applied to regen_interval_ticks to determine the minimum idle time before regeneration triggers. For example, with regen_interval_ticks=72000 (3 MC days) and multiplier=2.0, regeneration only starts after 144000 ticks (6 MC days) without a kill. Useful to delay the first regen step independently of the regen cadence.")
            .defineInRange("regen_interval_multiplier", 1.5, 1.0, Integer.MAX_VALUE);

        // Each step multiplies the stored count by (1 − rate); at 0.02 a count of 50 becomes 49.
        REGEN_RATE = BUILDER
            .comment("Fraction of kill count reduced each regeneration step (0.1 = -10% per interval)")
            .defineInRange("regen_rate", 0.02, 0.0, 1.0);

        // Closes fauna_dynamics so that the farmland keys are not nested inside it.
        BUILDER.pop();

        BUILDER.comment("Controls farmland exhaustion and recovery mechanics")
               .push("farmland");

        FALLOW_TICKS_REQUIRED = BUILDER
            .comment("Minimum ticks of rest required between harvests before exhaustion stops increasing (48000 = 2 MC days)")
            .defineInRange("fallow_ticks_required", 48000, 1, Integer.MAX_VALUE);

        MAX_EXHAUSTION_LEVEL = BUILDER
            .comment("Number of harvests without sufficient fallow before land becomes dead and untillable")
            .defineInRange("max_exhaustion_level", 5, 1, Integer.MAX_VALUE);

        DEAD_RECOVERY_TICKS = BUILDER
            .comment("Ticks needed for dead land to fully recover and become tillable again (144000 = 6 MC days)")
            .defineInRange("dead_recovery_ticks", 144000, 1, Integer.MAX_VALUE);

        EXHAUST_ONLY_ON_MATURE_CROP = BUILDER
            .comment("If true, farmland exhaustion only triggers when harvesting a fully grown crop")
            .define("exhaust_only_on_mature_crop", true);

        TRACK_AUTOMATIC_HARVESTS = BUILDER
            .comment("If true, farmland exhaustion also triggers when crops are harvested automatically (water, pistons, etc.), and seed planting by entities (e.g. villagers) is blocked on dead land")
            .define("track_automatic_harvests", true);

        // The saved value must be one of the enum's constant names; LINEAR is the default.
        GROWTH_PENALTY_CURVE = BUILDER
            .comment(
                "Shape of the growth cancel-chance curve based on exhaustion level.\n" +
                "ratio = exhaustion_level / max_exhaustion_level (0.0 = fresh land, 1.0 = dead land)\n" +
                "The curve determines the probability (0.0–1.0) that a crop growth tick is cancelled.\n" +
                "  SOFT   - √(ratio) : high cancel chance from the first level, softens at high levels\n" +
                "  LINEAR - ratio    : steady, predictable cancel chance (default)\n" +
                "  STEEP  - ratio²   : low cancel chance at low levels, punishing at high levels"
            )
            .defineEnum("growth_penalty_curve", GrowthPenaltyCurve.LINEAR);

        BUILDER.pop();

        // Must follow every define and the final pop, because the built spec covers only entries
        // added to the builder before build is called.
        SPEC = BUILDER.build();
    }

    /**
     * Assigned at the end of the static block above. Java allows that assignment even though it
     * comes before this declaration, because the declaration has no initializer of its own.
     */
    static final ModConfigSpec SPEC;
}
