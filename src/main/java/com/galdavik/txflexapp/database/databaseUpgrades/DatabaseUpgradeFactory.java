/*
 * Maps a target schema version to the migration step that produces it, covering versions 2 through
 * 30.
 */
package com.galdavik.txflexapp.database.databaseUpgrades;

public final class DatabaseUpgradeFactory
{
    /**
     * Builds a new step object on every call; versions outside 2 to 30, including 1 and anything
     * above 30, give null, which a caller must check before calling performUpgrade.
     */
    public static DatabaseUpgrade create(final int version, final DatabaseUpgradeCallback callback)
    {
        switch (version)
        {
            case 2:  return new UpgradeToV2(callback);
            case 3:  return new UpgradeToV3(callback);
            case 4:  return new UpgradeToV4(callback);
            case 5:  return new UpgradeToV5(callback);
            case 6:  return new UpgradeToV6(callback);
            case 7:  return new UpgradeToV7(callback);
            case 8:  return new UpgradeToV8(callback);
            case 9:  return new UpgradeToV9(callback);
            case 10:  return new UpgradeToV10(callback);
            case 11:  return new UpgradeToV11(callback);
            case 12: return new UpgradeToV12(callback);
            case 13: return new UpgradeToV13(callback);
            case 14: return new UpgradeToV14(callback);
            case 15: return new UpgradeToV15(callback);
            case 16: return new UpgradeToV16(callback);
            case 17: return new UpgradeToV17(callback);
            case 18: return new UpgradeToV18(callback);
            case 19: return new UpgradeToV19(callback);
            case 20: return new UpgradeToV20(callback);
            case 21: return new UpgradeToV21(callback);
            case 22: return new UpgradeToV22(callback);
            case 23: return new UpgradeToV23(callback);
            case 24: return new UpgradeToV24(callback);
            case 25: return new UpgradeToV25(callback);
            case 26: return new UpgradeToV26(callback);
            case 27: return new UpgradeToV27(callback);
            case 28: return new UpgradeToV28(callback);
            case 29: return new UpgradeToV29(callback);
            case 30: return new UpgradeToV30(callback);
            // For example create(31, callback) and create(1, callback) both end here and return
            // null.
            default: return null;
        }
    }
}
