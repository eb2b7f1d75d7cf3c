/*
 * Holds four public int arrays that split the consecutive values 2130771968 to 2130771991 into
 * groups of twelve, eight, three and one.
 */
package com.evrino.client;

// Attribute resource id groups
public final class AttrIds {

    public static final int[] attrIdsPrimary = { 
        2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975,
        2130771976, 2130771977, 2130771978, 2130771979, 2130771980
    };
    
    public static final int[] attrIdsSecondary = { 
        2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
        2130771988
    };
    
    public static final int[] attrIdsTertiary = { 
        2130771989, 2130771990, 2130771991
    };
    
    /**
     * This single value is the lowest in the sequence, one below the first entry of
     * attrIdsPrimary.
     */
    public static final int[] attrIdsSingle = { 
        2130771968
    };
}
