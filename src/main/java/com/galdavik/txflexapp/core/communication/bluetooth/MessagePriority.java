/*
 * Five priority levels from HIGHEST (0) to LOWEST (4), with a static lookup from an integer back
 * to its constant.
 */
package com.galdavik.txflexapp.core.communication.bluetooth;

import android.util.SparseArray;

public enum MessagePriority
{
    HIGHEST(0),
    HIGH(1),
    NORMAL(2),
    LOW(3),
    LOWEST(4);

    private int value;

    private static SparseArray<MessagePriority> map = new SparseArray<>();

    MessagePriority(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    /**
     * Fills the lookup once when the class loads; all constants already exist by then, so values()
     * is complete.
     */
    static
    {
        for (MessagePriority priority : MessagePriority.values())
        {
            map.put(priority.value, priority);
        }
    }

    /**
     * Returns null for any number outside 0 to 4, for example valueOf(5).
     */
    public static MessagePriority valueOf(int priorityValue)
    {
        return map.get(priorityValue);
    }
}
